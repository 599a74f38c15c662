package com.renvivex.rtmq.base.jni;

/**
 * Result of a native call; code 0 (IMCode.CODE_SUCCESS) is success, any other an error code.
 */
public class BaseResponse {

    public int code;
}
