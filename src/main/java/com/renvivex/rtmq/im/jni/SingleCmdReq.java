/*
 * Request for SendIMSingleCommand: one app id, lists of uids and platform codes, the text and a
 * time to live.
 */
package com.renvivex.rtmq.im.jni;

import java.util.ArrayList;

public class SingleCmdReq {

    public String toAppid;

    public ArrayList<String> toUid;

    public ArrayList<Integer> toPlatform;

    public String msg;

    public int ttl;
}
