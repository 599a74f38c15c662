/*
 * Stand-in for the screen-share SDK's description of a connection: the air code it was made with.
 */
package com.evrebex.synevel.screensharesdk.connection;

public class ConnectionInfo {
    private final String airCode;

    public ConnectionInfo(String airCode) {
        this.airCode = airCode;
    }

    @Override
    public String toString() {
        return "ConnectionInfo{airCode=" + airCode + "}";
    }
}
