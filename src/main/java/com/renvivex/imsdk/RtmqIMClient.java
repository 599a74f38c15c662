/*
 * Wraps the RtmqBase and RtmqIM bindings in one Android client that builds content and messages,
 * sends them, manages rooms, conversations, history and commands, and routes callbacks. The
 * constructor creates both bindings and attaches the two observer adapters once, so listeners
 * added later through the add/remove methods reach those adapters without re-registering anything.
 * init sets the IM storage directory and starts RtmqBase, and the other methods go through the
 * same two bindings. Most remote operations return an IMCall whose handleIMCall makes the RtmqIM
 * call only when it is invoked. Local-database queries, conversation management, private info,
 * group lists and receipt lookup call RtmqIM at once and return its response directly. A typical
 * send goes createTextConetent or createCustomConetent, then a build*Message overload, then
 * sendIMMessage.
 */
package com.renvivex.imsdk;

import android.content.Context;

import com.renvivex.imsdk.callback.OnCommandCallBack;
import com.renvivex.imsdk.callback.OnIMCallBack;
import com.renvivex.imsdk.callback.OnMessageCallBack;
import com.renvivex.imsdk.callback.OnNotifyCallBack;
import com.renvivex.rtmq.base.jni.BaseResponse;
import com.renvivex.rtmq.base.jni.RtmqBase;
import com.renvivex.rtmq.im.jni.BaseContent;
import com.renvivex.rtmq.im.jni.CreateRoomInfo;
import com.renvivex.rtmq.im.jni.CreateRoomResponse;
import com.renvivex.rtmq.im.jni.CustomContent;
import com.renvivex.rtmq.im.jni.GetGroupListResponse;
import com.renvivex.rtmq.im.jni.GetRoomInfoResponse;
import com.renvivex.rtmq.im.jni.GetRoomListResponse;
import com.renvivex.rtmq.im.jni.GetRoomMemberResponse;
import com.renvivex.rtmq.im.jni.GetRoomMemberSizeResponse;
import com.renvivex.rtmq.im.jni.GetSingleListResponse;
import com.renvivex.rtmq.im.jni.IMMessage;
import com.renvivex.rtmq.im.jni.JoinRoomResponse;
import com.renvivex.rtmq.im.jni.LoginPlatformResponse;
import com.renvivex.rtmq.im.jni.PullHisMessageResponse;
import com.renvivex.rtmq.im.jni.RoomCmdReq;
import com.renvivex.rtmq.im.jni.RoomCmdRsp;
import com.renvivex.rtmq.im.jni.RtmqIM;
import com.renvivex.rtmq.im.jni.SendMessageResponse;
import com.renvivex.rtmq.im.jni.SingleCmdReq;
import com.renvivex.rtmq.im.jni.SingleCmdRsp;
import com.renvivex.rtmq.im.jni.TextContent;
import com.renvivex.rtmq.im.jni.UserPrivateInfoResponse;

import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;

public class RtmqIMClient {

    /**
     * Binding started by init and stopped by exit; it receives mBaseObserverAdapter in the
     * constructor.
     */
    private RtmqBase mRtmqBase;
    /**
     * Binding behind every message, room, conversation and history call; InitIM is called on it
     * from both init and setCachePath.
     */
    private RtmqIM mRtmqIM;
    private CompositeDisposable mCompositeDisposable;
    /**
     * Fan-out point for message, command and notify listeners; attached to mRtmqIM in the
     * constructor.
     */
    private IMObserverAdapter mIMObserverAdapter;
    /**
     * Holds the single OnIMCallBack set by setonIMCallBack; attached to mRtmqBase in the
     * constructor.
     */
    private BaseObserverAdapter mBaseObserverAdapter;

    private Context mContext;

    /**
     * Subdirectory name passed to getExternalFilesDir in init, so IM data lives under the app's
     * external files area.
     */
    private final String EXTERNAL_FILE_DIR = "im_data";

