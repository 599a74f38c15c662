/*
 * Plain input for RtmqIM.CreateRoom; fields are public, and any left unset keep their Java
 * defaults.
 */
package com.renvivex.rtmq.im.jni;

import java.util.TreeSet;

public class CreateRoomInfo {

    public String name;
    public String remark;
    public String password;
    public int maxSize;
    public int roomPeriod;
    public boolean isNotify;
    public TreeSet<String> whiteAppids;
}
