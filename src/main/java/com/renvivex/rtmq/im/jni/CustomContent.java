package com.renvivex.rtmq.im.jni;

/**
 * Custom content of a message.
 */
public class CustomContent extends BaseContent {
}
