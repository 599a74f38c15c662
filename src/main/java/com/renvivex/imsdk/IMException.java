/*
 * Carries a numeric error code and message, built by IMCall.enqueue and passed to
 * OnIMResponse.onError. getMessage returns the stored text rather than a message kept by
 * Exception, and toString adds a help line.
 */
package com.renvivex.imsdk;

public class IMException extends Exception {

    /**
     * Error response code
     */
    public static final int CODE_ERROR = -100;

    private int mErrorCode;
    private String mMessage;

    public IMException(int errorCode, String message) {
        this.mErrorCode = errorCode;
        this.mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return "errorCode = [" + mErrorCode + "], message = [" + mMessage + "]\n" +
                "For more help, see https://kb.example/pages/viewpage.action?pageId=152980033";
    }
}
