/*
 * One member record with app id, uid, platform code and creator flag.
 * PlatformType.getEnumFromValue can turn the platform code into an enum.
 */
package com.renvivex.rtmq.im.jni;

public class Member {


    public String appid;

    public String uid;

    // 0:all 1:pc 2:android 3:ios 4:web 5:seewoos
    public int platform;

    //是否创建者
    public boolean isCreator;

    @Override
    public String toString() {
        return "Member{" +
                "appid='" + appid + '\'' +
                ", uid='" + uid + '\'' +
                ", platform=" + platform +
                ", isCreator=" + isCreator +
                '}';
    }
}
