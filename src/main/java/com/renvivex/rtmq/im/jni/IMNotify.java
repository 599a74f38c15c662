/*
 * Notification made of an int id and a string payload; toString prints both for logging.
 */
package com.renvivex.rtmq.im.jni;

public class IMNotify {

    public int notifyId;

    public String notifyData;

    @Override
    public String toString() {
        return "IMNotify{" +
                "notifyId=" + notifyId +
                ", notifyData='" + notifyData + '\'' +
                '}';
    }

}
