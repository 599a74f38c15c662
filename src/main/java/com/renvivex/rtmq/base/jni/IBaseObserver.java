package com.renvivex.rtmq.base.jni;

/**
 * Registered through RtmqBase.setBaseObserver; hears the connection and the base layer's log.
 */
public interface IBaseObserver {

    void onDisconnectCallback(final int errCode, final String message);

    void onConnectCallback(final String cid, final String token);

    void onLogCallback(final String logPath, final int logSize, final String currentLogPath, final int logSeverity,
                       final String content);
}
