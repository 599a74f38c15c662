/*
 * Receives message, command, notify and log events from the native IM layer, logs them, and fans
 * each event out to registered listeners on the main thread. Three listener lists, one each for
 * messages, commands and notifies, are filled and emptied through the add and remove methods.
 * Notifies are split by id into common and room callbacks, and some id ranges are dropped. Log
 * events are only written to IMLog.
 */
package com.renvivex.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.renvivex.imsdk.callback.OnCommandCallBack;
import com.renvivex.imsdk.callback.OnMessageCallBack;
import com.renvivex.imsdk.callback.OnNotifyCallBack;
import com.renvivex.rtmq.base.jni.RtmqContext;
import com.renvivex.rtmq.im.jni.IIMObserver;
import com.renvivex.rtmq.im.jni.IMMessage;
import com.renvivex.rtmq.im.jni.IMNotify;
import com.renvivex.rtmq.im.jni.RoomCmdData;
import com.renvivex.rtmq.im.jni.SingleCmdData;
import com.renvivex.rtmq.im.jni.TextContent;

import java.util.ArrayList;
import java.util.List;

public class IMObserverAdapter implements IIMObserver {

    /**
     * Every listener call is posted here, so listeners run on the UI thread, never on the native
     * callback thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Each list stays null until its first add call; the null checks in the callbacks mean no task
     * is posted before then.
     */
    private List<OnMessageCallBack> mOnMessageCallBacks;
    private List<OnCommandCallBack> mOnCommandCallBacks;
    private List<OnNotifyCallBack>  mOnNotifyCallBacks;

    @Override
    public void onIMMessageCallback(IMMessage msg, RtmqContext context) {
        // 文本消息
        if (msg.msgType == 1) {
            // Only type 1 is cast to TextContent, and only for logging; messages of every type are
            // still forwarded below.
            TextContent content = (TextContent) msg.content;
            IMLog.d("onIMMessageCallback: content = [" + content.text + "], extras = [" + content.extras + "]");
        }

        // The list is checked when the event arrives. The listeners are read again when the posted
        // task runs, so removals made in between still take effect; a copy is walked, so a listener
        // may remove itself while it is called.
        if (mOnMessageCallBacks != null) {
            mHandler.post(() -> {
                for (OnMessageCallBack onMessageCallBack : new ArrayList<>(mOnMessageCallBacks)) {
                    onMessageCallBack.onMessageReceived(msg);
                }
            });
        }
    }

    @Override
    public void onIMSingleCommandCallback(SingleCmdData data, RtmqContext context) {
        IMLog.d("onIMSingleCommandCallback: data = [" + data.toString() + "], context = [" + context.toString() + "]");

        // Single and room commands share one listener list; each listener gets
        // onSingleCommandReceived here and onRoomCommandReceived for room commands.
        if (mOnCommandCallBacks != null) {
            mHandler.post(() -> {
                for (OnCommandCallBack onCommandCallBack : new ArrayList<>(mOnCommandCallBacks)) {
                    onCommandCallBack.onSingleCommandReceived(data);
                }
            });
        }
    }

    @Override
    public void onIMRoomCommandCallback(RoomCmdData data, RtmqContext context) {
        IMLog.d("onIMRoomCommandCallback: data = [" + data.toString() + "], context = [" + context.toString() + "]");

        if (mOnCommandCallBacks != null) {
            mHandler.post(() -> {
                for (OnCommandCallBack onCommandCallBack : new ArrayList<>(mOnCommandCallBacks)) {
                    onCommandCallBack.onRoomCommandReceived(data);
                }
            });
        }
    }

