package com.renvivex.imsdk;

import android.util.Log;

/**
 * IM SDK log, written to Android's log.
 */
public class IMLog {

    private static final String TAG = "RtmqIMClient";

    private IMLog() {

    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
