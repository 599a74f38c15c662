/*
 * Listener an app implements to receive one-to-one and room commands, each delivered as its own
 * data object.
 */
package com.renvivex.imsdk.callback;

import com.renvivex.rtmq.im.jni.RoomCmdData;
import com.renvivex.rtmq.im.jni.SingleCmdData;

public interface OnCommandCallBack {
    void onSingleCommandReceived(SingleCmdData data);

    void onRoomCommandReceived(RoomCmdData data);
}
