package com.renvivex.rtmq.im.jni;

/**
 * Result of SendIMRoomCommand.
 */
public class RoomCmdRsp extends BaseCmdRsp {
}
