/*
 * Stand-in for the UC game SDK: thrown when a call is given no listener (or no logout listener is set).
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
    public UCCallbackListenerNullException(String message) {
        super(message);
    }
}
