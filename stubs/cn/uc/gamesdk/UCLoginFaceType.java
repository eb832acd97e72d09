/*
 * Stand-in for the UC game SDK: how the login page is shown.
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
