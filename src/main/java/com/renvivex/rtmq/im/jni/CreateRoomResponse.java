package com.renvivex.rtmq.im.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;

/**
 * Result of CreateRoom; roomid is the new room's id.
 */
public class CreateRoomResponse extends BaseResponse {
    public long roomid;
}
