package com.renvivex.rtmq.im.jni;

/**
 * Notification settings of an IMMessage.
 */
public class IMMsgNotification {
}
