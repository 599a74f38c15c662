package com.renvivex.rtmq.im.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;

import java.util.TreeMap;

/**
 * Result of GetUserPrivateInfo; info holds the asked keys that have a value.
 */
public class UserPrivateInfoResponse extends BaseResponse {
    public TreeMap<String, String> info;
}
