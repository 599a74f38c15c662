/*
 * Stand-in for the native library rtmq_im and the IM server behind it: a Robolectric shadow of
 * RtmqIM over one plain in-memory server and local store, for the one client of ShadowRtmqBase.
 * Every answer is computed from what it is given, with the codes of IMErrorCode.
 */
package rtmq.stub;

import com.google.gson.Gson;
import com.renvivex.imsdk.IMErrorCode;
import com.renvivex.imsdk.IMException;
import com.renvivex.imsdk.IMNotifyID;
import com.renvivex.imsdk.bean.constant.ExitRoomReason;
import com.renvivex.rtmq.base.jni.BaseResponse;
import com.renvivex.rtmq.base.jni.RtmqContext;
import com.renvivex.rtmq.im.jni.*;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

@Implements(value = RtmqIM.class, isInAndroidSdk = false)
public class ShadowRtmqIM {
    private static final int SINGLE = 1, GROUP = 2, ROOM = 3;

    private static IIMObserver observer;
    private static String localUid;
    private static long lastMsgId, lastSeqId, lastRoomId;
    private static final List<IMMessage> store = new ArrayList<>();
    private static final Set<Long> receipts = new HashSet<>();
    private static final Set<List<Object>> conversations = new LinkedHashSet<>();
    private static final Map<Long, Room> rooms = new HashMap<>();
    private static final Map<String, TreeMap<String, String>> privateInfo = new HashMap<>();

    private static class Room {
        String name, password, creator;
        int maxSize;
        final Set<String> members = new LinkedHashSet<>();
    }

    @Resetter
    public static void reset() {
        observer = null;
        localUid = null;
        lastMsgId = lastSeqId = lastRoomId = 0;
        store.clear();
        receipts.clear();
        conversations.clear();
        rooms.clear();
        privateInfo.clear();
    }

    private static <T extends BaseResponse> T answer(T response, int code) {
        response.code = code;
        return response;
    }

    private static BaseResponse answer(int code) {
        return answer(new BaseResponse(), code);
    }

    @Implementation
    protected void setIMObserver(IIMObserver obj) {
        observer = obj;
    }

    /** The first argument, as RtmqIMClient passes it, is the local uid. */
    @Implementation
    protected BaseResponse InitIM(String appid, String uid, String secret) {
        localUid = appid;
        return answer(0);
    }

    // Contents and messages

    @Implementation
    protected TextContent CreateTextContent(String text) {
        TextContent content = new TextContent();
        content.text = text;
        return content;
    }

    @Implementation
    protected CustomContent CreateCustomContent(String custom) {
        return new CustomContent();
    }

    private static IMMessage message(BaseContent content, int targetType, String targetId) {
        IMMessage msg = new IMMessage();
        msg.msgType = content instanceof TextContent ? 1 : 2;
        msg.content = content;
        msg.fromId = localUid;
        msg.targetType = targetType;
        msg.targetId = targetId;
        return msg;
    }

    /** Fills the message as RtmqIMClient passes its arguments: the uid second, the appid last. */
    @Implementation
    protected IMMessage BuildSingleMessage(BaseContent content, String appid, int platform, String uid) {
        IMMessage msg = message(content, SINGLE, appid);
        msg.targetPlatform = platform;
        msg.targetAppid = uid;
        return msg;
    }

    @Implementation
    protected IMMessage BuildGroupMessage(BaseContent content, long groupid) {
        return message(content, GROUP, String.valueOf(groupid));
    }

    @Implementation
    protected IMMessage BuildRoomMessage(BaseContent content, long roomid) {
        return message(content, ROOM, String.valueOf(roomid));
    }

    @Implementation
    protected SendMessageResponse SendIMMessage(IMMessage msg) {
        Room room = msg.targetType == ROOM ? rooms.get(Long.parseLong(msg.targetId)) : null;
        if (msg.targetType == ROOM && (room == null || !room.members.contains(localUid))) {
            return answer(new SendMessageResponse(), IMErrorCode.ERR_ROOM_NOT_IN_ROOM);
        }
        msg.msgId = ++lastMsgId;
        msg.seqId = ++lastSeqId;
        msg.time = (int) (System.currentTimeMillis() / 1000);
        store.add(msg);
        boolean toClient = room != null ? room.members.contains(ShadowRtmqBase.onlineUid)
                : msg.targetType == SINGLE && msg.targetId.equals(ShadowRtmqBase.onlineUid);
        if (toClient && observer != null) {
            observer.onIMMessageCallback(msg, new RtmqContext());
        }
        return answer(new SendMessageResponse(), 0);
    }

