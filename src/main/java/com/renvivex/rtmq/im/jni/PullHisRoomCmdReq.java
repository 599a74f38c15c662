package com.renvivex.rtmq.im.jni;

/**
 * Argument of RtmqIM.PullHisRoomCommand.
 */
public class PullHisRoomCmdReq {
}
