/*
 * Checks RtmqIMClient end to end under Robolectric: each test logs a uid in, makes calls, and
 * compares their codes and what the registered listeners heard. Listeners append short strings to
 * the shared events list, and the tests idle the main looper before comparing so that posted
 * deliveries have run. login wraps init and can be called again to switch user; send builds and
 * sends a text message and returns it; enqueue waits for an asynchronous answer on the main
 * thread. Together the tests pin down the rules for online delivery, rooms, conversations,
 * receipts and notify routing.
 */
package com.renvivex.imsdk

import android.os.Looper
import com.google.gson.Gson
import com.renvivex.imsdk.bean.RoomNotifyDataBean
import com.renvivex.imsdk.callback.OnCommandCallBack
import com.renvivex.imsdk.callback.OnIMCallBack
import com.renvivex.imsdk.callback.OnMessageCallBack
import com.renvivex.imsdk.callback.OnNotifyCallBack
import com.renvivex.rtmq.base.jni.BaseResponse
import com.renvivex.rtmq.base.jni.PlatformType
import com.renvivex.rtmq.base.jni.RtmqContext
import com.renvivex.rtmq.im.jni.CreateRoomInfo
import com.renvivex.rtmq.im.jni.IMMessage
import com.renvivex.rtmq.im.jni.IMNotify
import com.renvivex.rtmq.im.jni.RoomCmdData
import com.renvivex.rtmq.im.jni.RtmqIM
import com.renvivex.rtmq.im.jni.SingleCmdData
import com.renvivex.rtmq.im.jni.SingleCmdReq
import com.renvivex.rtmq.im.jni.SingleCmdRsp
import com.renvivex.rtmq.im.jni.TextContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.TreeMap
import java.util.TreeSet

@RunWith(RobolectricTestRunner::class)
class RtmqIMClientTest {
    private val client = RtmqIMClient(true)
    private val events = mutableListOf<String>()
    /**
     * Casts content to TextContent, so only text messages may reach this listener; the custom
     * message in these tests goes to bob, who is not online.
     */
    private val messages = OnMessageCallBack { events += "message ${it.fromId} ${(it.content as TextContent).text}" }
    private val commands = object : OnCommandCallBack {
        override fun onSingleCommandReceived(data: SingleCmdData) { events += "single ${data.fromUid} ${data.msg}" }
        override fun onRoomCommandReceived(data: RoomCmdData) { events += "room ${data.roomid} ${data.msg}" }
    }
    private val notifies = object : OnNotifyCallBack {
        override fun onCommonNotifyReceived(notify: IMNotify) { events += "common ${notify.notifyId}" }
        override fun onRoomNotifyReceived(notify: IMNotify) {
            // notifyData is JSON read into RoomNotifyDataBean; fields absent from it print as
            // null, or as 0 for reason, so "{}" gives "null null 0 null null".
            val data = Gson().fromJson(notify.notifyData, RoomNotifyDataBean::class.java)
            events += "room ${notify.notifyId} ${data.roomid} ${data.uid} ${data.reason} ${data.roomName} ${data.roomMaxSize}"
        }
    }

    private val connection = object : OnIMCallBack {
        override fun onConnect(appId: String, uid: String) { events += "connect $appId $uid" }
        override fun onDisconnect(code: Int, msg: String) { events += "disconnect $code" }
    }

    /**
     * init answers false for an empty uid; calling it again with another uid makes that user the
     * current one, which the room test relies on.
     */
    private fun login(uid: String) =
        client.init(RuntimeEnvironment.getApplication(), "app", "Assistant", "1.0", uid, "key", "device", true)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the sent message so that tests can read its msgId afterwards.
     */
    private fun send(text: String, to: String) = client.buildSingleMessage(client.createTextConetent(text), to)
        .also { client.sendIMMessage(it).execute() }