    // Commands

    @Implementation
    protected SingleCmdRsp SendIMSingleCommand(SingleCmdReq req) {
        SingleCmdRsp rsp = new SingleCmdRsp();
        if (req.toUid == null || req.toUid.isEmpty()) {
            rsp.code = IMErrorCode.ERR_SIGNALING_TO_UID_EMPTY;
            rsp.message = "toUid is empty";
            return rsp;
        }
        for (String uid : req.toUid) {
            if (!uid.equals(ShadowRtmqBase.onlineUid)) {
                rsp.code = IMErrorCode.ERR_SIGNALING_END_DIVICE_OFFLINE;
                rsp.message = uid + " is not online";
                return rsp;
            }
        }
        for (String uid : req.toUid) {
            SingleCmdData data = new SingleCmdData();
            data.fromUid = localUid;
            data.msg = req.msg;
            if (observer != null) {
                observer.onIMSingleCommandCallback(data, new RtmqContext());
            }
        }
        rsp.message = "sent to " + req.toUid;
        return rsp;
    }

    @Implementation
    protected RoomCmdRsp SendIMRoomCommand(RoomCmdReq req) {
        RoomCmdRsp rsp = new RoomCmdRsp();
        Room room = rooms.get(req.roomid);
        if (room == null || !room.members.contains(localUid)) {
            rsp.code = room == null ? IMErrorCode.ERR_SIGNALING_ROOMID_INCORRECT : IMErrorCode.ERR_SIGNALING_NOT_IN_ROOM;
            return rsp;
        }
        RoomCmdData data = new RoomCmdData();
        data.fromUid = localUid;
        data.msg = req.msg;
        data.roomid = req.roomid;
        data.seqid = ++lastSeqId;
        if (observer != null) {
            observer.onIMRoomCommandCallback(data, new RtmqContext());
        }
        return rsp;
    }

    // Rooms

