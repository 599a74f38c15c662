/*
 * Java face of the native IM library: the static block loads it when the class first initializes,
 * and every method is a native call. Messages are made by passing content from CreateTextContent
 * or CreateCustomContent to a Build…Message method and handing the result to SendIMMessage.
 * Incoming traffic comes back through the IIMObserver given to setIMObserver. Calls are grouped by
 * one-to-one, group and room conversations, with Local and PullHis variants for history.
 */
package com.renvivex.rtmq.im.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;

import java.util.TreeMap;
import java.util.TreeSet;

public class RtmqIM {

    static {
        System.loadLibrary("rtmq_im");
    }

    /**
     * Registers the observer whose callbacks receive messages, notifications, commands and log
     * lines.
     */
    public native void setIMObserver(final IIMObserver obj);

    public native BaseResponse InitIM(final String appid, final String uid, final String secret);

    /**
     * Addresses a one-to-one message by app id, platform code and uid; the group and room builders
     * take a single long id instead.
     */
    public native IMMessage BuildSingleMessage(BaseContent content, final String appid, final int platform, final String uid);

    public native IMMessage BuildGroupMessage(BaseContent content, long groupid);

    public native IMMessage BuildRoomMessage(BaseContent content, long roomid);

    public native SendMessageResponse SendIMMessage(final IMMessage msg);

    /**
     * Local one-to-one history read keyed by peer app id and uid, a starting seqid, a count and
     * directoin; PullHisSingleMessage takes only an app id, seqid and count.
     */
    public native PullHisMessageResponse GetLocalSingleMessage(final String appid, final String uid,
                                                               long seqid, int count, int directoin);

    public native PullHisMessageResponse PullHisSingleMessage(final String appid, long seqid, int count);

    public native int GetSingleReceipt(long msgid);

    public native int GetSingleUnreadCount(final String appid, final String uid);

    public native int GetAllSingleUnreadCount();

    public native int GetLocalSingleMessageNum(final String appid, final String uid);

    /**
     * Takes a TreeSet of message ids, so duplicate ids collapse and the ids are passed in
     * ascending order.
     */
    public native BaseResponse SetSingleReceipt(TreeSet<Long> msgids, final String extensive);

    public native IMMessage QueryLocalSingleMessage(long msgid);

    public native BaseResponse DeleteLocalSingleMessage(long seqid);

    /**
     * The cutoff is an int, matching the int time field of IMMessage.
     */
    public native BaseResponse DeleteLocalSingleMessageByTime(int time);

    public native BaseResponse DeleteLocalSingleMessageByUid(final String appid, final String uid);

    public native BaseResponse UpdateLocalSingleMessage(long seqid, final IMMessage msg);

    public native BaseResponse DeleteAllSingleConversation();

    public native BaseResponse DeleteLocalAllSingleMessage();

    public native BaseResponse MarkSingleAllMessagesAsRead(final String appid, final String uid);

    public native BaseResponse CreateSingleConversation(final String appid, final String uid);

    public native BaseResponse DeleteSingleConversation(final String appid, final String uid);

    /**
     * Group and room local reads take a flag int where the one-to-one local read takes a
     * direction.
     */
    public native PullHisMessageResponse GetLocalGroupMessage(long groupid, long seqid, int count, int flag);

    public native PullHisMessageResponse PullHisGroupMessage(long groupid, long seqid, int count);

    public native BaseResponse DeleteLocalGroupMessage(long seqid);

    public native BaseResponse DeleteLocalAllGroupMessage();

    public native BaseResponse DeleteLocalGroupMessageByTime(int time);

    public native BaseResponse CreateGroupConversation(long groupid);

    public native BaseResponse DeleteAllGroupConversation();

    public native BaseResponse DeleteGroupConversation(long groupid);

    public native PullHisMessageResponse GetLocalRoomMessage(long roomid, long seqid, int count, int flag);

    public native PullHisMessageResponse PullHisRoomMessage(long roomid, long seqid, int count);

    public native BaseResponse DeleteLocalRoomMessage(long seqid);

    public native BaseResponse DeleteLocalAllRoomMessage();

    public native BaseResponse DeleteLocalRoomMessageByTime(int time);

    public native BaseResponse CreateRoomConversation(long roomid);

    public native BaseResponse DeleteAllRoomConversation();

    public native BaseResponse DeleteRoomConversation(long roomid);

    public native CreateGroupResponse CreateGroup(CreateGroupInfo info);

    public native GetGroupListResponse GetLocalGroupList();

    public native GetGroupListResponse GetGroupList();

    public native GetGroupInfoResponse GetGroupInfo(long groupid);

    /**
     * uids is a TreeSet, so a repeated uid is passed only once.
     */
    public native BaseResponse AddGroupMember(long groupid, TreeSet<String> uids);

    public native BaseResponse DeleteGroup(long groupid);

    public native GetGroupMemberResponse GetGroupMember(long groupid);

    /**
     * Creates a room from CreateRoomInfo. Its name, size and password can later be changed one at
     * a time through SetRoomName, SetRoomMemberMaxSize and SetRoomPassword.
     */
    public native CreateRoomResponse CreateRoom(CreateRoomInfo info);

    public native BaseResponse SetRoomName(long roomid, final String name);

    public native BaseResponse SetRoomMemberMaxSize(long roomid, int size);

    public native BaseResponse SetRoomPassword(long roomid, final String password);

    /**
     * Joining passes the room password, while QuitRoom and DeleteRoom take only the room id.
     */
    public native JoinRoomResponse JoinRoom(long roomid, final String password);

    public native GetRoomListResponse GetLocalRoomList();

    public native GetRoomListResponse GetRoomList();

    public native BaseResponse QuitRoom(long roomid);

    public native BaseResponse DeleteRoom(long roomid);

    public native GetRoomInfoResponse GetRoomInfo(long roomid);

    public native GetRoomMemberResponse GetRoomMember(long roomid);

    public native TextContent CreateTextContent(final String text);

    public native CustomContent CreateCustomContent(final String custom);

    public native LoginPlatformResponse GetLoginPlatform(final String uid);

    public native GetSingleListResponse GetLocalSingleList();

    public native GetRoomMemberSizeResponse GetRoomMemberSize(long roomid);

    /**
     * Sends key to value pairs from a TreeMap, so they go in key order. GetUserPrivateInfo asks
     * for values by a set of keys for an app id and platform.
     */
    public native BaseResponse SetUserPrivateInfo(TreeMap<String, String> info);

    public native UserPrivateInfoResponse GetUserPrivateInfo(final String appid, int platform,
                                                             TreeSet<String> keys);

    /**
     * Sends a one-to-one command described by SingleCmdReq; incoming ones arrive as SingleCmdData
     * through onIMSingleCommandCallback.
     */
    public native SingleCmdRsp SendIMSingleCommand(SingleCmdReq req);

    public native PullHisRoomCmdRsp PullHisRoomCommand(PullHisRoomCmdReq req);

    /**
     * Sends a room command described by RoomCmdReq; incoming ones arrive as RoomCmdData through
     * onIMRoomCommandCallback.
     */
    public native RoomCmdRsp SendIMRoomCommand(RoomCmdReq req);

}