    /** Enqueues the call and runs the main looper until it answers: the result, or the IMException. */
    private fun <T> enqueue(call: IMCall<T>): Any? {
        var result: Any? = null
        call.enqueue(object : OnIMResponse<T> {
            // An answer delivered off the main thread is discarded, so the wait below runs out,
            // enqueue returns null and the caller's cast fails the test.
            override fun onReceived(t: T) { result = t.takeIf { Looper.myLooper() == Looper.getMainLooper() } }
            override fun onError(e: IMException) { result = e }
        })
        // Polls for up to 5000 ms, sleeping 10 ms and idling each round so that an answer posted
        // to the main looper can run.
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        return result
    }

    @Test
    fun connectsOnlyWithAUidAndExits() {
        client.setonIMCallBack(connection)
        // An empty uid makes init answer false and sends no connect event, as the final list
        // shows.
        assertFalse(login(""))
        assertTrue(login("alice"))
        client.setCachePath(RuntimeEnvironment.getApplication().cacheDir.path)
        // exit reports a disconnect with code 0 to the connection callback.
        client.exit()
        idle()
        assertEquals(listOf("connect app alice", "disconnect 0"), events)
    }

    @Test
    fun messagesReachTheOnlineUidOnceUntilRemoved() {
        login("alice")
        // A listener may remove itself while the message is handed round; the next still hears it.
        client.addOnMessageCallBack(object : OnMessageCallBack {
            // Removes itself from inside its own callback during the first delivery.
            override fun onMessageReceived(msg: IMMessage) { events += "once"; client.removeOnMessageCallBack(this) }
        })
        client.addOnMessageCallBack(messages)
        // The listener is added twice but heard once per message, so a repeated add does not
        // duplicate it.
        client.addOnMessageCallBack(messages)
        val text = client.createTextConetent("hi")
        // alice is logged in, so this message is delivered; listeners run in the order they were
        // added, so "once" comes first.
        assertEquals(0, client.sendIMMessage(client.buildSingleMessage(text, "alice")).execute().code)
        // Answers 0 although bob is not online, and this message is never heard here.
        val custom = client.buildSingleMessage(client.createCustomConetent("{}"), "bob", Platform.WEB, "app")
        assertEquals(0, client.sendIMMessage(custom).execute().code)
        // Group 7 was never created, yet the send still answers 0 and nothing is heard.
        assertEquals(0, client.sendIMMessage(client.buildGroupMessage(text, 7)).execute().code)
        // Room 1 does not exist yet, so the current user is not in it.
        assertEquals(IMErrorCode.ERR_ROOM_NOT_IN_ROOM, client.sendIMMessage(client.buildRoomMessage(text, 1)).execute().code)
        // The creator is a member of its room, so the room message "all" comes back to alice.
        val room = client.createRoom(CreateRoomInfo()).execute().roomid
        assertEquals(0, client.sendIMMessage(client.buildRoomMessage(client.createTextConetent("all"), room)).execute().code)
        idle()
        // One removal undoes the double add: "gone" is sent but not heard.
        client.removeOnMessageCallBack(messages)
        send("gone", "alice")
        idle()
        assertEquals(listOf("once", "message alice hi", "message alice all"), events)
    }

