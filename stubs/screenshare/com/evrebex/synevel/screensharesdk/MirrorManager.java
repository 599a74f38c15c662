/*
 * Stand-in for the screen-share SDK's mirror manager. No screen is captured or sent: mirroring is
 * a state of ScreenShare, told to each listener.
 */
package com.evrebex.synevel.screensharesdk;

import android.media.projection.MediaProjection;

import java.util.ArrayList;
import java.util.List;

public class MirrorManager {
    private final List<Listener> listeners = new ArrayList<>();
    private final ScreenShare screenShare;

    MirrorManager(ScreenShare screenShare) {
        this.screenShare = screenShare;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Mirrors while connected to the receiver; otherwise each listener hears onError. */
    public void startMirror(MediaProjection mediaProjection) {
        if (screenShare.getStatus() != ScreenShareStatus.CONNECTED) {
            listeners.forEach(Listener::onError);
            return;
        }
        screenShare.status = ScreenShareStatus.MIRRORING;
        listeners.forEach(Listener::onSuccess);
    }

    public void stopMirror() {
        if (screenShare.getStatus() == ScreenShareStatus.MIRRORING) {
            screenShare.status = ScreenShareStatus.CONNECTED;
            listeners.forEach(Listener::onExit);
        }
    }

    public interface Listener {
        void onSuccess();

        void onOutOfRange();

        void onMirrorExitByServer();

        void onError();

        void onNotifyTcpInfo(int info);

        void onExit();
    }
}
