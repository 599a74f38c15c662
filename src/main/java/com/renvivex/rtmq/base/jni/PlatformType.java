/*
 * Maps client platforms to the int codes passed across the native boundary. getValue turns an enum
 * into its code and getEnumFromValue turns a code back.
 */
package com.renvivex.rtmq.base.jni;

public enum PlatformType {
    ALL(0),
    PC(1),
    ANDROID(2),
    IOS(3),
    WEB(4),
    SEEWOOS(5);

    private int value;

    PlatformType (int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Any code outside 0 to 5 falls back to ALL, so an unknown platform such as 9 is read as ALL
     * rather than throwing.
     */
    public static PlatformType getEnumFromValue(int platformType) {
        switch (platformType) {
            case 0:
                return ALL;
            case 1:
                return PC;
            case 2:
                return ANDROID;
            case 3:
                return IOS;
            case 4:
                return WEB;
            case 5:
                return SEEWOOS;
            default:
                return ALL;
        }
    }
}