    @Test
    fun commandsReachTheOnlineUidAndRoomMembers() {
        login("alice")
        client.addOnCommandCallBack(commands)
        val ping = client.SendIMSingleCommand(arrayListOf("alice"), arrayListOf(Platform.ANDROID), "ping", "app", false)
        // alice is online, so the ping comes back as "single alice ping".
        assertEquals(0, ping.execute().code)
        val offline = client.SendIMSingleCommand(arrayListOf("bob"), arrayListOf(Platform.ANDROID), "ping", "app", false)
        // bob is not logged in, so the command fails with the offline code.
        assertEquals(IMErrorCode.ERR_SIGNALING_END_DIVICE_OFFLINE, offline.execute().code)
        val room = client.createRoom(CreateRoomInfo()).execute().roomid
        // The first room this client creates gets id 1, as "room 1 all" shows; the creator hears
        // its own room command.
        assertEquals(0, client.sendIMRoomCommand(room, "all", true).execute().code)
        // An unknown id and a room just left give different codes: ROOMID_INCORRECT for 9 and
        // NOT_IN_ROOM after quitRoom.
        assertEquals(IMErrorCode.ERR_SIGNALING_ROOMID_INCORRECT, client.sendIMRoomCommand(9, "x", false).execute().code)
        client.quitRoom(room).execute()
        assertEquals(IMErrorCode.ERR_SIGNALING_NOT_IN_ROOM, client.sendIMRoomCommand(room, "x", false).execute().code)
        idle()
        client.removeOnCommandCallBack(commands)
        ping.execute()
        idle()
        assertEquals(listOf("single alice ping", "room 1 all"), events)
    }

    @Test
    fun singleCommandMapsPlatformsAndSetsTtlOnlyToSave() {
        val sent = mutableListOf<SingleCmdReq>()
        // Replaces the private mRtmqIM with an RtmqIM subclass that records each request and
        // returns an empty SingleCmdRsp, so the platform and ttl mapping is checked without
        // delivering anything.
        RtmqIMClient::class.java.getDeclaredField("mRtmqIM").apply { isAccessible = true }.set(client, object : RtmqIM() {
            override fun SendIMSingleCommand(req: SingleCmdReq) = SingleCmdRsp().also { sent += req }
        })
        client.SendIMSingleCommand(arrayListOf("a", "b"), arrayListOf(Platform.IOS, Platform.LINUX), "m", "app", true).execute()
        client.SendIMSingleCommand(arrayListOf("a"), arrayListOf(Platform.WEB), "m", "app", false).execute()
        // Platforms map one to one and in order: IOS and LINUX become 3 and 7, and WEB becomes 4.
        assertEquals(listOf(listOf(3, 7), listOf(4)), sent.map { it.toPlatform })
        // A save flag of true gives ttl 1, and false gives 0.
        assertEquals(listOf(1, 0), sent.map { it.ttl })
        // getEnumFromValue gives back each PlatformType from its own value.
        assertEquals(PlatformType.values().toList(), PlatformType.values().map { PlatformType.getEnumFromValue(it.value) })
    }

