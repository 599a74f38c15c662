package com.renvivex.rtmq.im.jni;

/**
 * Result of SendIMSingleCommand; message tells the outcome in words.
 */
public class SingleCmdRsp extends BaseCmdRsp {

    public String message;
}
