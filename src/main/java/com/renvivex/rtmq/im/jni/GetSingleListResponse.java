/*
 * Result of GetLocalSingleList: the base response plus the list of one-to-one peers.
 */
package com.renvivex.rtmq.im.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;

import java.util.ArrayList;

public class GetSingleListResponse extends BaseResponse {
    public ArrayList<Single> singles;
}
