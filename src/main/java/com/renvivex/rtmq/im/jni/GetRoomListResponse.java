/*
 * An empty subtype of BaseResponse; code is its only field.
 */
package com.renvivex.rtmq.im.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;

public class GetRoomListResponse extends BaseResponse {
}
