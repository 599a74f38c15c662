/*
 * Message record produced by the Build…Message methods and passed to SendIMMessage. The same type
 * comes back from local queries and from onIMMessageCallback; all fields are public.
 */
package com.renvivex.rtmq.im.jni;

public class IMMessage{

    public long msgId;

    public int msgType;

    public long seqId;

    public int time;

    public String fromId;

    public int fromPlatform;

    public String fromName;

    public String targetId;

    public int targetPlatform;

    public String targetAppid;

    public int targetType;

    public BaseContent content;

    public int needReceipt;

    public int msgExpire;

    public int unreadCount;

    public int unreadCountMTime;

    public IMMsgNotification notification;
}
