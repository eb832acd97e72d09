/*
 * Stand-in for the UC game SDK: the listener through which the SDK answers each call.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
    void callback(int code, T data);
}
