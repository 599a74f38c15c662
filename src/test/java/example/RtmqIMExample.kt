/*
 * Walks through one client session: it registers a printing listener of each kind, logs in as the
 * chosen uid, sends itself a text message and a single command, creates a room named standup and
 * joins it, then exits. The main looper is idled after each step, so the callbacks a step triggers
 * print right after its result. The message and the command go to the example's own uid because
 * delivery needs the receiver to be online.
 */
package example

import android.os.Looper
import com.renvivex.imsdk.Platform
import com.renvivex.imsdk.RtmqIMClient
import com.renvivex.imsdk.callback.OnCommandCallBack
import com.renvivex.imsdk.callback.OnIMCallBack
import com.renvivex.imsdk.callback.OnMessageCallBack
import com.renvivex.imsdk.callback.OnNotifyCallBack
import com.renvivex.rtmq.im.jni.CreateRoomInfo
import com.renvivex.rtmq.im.jni.IMNotify
import com.renvivex.rtmq.im.jni.RoomCmdData
import com.renvivex.rtmq.im.jni.SingleCmdData
import com.renvivex.rtmq.im.jni.TextContent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A short example of the IM library, run as the README says; the uid is -Duid=… (default alice). */
@RunWith(RobolectricTestRunner::class)
class RtmqIMExample {
    @Test
    fun run() {
        val uid = System.getProperty("uid", "alice")
        val client = RtmqIMClient(true)
        client.setonIMCallBack(object : OnIMCallBack {
            override fun onConnect(appId: String, uid: String) = println("callback onConnect: $appId $uid")
            override fun onDisconnect(code: Int, msg: String) = println("callback onDisconnect: $code $msg")
        })
        client.addOnMessageCallBack(OnMessageCallBack {
            // The cast holds because this example sends only content made by createTextConetent.
            println("callback onMessageReceived: from ${it.fromId}, msgId ${it.msgId}: ${(it.content as TextContent).text}")
        })
        client.addOnCommandCallBack(object : OnCommandCallBack {
            override fun onSingleCommandReceived(data: SingleCmdData) = println("callback onSingleCommandReceived: $data")
            override fun onRoomCommandReceived(data: RoomCmdData) = println("callback onRoomCommandReceived: $data")
        })
        client.addOnNotifyCallBack(object : OnNotifyCallBack {
            override fun onCommonNotifyReceived(notify: IMNotify) = println("callback onCommonNotifyReceived: $notify")
            override fun onRoomNotifyReceived(notify: IMNotify) = println("callback onRoomNotifyReceived: $notify")
        })
        val looper = shadowOf(Looper.getMainLooper())

        println("init as $uid: " + client.init(RuntimeEnvironment.getApplication(), "app", "Example", "1.0", uid, "key", "device", true))
        looper.idle()
        val message = client.buildSingleMessage(client.createTextConetent("hello"), uid)
        println("sendIMMessage: code ${client.sendIMMessage(message).execute().code}, msgId ${message.msgId}")
        looper.idle()
        val command = client.SendIMSingleCommand(arrayListOf(uid), arrayListOf(Platform.ANDROID), "ping", "app", false).execute()
        println("SendIMSingleCommand: code ${command.code}, ${command.message}")
        looper.idle()
        val room = client.createRoom(CreateRoomInfo().apply { name = "standup" }).execute()
        println("createRoom: code ${room.code}, roomid ${room.roomid}")
        println("joinRoom: code ${client.joinRoom(room.roomid, null).execute().code}")
        looper.idle()
        // The onDisconnect that exit triggers prints only after the final idle.
        client.exit()
        looper.idle()
    }
}
