/*
 * Groups the int codes for why a user left a room; SOURCE retention keeps the annotation out of
 * class files.
 */
package com.renvivex.imsdk.bean.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ExitRoomReason {
    int SELF_EXIT = 1;
    int DISCONNECT_EXIT = 2;
    int REPEAT_LOGIN_EXIT = 3;
}
