/*
 * One-to-one conversation peer, identified by app id and uid, as listed in GetSingleListResponse.
 */
package com.renvivex.rtmq.im.jni;

public class Single {
    public String appid;
    public String uid;

}
