/*
 * Stand-in for the screen-share SDK's answer to pairing by air code.
 */
package com.evrebex.synevel.screensharesdk;

public interface ServerConnectCallback {
    void onSuccess(String info);

    void onError(String info, int code);

    void onSyncWifi(String info);
}
