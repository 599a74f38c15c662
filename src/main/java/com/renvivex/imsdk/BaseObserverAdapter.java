/*
 * Receives connection and log events from the native base layer, writes each one to IMLog, and
 * forwards connect and disconnect events to a single OnIMCallBack by posting them to the main
 * thread's Handler. Log events are only written out and never forwarded.
 */
package com.renvivex.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.renvivex.imsdk.callback.OnIMCallBack;
import com.renvivex.rtmq.base.jni.IBaseObserver;

public class BaseObserverAdapter implements IBaseObserver {

    /**
     * Bound to the main looper, so OnIMCallBack methods run on the UI thread whichever thread the
     * native event arrived on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private OnIMCallBack mOnIMCallBack;

    @Override
    public void onDisconnectCallback(int errCode, String message) {
        IMLog.d("onDisconnectCallback: errCode = [" + errCode + "], message = [" + message + "]");

        if (mOnIMCallBack != null) {
            mHandler.post(() -> mOnIMCallBack.onDisconnect(errCode, message));
        }
    }

    @Override
    public void onConnectCallback(String cid, String token) {
        IMLog.d("onConnectCallback: cid = [" + cid + "]");

        if (mOnIMCallBack != null) {
            mHandler.post(() -> mOnIMCallBack.onConnect(cid, token));
        }
    }

    @Override
    public void onLogCallback(String logPath, int logSize, String currentLogPath, int logSeverity, String content) {
        // Severities 0 to 3 map to DEBUG, INFO, WARN and ERROR; any other value, such as 4, keeps
        // this fallback label.
        String severity = "err_severity";

        switch (logSeverity) {
            case 0:
                severity = "DEBUG";
                break;
            case 1:
                severity = "INFO";
                break;
            case 2:
                severity = "WARN";
                break;
            case 3:
                severity = "ERROR";
                break;
        }

        IMLog.d("onBaseLogCallback: [" + severity + " " + logPath + "(" + logSize + ") " + currentLogPath + "] " +
                content);
    }

    /**
     * Replaces any earlier callback; passing null stops forwarding.
     */
    public void setOnIMCallBack(OnIMCallBack mOnIMCallBack) {
        this.mOnIMCallBack = mOnIMCallBack;
    }
}
