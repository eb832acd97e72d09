/*
 * Stand-in for the UC game SDK: the screen orientation of the SDK's pages.
 */
package cn.uc.gamesdk;

public enum UCOrientation {
    PORTRAIT
}
