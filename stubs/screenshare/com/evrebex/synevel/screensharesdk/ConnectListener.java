/*
 * Stand-in for the screen-share SDK's listener of a live connection.
 */
package com.evrebex.synevel.screensharesdk;

import com.evrebex.synevel.screensharesdk.connection.ConnectionInfo;

public interface ConnectListener {
    void onError(String info, int code);

    void onDisconnect(ConnectionInfo info);
}
