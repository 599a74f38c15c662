package com.renvivex.rtmq.im.jni;

/**
 * Result of RtmqIM.PullHisRoomCommand.
 */
public class PullHisRoomCmdRsp extends BaseCmdRsp {
}
