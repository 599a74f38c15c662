package com.renvivex.rtmq.im.jni;

/**
 * Result of a command; code 0 is success, any other an error code.
 */
public class BaseCmdRsp {

    public int code;
}