    /**
     * Uid given to init, kept so setCachePath can re-initialise RtmqIM with it; it stays null
     * until init runs.
     */
    private String mUid;

    /**
     * isDebug is only forwarded to RtmqBase. Each observer adapter is created once here and
     * attached to its binding, so callbacks registered later through this client are delivered.
     */
    public RtmqIMClient(boolean isDebug) {
        mRtmqBase = new RtmqBase(isDebug);
        mRtmqIM = new RtmqIM();
        mCompositeDisposable = new CompositeDisposable();
        mIMObserverAdapter = new IMObserverAdapter();
        mBaseObserverAdapter = new BaseObserverAdapter();

        // Registering the adapters here rather than in init means events raised during init
        // already have a receiver.
        mRtmqBase.setBaseObserver(mBaseObserverAdapter);
        mRtmqIM.setIMObserver(mIMObserverAdapter);
    }


    /**
     * 初始化RtmqIM与RtmqBase，needBindUid为false时以空uid初始化RtmqIM
     */
    public boolean init(Context context, String appid, String appName, String appVersion, String uid, String appkey, String deviceid, boolean needBindUid) {
        mContext = context;
        mUid = uid;

        // With needBindUid false RtmqIM is initialised with an empty uid, while RtmqBase below
        // still receives the real uid.
        if (needBindUid) {
            // The path gets a trailing separator, so if the external directory resolves to
            // .../im_data, RtmqIM receives .../im_data/.
            mRtmqIM.InitIM(uid, "com.renvivex.imsdk", context.getExternalFilesDir(EXTERNAL_FILE_DIR).getPath() + File.separator);
        } else {
            mRtmqIM.InitIM("", "com.renvivex.imsdk", context.getExternalFilesDir(EXTERNAL_FILE_DIR).getPath() + File.separator);
        }
        // The return value reflects only RtmqBase.init; InitIM's outcome is not checked. The
        // platform is fixed to Platform.ANDROID.value() for this device.
        return mRtmqBase.init(appid, appName, appVersion, uid, appkey, Platform.ANDROID.value(), deviceid);
    }

    /**
     * 退出
     */
    public void exit() {
        // Only RtmqBase is shut down; mRtmqIM and the registered listeners are left as they are.
        mRtmqBase.exit();
    }

    /**
     * 设置其他路径
     */
    public void setCachePath(String path) {
        // Re-runs InitIM with the uid stored by init, so after init(..., false) this call passes
        // the real uid rather than the empty one used first. The path is passed unchanged, and
        // unlike init no separator is appended.
        mRtmqIM.InitIM(mUid, "com.renvivex.imsdk", path);
    }

    /**
     * 创建文本消息类型
     */
    public TextContent createTextConetent(String text) {
        return mRtmqIM.CreateTextContent(text);
    }

    /**
     * 创建自定义消息类型
     */
    public CustomContent createCustomConetent(String content) {
        return mRtmqIM.CreateCustomContent(content);
    }

    /**
     * 创建单聊时的消息
     *
     * @param content 消息内容
     * @param toUid   接收方的uid
     * @return IMMessage 发送消息实体
     */
    public IMMessage buildSingleMessage(BaseContent content, String toUid, Platform toPlatform, String toAppid) {
        // Platform is turned into its int code with value() before it reaches the native builder.
        return mRtmqIM.BuildSingleMessage(content, toUid, toPlatform.value(), toAppid);
    }

    /**
     * 创建单聊时的消息
     *
     * @param content 消息内容
     * @param toUid   接收方的uid
     * @return IMMessage 发送消息实体
     */
    public IMMessage buildSingleMessage(BaseContent content, String toUid) {
        // Defaults the recipient to Platform.ANDROID and an empty appid, so messages to another
        // platform or app need the four-argument overload.
        return buildSingleMessage(content, toUid, Platform.ANDROID, "");
    }

