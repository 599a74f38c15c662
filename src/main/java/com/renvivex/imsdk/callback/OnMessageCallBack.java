/*
 * Listener an app implements to receive each incoming IM message object.
 */
package com.renvivex.imsdk.callback;

import com.renvivex.rtmq.im.jni.IMMessage;

public interface OnMessageCallBack {
    void onMessageReceived(IMMessage message);
}
