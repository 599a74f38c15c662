/*
 * Receives an enqueued call's outcome on the main thread: the value or an IMException.
 */
package com.renvivex.imsdk;

public interface OnIMResponse<T> {

    void onReceived(T t);
    void onError(IMException e);
}