    /**
     * 创建群聊时的消息
     *
     * @param content 消息内容
     * @param groupId 群组ID
     * @return IMMessage 发送消息实体
     */
    public IMMessage buildGroupMessage(BaseContent content, long groupId) {
        return mRtmqIM.BuildGroupMessage(content, groupId);
    }

    /**
     * 创建房间时的消息
     *
     * @param content 消息内容
     * @param roomId  房间ID
     * @return IMMessage 发送消息实体
     */
    public IMMessage buildRoomMessage(BaseContent content, long roomId) {
        return mRtmqIM.BuildRoomMessage(content, roomId);
    }

    /**
     * 发送消息
     *
     * @param msg 消息实体
     * @return 发送结果
     */
    public IMCall<SendMessageResponse> sendIMMessage(IMMessage msg) {
        // Nothing is sent here. SendIMMessage runs each time the returned IMCall invokes
        // handleIMCall, using the msg captured now.
        return new IMCall<SendMessageResponse>() {
            @Override
            public SendMessageResponse handleIMCall() {
                return mRtmqIM.SendIMMessage(msg);
            }
        };
    }

    /**
     * 获取用户的登录平台
     *
     * @param uid 用户的uid
     */
    public IMCall<LoginPlatformResponse> getLoginPlatform(String uid) {
        return new IMCall<LoginPlatformResponse>() {
            @Override
            public LoginPlatformResponse handleIMCall() {
                return mRtmqIM.GetLoginPlatform(uid);
            }
        };
    }

    /**
     * 获取用户私有信息
     */
    public UserPrivateInfoResponse getUserPrivateInfo(String uid, int platform, TreeSet<String> keys) {
        // Runs synchronously on the caller's thread and returns the response directly, unlike the
        // IMCall methods.
        return mRtmqIM.GetUserPrivateInfo(uid, platform, keys);
    }


    /**
     * 设置用户私有信息
     */
    public BaseResponse setUserPrivateInfo(TreeMap<String, String> privateInfo) {
        return mRtmqIM.SetUserPrivateInfo(privateInfo);
    }

    /**
     * 创建房间
     */
    public IMCall<CreateRoomResponse> createRoom(CreateRoomInfo roomInfo) {
        // A null whitelist becomes an empty TreeSet on the caller's own CreateRoomInfo, before the
        // IMCall exists. Later edits to roomInfo before handleIMCall runs still affect the
        // request.
        if (roomInfo.whiteAppids == null) {
            roomInfo.whiteAppids = new TreeSet<>();
        }
        return new IMCall<CreateRoomResponse>() {
            @Override
            public CreateRoomResponse handleIMCall() {
                return mRtmqIM.CreateRoom(roomInfo);
            }
        };
    }

    /**
     * 删除房间
     */
    public IMCall<BaseResponse> deleteRoom(long roomid) {
        return new IMCall<BaseResponse>() {
            @Override
            public BaseResponse handleIMCall() {
                // As with the other room methods, the room id is captured now and the native call
                // happens only inside handleIMCall.
                return mRtmqIM.DeleteRoom(roomid);
            }
        };
    }

    /**
     * 加入房间
     */
    public IMCall<JoinRoomResponse> joinRoom(long roomid, String password) {
        return new IMCall<JoinRoomResponse>() {
            @Override
            public JoinRoomResponse handleIMCall() {
                // The password is passed as given. Any check on it is left to RtmqIM.
                return mRtmqIM.JoinRoom(roomid, password);
            }
        };
    }

    /**
     * 离开房间
     */
    public IMCall<BaseResponse> quitRoom(long roomid) {
        return new IMCall<BaseResponse>() {
            @Override
            public BaseResponse handleIMCall() {
                return mRtmqIM.QuitRoom(roomid);
            }
        };
    }

    /**
     * 获取房间成员
     */
    public IMCall<GetRoomMemberResponse> getRoomMember(long roomid) {
        return new IMCall<GetRoomMemberResponse>() {
            @Override
            public GetRoomMemberResponse handleIMCall() {
                return mRtmqIM.GetRoomMember(roomid);
            }
        };
    }

