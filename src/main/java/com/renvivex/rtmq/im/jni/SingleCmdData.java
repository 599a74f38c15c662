/*
 * One-to-one command as delivered to onIMSingleCommandCallback and onSingleCommandReceived. It
 * carries the sender's app id, uid and platform code plus the message text; toString prints each
 * field.
 */
package com.renvivex.rtmq.im.jni;

public class SingleCmdData {

    public String fromAppid;

    public String fromUid;

    public int fromPlatform;

    public String msg;

    @Override
    public String toString() {
        return "SingleCmdData{" +
                "fromAppid='" + fromAppid + '\'' +
                ", fromUid='" + fromUid + '\'' +
                ", fromPlatform=" + fromPlatform +
                ", msg='" + msg + '\'' +
                '}';
    }
}
