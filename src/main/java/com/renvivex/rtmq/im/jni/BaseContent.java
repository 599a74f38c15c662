package com.renvivex.rtmq.im.jni;

/**
 * Content of an IMMessage; made by RtmqIM.CreateTextContent or CreateCustomContent.
 */
public class BaseContent {
}