    /**
     * 获取房间信息
     */
    public IMCall<GetRoomInfoResponse> getRoomInfo(long roomid) {
        return new IMCall<GetRoomInfoResponse>() {
            @Override
            public GetRoomInfoResponse handleIMCall() {
                return mRtmqIM.GetRoomInfo(roomid);
            }
        };
    }

    /**
     * 获取房间人数
     */
    public IMCall<GetRoomMemberSizeResponse> getRoomMemberSize(long roomid) {
        return new IMCall<GetRoomMemberSizeResponse>() {
            @Override
            public GetRoomMemberSizeResponse handleIMCall() {
                return mRtmqIM.GetRoomMemberSize(roomid);
            }
        };
    }

    /**
     * 设置房间最大人数
     */
    public IMCall<BaseResponse> setRoomMemberMaxSize(long roomid, int maxSize) {
        return new IMCall<BaseResponse>() {
            @Override
            public BaseResponse handleIMCall() {
                // maxSize is forwarded unvalidated, so zero or negative values reach the native
                // layer as they are.
                return mRtmqIM.SetRoomMemberMaxSize(roomid, maxSize);
            }
        };
    }

    /**
     * 设置房间名字
     */
    public IMCall<BaseResponse> setRoomName(long roomid, String roomName) {
        return new IMCall<BaseResponse>() {
            @Override
            public BaseResponse handleIMCall() {
                return mRtmqIM.SetRoomName(roomid, roomName);
            }
        };
    }

    /**
     * 设置房间密码
     */
    public IMCall<BaseResponse> setRoomPassword(long roomid, String password) {
        return new IMCall<BaseResponse>() {
            @Override
            public BaseResponse handleIMCall() {
                return mRtmqIM.SetRoomPassword(roomid, password);
            }
        };
    }

    /**
     * 获取用户群组列表
     */
    public GetGroupListResponse getGroupList() {
        // Synchronous, like the conversation and local-list methods below that return responses
        // directly.
        return mRtmqIM.GetGroupList();
    }

    /**
     * 创建单聊会话
     */
    public BaseResponse createSingleConversation(String myUid, String targetUid) {
        return mRtmqIM.CreateSingleConversation(myUid, targetUid);
    }

    /**
     * Takes both uids explicitly rather than using mUid, matching createSingleConversation.
     */
    public BaseResponse deleteSingleConversation(String myUid, String friendUid) {
        return mRtmqIM.DeleteSingleConversation(myUid, friendUid);
    }

    /**
     * Deletes all single conversations in one native call with no per-conversation selection.
     */
    public BaseResponse deleteAllSingleConversation() {
        return mRtmqIM.DeleteAllSingleConversation();
    }

    /**
     * 创建群聊会话
     */
    public BaseResponse createGroupConversation(long groupId) {
        return mRtmqIM.CreateGroupConversation(groupId);
    }

    public BaseResponse deleteGroupConversation(long groupId) {
        return mRtmqIM.DeleteGroupConversation(groupId);
    }

    public BaseResponse deleteAllGroupConversation() {
        return mRtmqIM.DeleteAllGroupConversation();
    }

    /**
     * 创建房间会话
     */
    public BaseResponse createRoomConversation(long roomId) {
        return mRtmqIM.CreateRoomConversation(roomId);
    }

    public BaseResponse deleteRoomConversation(long roomId) {
        return mRtmqIM.DeleteRoomConversation(roomId);
    }

    public BaseResponse deleteAllRoomConversation() {
        return mRtmqIM.DeleteAllRoomConversation();
    }


    /**
     * 获取本地单聊列表
     */
    public GetSingleListResponse getLocalSingleList() {
        return mRtmqIM.GetLocalSingleList();
    }

