/*
 * Listener for connection changes: connect reports the app id and user, disconnect reports a code
 * and message.
 */
package com.renvivex.imsdk.callback;

public interface OnIMCallBack {
    void onConnect(String appId, String uid);

    void onDisconnect(int code, String msg);
}
