/*
 * Enumerates client terminal kinds, each paired with an integer code; value returns the code and
 * valueOf(int) maps a code back.
 */
package com.renvivex.imsdk;

/**
 * 该枚举类定义终端类型
 */
public enum Platform {
    UNKNOW(0),
    WIN(1),
    ANDROID(2),
    IOS(3),
    WEB(4),
    SEEWOOS(5),
    MAC(6),
    LINUX(7);

    private int value = 0;

    Platform(int value) {
        this.value = value;
    }

    /**
     * Overloads the built-in valueOf(String); any integer outside 0 to 7, such as 8 or -1, becomes
     * UNKNOW instead of throwing.
     */
    public static Platform valueOf(int value) {
        switch (value) {
            case 0:
                return UNKNOW;
            case 1:
                return WIN;
            case 2:
                return ANDROID;
            case 3:
                return IOS;
            case 4:
                return WEB;
            case 5:
                return SEEWOOS;
            case 6:
                return MAC;
            case 7:
                return LINUX;
            default:
                return UNKNOW;
        }
    }

    public int value() {
        return this.value;
    }
}