    /**
     * 获取本地群组列表
     */
    public GetGroupListResponse getLocalGroupList() {
        return mRtmqIM.GetLocalGroupList();
    }

    /**
     * 获取本地房间列表
     */
    public GetRoomListResponse getLocalRoomList() {
        return mRtmqIM.GetLocalRoomList();
    }

    /**
     * 获取本地单聊消息
     */
    public PullHisMessageResponse getLocalSingleMessage(String myUid, String toUid, long seqId, int offset, int size) {
        // seqId, offset and size are forwarded untouched. Their paging meaning is defined by
        // RtmqIM.
        return mRtmqIM.GetLocalSingleMessage(myUid, toUid, seqId, offset, size);
    }

    /**
     * 删除单聊中的指定消息
     */
    public BaseResponse deleteLocalSingleMessage(long msgId) {
        // RtmqIM deletes by seqId: look up the seqId of the message with this msgId.
        return mRtmqIM.DeleteLocalSingleMessage(mRtmqIM.QueryLocalSingleMessage(msgId).seqId);
    }

    /**
     * 删除所有单聊的消息
     */
    public BaseResponse deleteLocalAllSingleMessage() {
        // Clears all locally stored single-chat messages in one native call.
        return mRtmqIM.DeleteLocalAllSingleMessage();
    }

    /**
     * 拉取与某人的聊天记录
     */
    public IMCall<PullHisMessageResponse> pullHisSingleMessage(String uid, long seqId, int size) {
        return new IMCall<PullHisMessageResponse>() {
            @Override
            public PullHisMessageResponse handleIMCall() {
                // Fetches history for the given uid; the signature has no myUid, unlike
                // getLocalSingleMessage.
                return mRtmqIM.PullHisSingleMessage(uid, seqId, size);
            }
        };
    }

    /**
     * 拉取房间的聊天记录
     *
     * @param roomid 房间ID
     * @param seqId  消息序号
     * @param size   获取数量
     */
    public IMCall<PullHisMessageResponse> pullHisRoomMessage(long roomid, long seqId, int size) {
        return new IMCall<PullHisMessageResponse>() {
            @Override
            public PullHisMessageResponse handleIMCall() {
                // seqId is the history anchor and size the requested count, both forwarded
                // untouched as with the group variant below.
                return mRtmqIM.PullHisRoomMessage(roomid, seqId, size);
            }
        };
    }

    /**
     * 拉取群组的聊天记录
     *
     * @param groupid 群组ID
     * @param seqId   消息序号
     * @param size    获取数量
     */
    public IMCall<PullHisMessageResponse> pullHisGroupMessage(long groupid, long seqId, int size) {
        return new IMCall<PullHisMessageResponse>() {
            @Override
            public PullHisMessageResponse handleIMCall() {
                return mRtmqIM.PullHisGroupMessage(groupid, seqId, size);
            }
        };
    }

    /**
     * 发送单聊命令
     *
     * @param needSave 为true时将ttl设为1
     */
    public IMCall<SingleCmdRsp> SendIMSingleCommand(ArrayList<String> toUid, ArrayList<Platform> toPlatform, String msg, String toAppid, boolean needSave) {
        return new IMCall<SingleCmdRsp>() {
            @Override
            public SingleCmdRsp handleIMCall() {
                // The request is built inside handleIMCall, so each invocation creates a fresh
                // SingleCmdReq from the captured arguments.
                SingleCmdReq singleCmdReq = new SingleCmdReq();
                singleCmdReq.toAppid = toAppid;
                // The caller's list is assigned directly, so it is shared with the request rather
                // than copied.
                singleCmdReq.toUid = toUid;
                ArrayList<Integer> toPlatformReq = new ArrayList<>();
                // Converts each Platform to its int code in order. For example, [ANDROID] becomes
                // a one-element list holding Platform.ANDROID.value(). A null toPlatform fails
                // here, when the call runs, not when the IMCall is created.
                for (Platform platform : toPlatform) {
                    toPlatformReq.add(platform.value());
                }
                singleCmdReq.toPlatform = toPlatformReq;
                singleCmdReq.msg = msg;
                // When needSave is false, ttl is not assigned and keeps whatever default
                // SingleCmdReq gives it.
                if (needSave) {
                    singleCmdReq.ttl = 1;
                }
                return mRtmqIM.SendIMSingleCommand(singleCmdReq);
            }
        };
    }