    @Test
    fun roomsFollowPasswordSizeAndCreatorRules() {
        login("alice")
        client.addOnNotifyCallBack(notifies)
        // With maxSize 1 the creator alone fills the room, which is why bob is turned away below.
        val info = CreateRoomInfo().apply { password = "pw"; maxSize = 1 }
        val room = client.createRoom(info).execute().roomid
        // createRoom leaves whiteAppids set on the info it was given.
        assertNotNull(info.whiteAppids)
        assertEquals(IMErrorCode.ERR_ROOM_PASSWORD_INCORRECT, client.joinRoom(room, "bad").execute().code)
        assertEquals(0, client.joinRoom(room, "pw").execute().code)
        assertEquals(0, client.setRoomName(room, "standup").execute().code)
        // With an empty password bob can later join with an empty string.
        assertEquals(0, client.setRoomPassword(room, "").execute().code)
        assertEquals(listOf(0, 0, 0), listOf(client.getRoomInfo(room), client.getRoomMember(room), client.getRoomMemberSize(room)).map { it.execute().code })
        assertEquals(listOf(IMErrorCode.ERR_ROOM_GET_ROOM_INFO_FAILED, IMErrorCode.ERR_ROOM_GET_ROOM_MEMBER_FAILED,
            IMErrorCode.ERR_ROOM_GET_ROOM_MEMBER_SIZE_FAILED),
            listOf(client.getRoomInfo(9), client.getRoomMember(9), client.getRoomMemberSize(9)).map { it.execute().code })
        login("bob")
        assertEquals(IMErrorCode.ERR_ROOM_ROOM_MEMBER_OVER_LIMIT, client.joinRoom(room, "").execute().code)
        // Only the creator may resize or delete the room; bob gets NOT_PERMISSION for both.
        assertEquals(IMErrorCode.ERR_ROOM_NOT_PERMISSION, client.setRoomMemberMaxSize(room, 5).execute().code)
        login("alice")
        assertEquals(0, client.setRoomMemberMaxSize(room, 5).execute().code)
        login("bob")
        assertEquals(0, client.joinRoom(room, "").execute().code)
        assertEquals(IMErrorCode.ERR_ROOM_NOT_PERMISSION, client.deleteRoom(room).execute().code)
        assertEquals(0, client.quitRoom(room).execute().code)
        // A second quit fails because bob has already left, and the second delete at the end fails
        // once the room is gone.
        assertEquals(IMErrorCode.ERR_ROOM_NOT_IN_ROOM, client.quitRoom(room).execute().code)
        login("alice")
        assertEquals(0, client.deleteRoom(room).execute().code)
        assertEquals(IMErrorCode.ERR_ROOM_DELETE_ROOM_FAILED, client.deleteRoom(room).execute().code)
        idle()
        client.removeOnNotifyCallBack(notifies)
        // Trace: a single 200 for alice before the rename, then 203 carrying roomName for the
        // rename and 203 carrying roomMaxSize for the resize, 200 and 201 (reason 1) for bob's
        // join and quit, and 202 for alice's delete; the password change and the failed calls add
        // nothing.
        assertEquals(listOf("room 200 1 alice 0 null null", "room 203 1 alice 0 standup null",
            "room 203 1 alice 0 null 5", "room 200 1 bob 0 null null", "room 201 1 bob 1 null null",
            "room 202 1 alice 0 null null"), events.filter { it.startsWith("room") })
    }

    @Test
    fun conversationsAndTheLocalStore() {
        login("alice")
        assertEquals(0, client.createSingleConversation("app", "bob").code)
        assertEquals(listOf("app bob"), client.localSingleList.singles.map { "${it.appid} ${it.uid}" })
        assertEquals(0, client.deleteSingleConversation("app", "bob").code)
        // Deleting something that is already gone answers IMException.CODE_ERROR rather than 0.
        assertEquals(IMException.CODE_ERROR, client.deleteSingleConversation("app", "bob").code)
        client.createGroupConversation(7)
        client.createRoomConversation(1)
        assertEquals(0, client.deleteGroupConversation(7).code)
        // Clearing all room conversations removes room 1, so deleting it by id afterwards fails.
        assertEquals(0, client.deleteAllRoomConversation().code)
        assertEquals(IMException.CODE_ERROR, client.deleteRoomConversation(1).code)
        assertEquals(listOf(0, 0, 0, 0, 0), listOf(client.deleteAllSingleConversation(), client.deleteAllGroupConversation(),
            client.localGroupList, client.localRoomList, client.groupList).map { it.code })
        assertEquals(0, client.getLocalSingleMessage("alice", "bob", 0, 0, 10).code)
        // A room command takes a seqId too, so the messages' msgIds and seqIds differ.
        client.sendIMRoomCommand(client.createRoom(CreateRoomInfo()).execute().roomid, "x", false).execute()
        val first = send("one", "bob")
        val second = send("two", "bob")
        assertEquals(0, client.deleteLocalSingleMessage(first.msgId).code)
        // A msgId can be deleted only once; the delete-all that follows removes the second message
        // too.
        assertEquals(IMException.CODE_ERROR, client.deleteLocalSingleMessage(first.msgId).code)
        assertEquals(0, client.deleteLocalAllSingleMessage().code)
        assertEquals(IMException.CODE_ERROR, client.deleteLocalSingleMessage(second.msgId).code)
    }

