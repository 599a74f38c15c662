package com.renvivex.rtmq.im.jni;

/**
 * Text content of a message (msgType 1).
 */
public class TextContent extends BaseContent {

    public String text;

    public String extras;
}