    /**
     * 发送房间命令
     *
     * @param needSave 为true时将ttl设为1
     */
    public IMCall<RoomCmdRsp> sendIMRoomCommand(long roomid, String msg, boolean needSave) {
        return new IMCall<RoomCmdRsp>() {
            @Override
            public RoomCmdRsp handleIMCall() {
                // Built inside handleIMCall for the same reason as the single command: each
                // invocation sends a newly built request.
                RoomCmdReq roomCmdReq = new RoomCmdReq();
                roomCmdReq.roomid = roomid;
                roomCmdReq.msg = msg;
                // Same ttl rule as the single command: 1 only when needSave is true, otherwise the
                // RoomCmdReq default.
                if (needSave) {
                    roomCmdReq.ttl = 1;
                }
                return mRtmqIM.SendIMRoomCommand(roomCmdReq);
            }
        };
    }

    /**
     * 设置单聊消息回执
     */
    public IMCall<BaseResponse> setSingleReceipt(TreeSet<Long> msgIds, String toUid) {
        return new IMCall<BaseResponse>() {
            @Override
            public BaseResponse handleIMCall() {
                // All ids in the set are reported in one call to the single recipient toUid.
                // TreeSet keeps them sorted and free of duplicates.
                return mRtmqIM.SetSingleReceipt(msgIds, toUid);
            }
        };
    }

    /**
     * Returns the receipt value as a raw int straight from RtmqIM, synchronously and without
     * wrapping.
     */
    public int GetSingleReceipt(long msgid) {
        return mRtmqIM.GetSingleReceipt(msgid);
    }

    /**
     * 设置IM回调
     */
    public void setonIMCallBack(OnIMCallBack onIMCallBack) {
        // Goes to the base adapter, not the IM adapter, so it receives RtmqBase events.
        mBaseObserverAdapter.setOnIMCallBack(onIMCallBack);
    }

    /**
     * 添加消息回调中间层
     */
    public void addOnMessageCallBack(OnMessageCallBack onMessageCallBack) {
        // Message, command and notify listeners go through the IM adapter, so they receive RtmqIM
        // events.
        mIMObserverAdapter.addOnMessageCallBack(onMessageCallBack);
    }

    /**
     * 添加命令回调中间层
     */
    public void addOnCommandCallBack(OnCommandCallBack onCommandCallBack) {
        mIMObserverAdapter.addOnCommandCallBack(onCommandCallBack);
    }

    /**
     * 添加通知回调中间层
     */
    public void addOnNotifyCallBack(OnNotifyCallBack onNotifyCallBack) {
        mIMObserverAdapter.addOnNotifyCallBack(onNotifyCallBack);
    }

    /**
     * 删除消息回调中间层
     */
    public void removeOnMessageCallBack(OnMessageCallBack onMessageCallBack) {
        // Removal is delegated with the same instance, so the caller must pass the exact object it
        // added.
        mIMObserverAdapter.removeOnMessageCallBack(onMessageCallBack);
    }

    /**
     * 删除命令回调中间层
     */
    public void removeOnCommandCallBack(OnCommandCallBack onCommandCallBack) {
        mIMObserverAdapter.removeOnCommandCallBack(onCommandCallBack);
    }

    /**
     * 删除通知回调中间层
     */
    public void removeOnNotifyCallBack(OnNotifyCallBack onNotifyCallBack) {
        mIMObserverAdapter.removeOnNotifyCallBack(onNotifyCallBack);
    }
}
