/*
 * Java face of a native base library that connects, binds a user and sends data. The constructor
 * loads the library and every other method is a native call.
 */
package com.renvivex.rtmq.base.jni;

public class RtmqBase {

    public RtmqBase(boolean enbaleEncryption) {
        // Chooses which native library to load. The native methods resolve only once a library is
        // loaded, so construct this before calling any of them; a missing library throws
        // UnsatisfiedLinkError here.
        if (enbaleEncryption) {
            System.loadLibrary("rtmq_base_encryption");
        }
        else{
            System.loadLibrary("rtmq_base");
        }
    }

    public native boolean init(final String appid, final String appName, final String appVersion,
                        final String uid, final String appkey, int platform, final String deviceid);


    public native int Bind(final String appid, final String uid, final String token);

    public native int Unbind(final String consumerId);

    public native int setHeartbeat(final int interval);

    public native int getHeartbeat();

    public native BaseResponse sendData(final String topic, final RtmqContext ctx);

    public native void terminate();

    public native void exit();

    public native boolean isConnected();

    public native void setBaseObserver(final IBaseObserver obj);
}
