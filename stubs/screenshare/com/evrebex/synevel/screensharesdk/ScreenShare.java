/*
 * Stand-in for the screen-share SDK, playing one meeting-room receiver whose air code is the
 * system property screenshare.airCode (default 123456). Nothing goes over a network.
 */
package com.evrebex.synevel.screensharesdk;

import android.content.Context;

import com.evrebex.synevel.screensharesdk.connection.ConnectionInfo;

public class ScreenShare {
    public static final int ERROR_NO_RECEIVER = 1;
    private static final ScreenShare INSTANCE = new ScreenShare();

    ScreenShareStatus status = ScreenShareStatus.IDLE;
    private String airCode;
    private ConnectListener connectListener;
    private final MirrorManager mirrorManager = new MirrorManager(this);

    public static ScreenShare getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public MirrorManager getMirrorManager() {
        return mirrorManager;
    }

    public ScreenShareStatus getStatus() {
        return status;
    }

    public void connectByAirCode(String code, ServerConnectCallback callback) {
        if (!code.equals(System.getProperty("screenshare.airCode", "123456"))) {
            callback.onError("no receiver has air code " + code, ERROR_NO_RECEIVER);
            return;
        }
        airCode = code;
        status = ScreenShareStatus.CONNECTED;
        callback.onSuccess("connected to " + code);
    }

    public void setConnectListener(ConnectListener listener) {
        connectListener = listener;
    }

    /** Ends a live connection, and its mirroring, and tells the connect listener. */
    public void disconnect() {
        if (status == ScreenShareStatus.IDLE) {
            return;
        }
        mirrorManager.stopMirror();
        status = ScreenShareStatus.IDLE;
        if (connectListener != null) {
            connectListener.onDisconnect(new ConnectionInfo(airCode));
        }
    }

    /** Ends mirroring; the connection stays. */
    public void destroy() {
        mirrorManager.stopMirror();
    }
}
