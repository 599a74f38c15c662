package com.renvivex.rtmq.im.jni;

/**
 * Argument of RtmqIM.CreateGroup.
 */
public class CreateGroupInfo {
}