    /** A room notification whose data carries RoomNotifyDataBean's names. */
    private static void notifyRoom(int notifyId, long roomid, String key, Object value) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("roomid", String.valueOf(roomid));
        data.put("uid", localUid);
        if (key != null) {
            data.put(key, value);
        }
        IMNotify notify = new IMNotify();
        notify.notifyId = notifyId;
        notify.notifyData = new Gson().toJson(data);
        if (observer != null) {
            observer.onIMNotifyCallback(notify, new RtmqContext());
        }
    }

    /** 0 for the room's creator, else the unknown room's code or 60006. */
    private static int creatorCode(Room room, int unknownCode) {
        return room == null ? unknownCode : room.creator.equals(localUid) ? 0 : IMErrorCode.ERR_ROOM_NOT_PERMISSION;
    }

    @Implementation
    protected CreateRoomResponse CreateRoom(CreateRoomInfo info) {
        Room room = new Room();
        room.name = info.name;
        room.password = info.password;
        room.maxSize = info.maxSize;
        room.creator = localUid;
        room.members.add(localUid);
        CreateRoomResponse rsp = new CreateRoomResponse();
        rsp.roomid = ++lastRoomId;
        rooms.put(rsp.roomid, room);
        return rsp;
    }

    @Implementation
    protected JoinRoomResponse JoinRoom(long roomid, String password) {
        Room room = rooms.get(roomid);
        int code = room == null ? IMErrorCode.ERR_ROOM_GET_ROOM_INFO_FAILED
                : room.password != null && !room.password.isEmpty() && !room.password.equals(password)
                ? IMErrorCode.ERR_ROOM_PASSWORD_INCORRECT
                : room.maxSize > 0 && room.members.size() >= room.maxSize && !room.members.contains(localUid)
                ? IMErrorCode.ERR_ROOM_ROOM_MEMBER_OVER_LIMIT : 0;
        if (code == 0) {
            room.members.add(localUid);
            notifyRoom(IMNotifyID.RoomNotify.JOIN_ROOM, roomid, null, null);
        }
        return answer(new JoinRoomResponse(), code);
    }

    @Implementation
    protected BaseResponse QuitRoom(long roomid) {
        Room room = rooms.get(roomid);
        if (room == null || !room.members.remove(localUid)) {
            return answer(IMErrorCode.ERR_ROOM_NOT_IN_ROOM);
        }
        notifyRoom(IMNotifyID.RoomNotify.EXIT_ROOM, roomid, "reason", ExitRoomReason.SELF_EXIT);
        return answer(0);
    }

    @Implementation
    protected BaseResponse DeleteRoom(long roomid) {
        int code = creatorCode(rooms.get(roomid), IMErrorCode.ERR_ROOM_DELETE_ROOM_FAILED);
        if (code == 0) {
            rooms.remove(roomid);
            notifyRoom(IMNotifyID.RoomNotify.DELETE_ROOM, roomid, null, null);
        }
        return answer(code);
    }

    @Implementation
    protected BaseResponse SetRoomName(long roomid, String name) {
        int code = creatorCode(rooms.get(roomid), IMErrorCode.ERR_ROOM_SET_ROOM_NAME_FAILED);
        if (code == 0) {
            rooms.get(roomid).name = name;
            notifyRoom(IMNotifyID.RoomNotify.CHANGE_ROOM, roomid, "name", name);
        }
        return answer(code);
    }

    @Implementation
    protected BaseResponse SetRoomPassword(long roomid, String password) {
        int code = creatorCode(rooms.get(roomid), IMErrorCode.ERR_ROOM_SET_ROOM_PASSWORD_FAILED);
        if (code == 0) {
            rooms.get(roomid).password = password;
        }
        return answer(code);
    }

    @Implementation
    protected BaseResponse SetRoomMemberMaxSize(long roomid, int size) {
        int code = creatorCode(rooms.get(roomid), IMErrorCode.ERR_ROOM_SET_ROOM_MAX_SIZE_FAILED);
        if (code == 0) {
            rooms.get(roomid).maxSize = size;
            notifyRoom(IMNotifyID.RoomNotify.CHANGE_ROOM, roomid, "max_size", size);
        }
        return answer(code);
    }

    @Implementation
    protected GetRoomInfoResponse GetRoomInfo(long roomid) {
        return answer(new GetRoomInfoResponse(), rooms.containsKey(roomid) ? 0 : IMErrorCode.ERR_ROOM_GET_ROOM_INFO_FAILED);
    }

    @Implementation
    protected GetRoomMemberResponse GetRoomMember(long roomid) {
        return answer(new GetRoomMemberResponse(), rooms.containsKey(roomid) ? 0 : IMErrorCode.ERR_ROOM_GET_ROOM_MEMBER_FAILED);
    }

    @Implementation
    protected GetRoomMemberSizeResponse GetRoomMemberSize(long roomid) {
        return answer(new GetRoomMemberSizeResponse(),
                rooms.containsKey(roomid) ? 0 : IMErrorCode.ERR_ROOM_GET_ROOM_MEMBER_SIZE_FAILED);
    }

    // Conversations

    private static BaseResponse create(Object... key) {
        conversations.add(Arrays.asList(key));
        return answer(0);
    }

    private static BaseResponse delete(Object... key) {
        return answer(conversations.remove(Arrays.asList(key)) ? 0 : IMException.CODE_ERROR);
    }

    private static BaseResponse deleteAll(String kind) {
        conversations.removeIf(key -> key.get(0).equals(kind));
        return answer(0);
    }

    @Implementation
    protected BaseResponse CreateSingleConversation(String appid, String uid) {
        return create("single", appid, uid);
    }

    @Implementation
    protected BaseResponse DeleteSingleConversation(String appid, String uid) {
        return delete("single", appid, uid);
    }

    @Implementation
    protected BaseResponse DeleteAllSingleConversation() {
        return deleteAll("single");
    }

    @Implementation
    protected BaseResponse CreateGroupConversation(long groupid) {
        return create("group", groupid);
    }

    @Implementation
    protected BaseResponse DeleteGroupConversation(long groupid) {
        return delete("group", groupid);
    }

    @Implementation
    protected BaseResponse DeleteAllGroupConversation() {
        return deleteAll("group");
    }

    @Implementation
    protected BaseResponse CreateRoomConversation(long roomid) {
        return create("room", roomid);
    }

    @Implementation
    protected BaseResponse DeleteRoomConversation(long roomid) {
        return delete("room", roomid);
    }

    @Implementation
    protected BaseResponse DeleteAllRoomConversation() {
        return deleteAll("room");
    }

    @Implementation
    protected GetSingleListResponse GetLocalSingleList() {
        GetSingleListResponse rsp = new GetSingleListResponse();
        rsp.singles = new ArrayList<>();
        for (List<Object> key : conversations) {
            if (key.get(0).equals("single")) {
                Single single = new Single();
                single.appid = (String) key.get(1);
                single.uid = (String) key.get(2);
                rsp.singles.add(single);
            }
        }
        return rsp;
    }

    // Local store, receipts, login platform, private info

    /** The stored message with that msgId, or an empty one. */
    @Implementation
    protected IMMessage QueryLocalSingleMessage(long msgid) {
        return store.stream().filter(m -> m.msgId == msgid).findFirst().orElseGet(IMMessage::new);
    }

    @Implementation
    protected BaseResponse DeleteLocalSingleMessage(long seqid) {
        return answer(store.removeIf(m -> m.seqId == seqid) ? 0 : IMException.CODE_ERROR);
    }

    @Implementation
    protected BaseResponse DeleteLocalAllSingleMessage() {
        store.removeIf(m -> m.targetType == SINGLE);
        return answer(0);
    }

    @Implementation
    protected BaseResponse SetSingleReceipt(TreeSet<Long> msgids, String extensive) {
        receipts.addAll(msgids);
        return answer(0);
    }

    @Implementation
    protected int GetSingleReceipt(long msgid) {
        return receipts.contains(msgid) ? 1 : 0;
    }

    @Implementation
    protected LoginPlatformResponse GetLoginPlatform(String uid) {
        return answer(new LoginPlatformResponse(),
                uid != null && uid.equals(ShadowRtmqBase.onlineUid) ? 0 : IMErrorCode.ERR_SIGNALING_END_DIVICE_OFFLINE);
    }

    @Implementation
    protected BaseResponse SetUserPrivateInfo(TreeMap<String, String> info) {
        privateInfo.computeIfAbsent(localUid, uid -> new TreeMap<>()).putAll(info);
        return answer(0);
    }

    /** The asked keys that the uid (passed first, as RtmqIMClient does) has set. */
    @Implementation
    protected UserPrivateInfoResponse GetUserPrivateInfo(String appid, int platform, TreeSet<String> keys) {
        UserPrivateInfoResponse rsp = new UserPrivateInfoResponse();
        rsp.info = new TreeMap<>(privateInfo.getOrDefault(appid, new TreeMap<>()));
        rsp.info.keySet().retainAll(keys);
        return rsp;
    }

    // Every other member that the project calls: code 0

    @Implementation
    protected GetGroupListResponse GetGroupList() {
        return new GetGroupListResponse();
    }

    @Implementation
    protected GetGroupListResponse GetLocalGroupList() {
        return new GetGroupListResponse();
    }

    @Implementation
    protected GetRoomListResponse GetLocalRoomList() {
        return new GetRoomListResponse();
    }

    @Implementation
    protected PullHisMessageResponse GetLocalSingleMessage(String appid, String uid, long seqid, int count, int directoin) {
        return new PullHisMessageResponse();
    }

    @Implementation
    protected PullHisMessageResponse PullHisSingleMessage(String appid, long seqid, int count) {
        return new PullHisMessageResponse();
    }

    @Implementation
    protected PullHisMessageResponse PullHisGroupMessage(long groupid, long seqid, int count) {
        return new PullHisMessageResponse();
    }

    @Implementation
    protected PullHisMessageResponse PullHisRoomMessage(long roomid, long seqid, int count) {
        return new PullHisMessageResponse();
    }
}