    @Override
    public void onIMNotifyCallback(IMNotify notify, RtmqContext context) {
        IMLog.d("onIMNotifyCallback: notify = [" + notify.toString() + "], context = [" + context.toString() + "]");

        if (mOnNotifyCallBacks != null) {
            // Routing is by notifyId range: for example id 2 goes to onCommonNotifyReceived, 150
            // is dropped, and 201 goes to onRoomNotifyReceived.
            mHandler.post(() -> {
                // 通用通知
                if (notify.notifyId >= 1 && notify.notifyId <= 15) {
                    for (OnNotifyCallBack onNotifyCallBack : new ArrayList<>(mOnNotifyCallBacks)) {
                        onNotifyCallBack.onCommonNotifyReceived(notify);
                    }
                    return;
                }

                // 信令，透传
                if (notify.notifyId >= 100 && notify.notifyId < 200) {
                    // Signaling and pass-through ids 100 to 199 end here without reaching any
                    // listener.
                    return;
                }

                // 聊天室
                if (notify.notifyId >= 200) {
                    // Reached for any id of 200 or more, with no upper bound; ids of 0 or below
                    // and 16 to 99 match no branch and are dropped.
                    for (OnNotifyCallBack onNotifyCallBack : new ArrayList<>(mOnNotifyCallBacks)) {
                        onNotifyCallBack.onRoomNotifyReceived(notify);
                    }
                }
            });
        }
    }

    @Override
    public void onIMLogCallback(String logPath, int logSize, String currentLogPath, int logSeverity, String content) {
        // Same severity mapping as the base observer: 0 to 3 become DEBUG to ERROR, and other
        // values keep the fallback label.
        String severity = "err_severity";

        switch (logSeverity) {
            case 0:
                severity = "DEBUG";
                break;
            case 1:
                severity = "INFO";
                break;
            case 2:
                severity = "WARN";
                break;
            case 3:
                severity = "ERROR";
                break;
        }

        IMLog.d("onIMLogCallback: [" + severity + " " + logPath + "(" + logSize + ") " + currentLogPath + "] " + content);
    }

    public void addOnMessageCallBack(OnMessageCallBack onMessageCallBack) {
        if (mOnMessageCallBacks == null) {
            mOnMessageCallBacks = new ArrayList<>();
        }

        // contains uses equals, so adding the same listener twice keeps one entry and it is called
        // once per event.
        if (!mOnMessageCallBacks.contains(onMessageCallBack)) {
            mOnMessageCallBacks.add(onMessageCallBack);
        }
    }

    public void addOnCommandCallBack(OnCommandCallBack onCommandCallBack) {
        if (mOnCommandCallBacks == null) {
            mOnCommandCallBacks = new ArrayList<>();
        }

        if (!mOnCommandCallBacks.contains(onCommandCallBack)) {
            mOnCommandCallBacks.add(onCommandCallBack);
        }
    }

    public void addOnNotifyCallBack(OnNotifyCallBack onNotifyCallBack) {
        if (mOnNotifyCallBacks == null) {
            mOnNotifyCallBacks = new ArrayList<>();
        }

        if (!mOnNotifyCallBacks.contains(onNotifyCallBack)) {
            mOnNotifyCallBacks.add(onNotifyCallBack);
        }
    }

    public void removeOnMessageCallBack(OnMessageCallBack onMessageCallBack) {
        // Removing a listener that was never added does nothing; an emptied list stays allocated,
        // so events still post a task that finds no listeners.
        if (mOnMessageCallBacks != null && mOnMessageCallBacks.contains(onMessageCallBack)) {
            mOnMessageCallBacks.remove(onMessageCallBack);
        }
    }

    public void removeOnCommandCallBack(OnCommandCallBack onCommandCallBack) {
        if (mOnCommandCallBacks != null && mOnCommandCallBacks.contains(onCommandCallBack)) {
            mOnCommandCallBacks.remove(onCommandCallBack);
        }
    }

    public void removeOnNotifyCallBack(OnNotifyCallBack onNotifyCallBack) {
        if (mOnNotifyCallBacks != null && mOnNotifyCallBacks.contains(onNotifyCallBack)) {
            mOnNotifyCallBacks.remove(onNotifyCallBack);
        }
    }
}
