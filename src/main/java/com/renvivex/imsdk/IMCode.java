package com.renvivex.imsdk;

/**
 * IM response code
 */
public class IMCode {

    /**
     * Holds constants only, so it is never instantiated.
     */
    private IMCode() {

    }

    /**
     * Success
     */
    public static int CODE_SUCCESS;
}
