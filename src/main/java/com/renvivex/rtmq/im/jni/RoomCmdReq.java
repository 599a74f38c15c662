/*
 * Request for SendIMRoomCommand: the target room, the command text and a time to live.
 */
package com.renvivex.rtmq.im.jni;

public class RoomCmdReq {
    public long roomid;

    public String msg;

    public int ttl;
}
