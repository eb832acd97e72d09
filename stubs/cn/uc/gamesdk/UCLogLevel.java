/*
 * Stand-in for the UC game SDK: the SDK's log level.
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
