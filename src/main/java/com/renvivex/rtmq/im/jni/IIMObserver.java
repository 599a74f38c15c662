/*
 * Callbacks for a registered observer, set with setIMObserver. Each message, notification or
 * command arrives with its payload and the transport context.
 */
package com.renvivex.rtmq.im.jni;

import com.renvivex.rtmq.base.jni.RtmqContext;

public interface IIMObserver {

    void onIMMessageCallback(final IMMessage msg, final RtmqContext ctx);

    void onIMNotifyCallback(final IMNotify notify, final RtmqContext ctx);

    void onIMSingleCommandCallback(final SingleCmdData data, final RtmqContext ctx);

    void onIMRoomCommandCallback(final RoomCmdData data, final RtmqContext ctx);

    /**
     * Receives log lines with their source file, line, level and timestamp.
     */
    void onIMLogCallback(final String file, final int line, final String log, final int level, final String timestamp);

}
