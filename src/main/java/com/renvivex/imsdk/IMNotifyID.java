/*
 * Groups notify id constants; the RoomNotify values 200 to 203 and the common id 2 fall into
 * IMObserverAdapter's room and common routing ranges.
 */
package com.renvivex.imsdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IMNotifyID {

    @Retention(RetentionPolicy.SOURCE)
    public @interface RoomNotify {

        int JOIN_ROOM   = 200;
        int EXIT_ROOM   = 201;
        int DELETE_ROOM = 202;
        int CHANGE_ROOM = 203;
    }

    public @interface CommonNotifyId {

        /**
         * 自己在别的端登陆，该应用被此踢下线
         */
        int BE_OFFLINE_BY_OTHER_LOGIN = 2;
    }
}