    @Test
    fun historyIsPulledOnTheMainThread() {
        login("alice")
        // Each pull runs asynchronously and must answer 0 on the main thread; otherwise enqueue
        // returns null and the cast fails.
        for (call in listOf(client.pullHisSingleMessage("bob", 0, 10), client.pullHisRoomMessage(1, 0, 10), client.pullHisGroupMessage(7, 0, 10))) {
            assertEquals(0, (enqueue(call) as BaseResponse).code)
        }
    }

    @Test
    fun receiptsLoginPlatformAndPrivateInfo() {
        login("alice")
        val msg = send("hi", "bob")
        // A receipt set for this msgId makes GetSingleReceipt answer 1, and the next msgId answers
        // 0.
        assertEquals(0, client.setSingleReceipt(TreeSet(listOf(msg.msgId)), "bob").execute().code)
        assertEquals(1, client.GetSingleReceipt(msg.msgId))
        assertEquals(0, client.GetSingleReceipt(msg.msgId + 1))
        assertEquals(0, client.getLoginPlatform("alice").execute().code)
        // A login platform is found only for an online uid, so offline bob gets the offline code.
        assertEquals(IMErrorCode.ERR_SIGNALING_END_DIVICE_OFFLINE, client.getLoginPlatform("bob").execute().code)
        assertEquals(0, client.setUserPrivateInfo(TreeMap(mapOf("k" to "v", "x" to "y"))).code)
        // Only asked keys that have a value come back: k is returned, z has no value and x was
        // never asked for.
        assertEquals(mapOf("k" to "v"), client.getUserPrivateInfo("alice", 2, TreeSet(listOf("k", "z"))).info)
    }

    @Test
    fun enqueueAnswersAFailingCodeAsIMExceptionAndCancelDropsTheResult() {
        login("alice")
        // A failing code reaches onError as an IMException that carries the code as errorCode.
        assertEquals(IMErrorCode.ERR_SIGNALING_END_DIVICE_OFFLINE, (enqueue(client.getLoginPlatform("bob")) as IMException).errorCode)
        var answered = false
        val call = client.getLoginPlatform("alice")
        call.enqueue(object : OnIMResponse<Any> {
            override fun onReceived(t: Any) { answered = true }
            override fun onError(e: IMException) { answered = true }
        })
        // Cancelling straight after enqueue keeps both callbacks from running, even after 200 ms
        // and an idle.
        call.cancel()
        Thread.sleep(200)
        idle()
        assertFalse(answered)
        // Calls share one pool: enqueuing many leaves no more threads than it has.
        val threads = Thread.getAllStackTraces().size
        // Enqueuing availableProcessors plus ten calls must add at most availableProcessors
        // threads.
        repeat(Runtime.getRuntime().availableProcessors() + 10) { enqueue(client.getLoginPlatform("alice")) }
        assertTrue(Thread.getAllStackTraces().size - threads <= Runtime.getRuntime().availableProcessors())
    }

    @Test
    fun notifyIdsGoToCommonOrRoomListeners() {
        val adapter = IMObserverAdapter()
        adapter.addOnNotifyCallBack(notifies)
        // Ids 1 and 15 go to the common listener, 100 and 199 to no listener, and 200 to the room
        // listener.
        for (id in listOf(1, 15, 100, 199, 200)) {
            adapter.onIMNotifyCallback(IMNotify().apply { notifyId = id; notifyData = "{}" }, RtmqContext())
        }
        idle()
        assertEquals(listOf("common 1", "common 15", "room 200 null null 0 null null"), events)
    }

    @Test
    fun baseEventsBeforeACallbackAreDropped() {
        val adapter = BaseObserverAdapter()
        // An event that arrives before any callback is set is dropped, and it is not replayed once
        // setOnIMCallBack is called.
        adapter.onConnectCallback("early", "u")
        adapter.setOnIMCallBack(connection)
        adapter.onDisconnectCallback(3, "gone")
        idle()
        assertEquals(listOf("disconnect 3"), events)
    }
}
