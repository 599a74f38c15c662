/*
 * Stand-in for the screen-share SDK's status of its one connection.
 */
package com.evrebex.synevel.screensharesdk;

public enum ScreenShareStatus {
    IDLE,
    CONNECTED,
    MIRRORING
}
