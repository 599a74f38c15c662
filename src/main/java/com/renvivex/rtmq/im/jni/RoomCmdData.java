/*
 * Room command as delivered to onIMRoomCommandCallback and onRoomCommandReceived. It names the
 * sender, room, sequence id and time, and toString prints every field.
 */
package com.renvivex.rtmq.im.jni;

public class RoomCmdData {


    public String fromAppid;

    public String fromUid;

    public int fromPlatform;

    public String msg;

    /**
     * roomid is a long here, unlike the String room id in RoomNotifyDataBean, so convert one side
     * when matching them.
     */
    public long roomid;

    public long seqid;

    public long time;

    @Override
    public String toString() {
        return "RoomCmdData{" +
                "fromAppid='" + fromAppid + '\'' +
                ", fromUid='" + fromUid + '\'' +
                ", fromPlatform=" + fromPlatform +
                ", msg='" + msg + '\'' +
                ", roomid=" + roomid +
                ", seqid=" + seqid +
                ", time=" + time +
                '}';
    }
}
