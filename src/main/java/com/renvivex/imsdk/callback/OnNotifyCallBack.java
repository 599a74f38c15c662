/*
 * Listener that receives notifications, split into general ones and room ones.
 */
package com.renvivex.imsdk.callback;

import com.renvivex.rtmq.im.jni.IMNotify;

public interface OnNotifyCallBack {
    void onCommonNotifyReceived(IMNotify notify);

    void onRoomNotifyReceived(IMNotify notify);
}
