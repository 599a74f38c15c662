/*
 * Stand-in for the native libraries rtmq_base and rtmq_base_encryption and the connection to the
 * IM server: a Robolectric shadow of RtmqBase, with one client whose uid is online after init.
 */
package rtmq.stub;

import com.renvivex.rtmq.base.jni.IBaseObserver;
import com.renvivex.rtmq.base.jni.RtmqBase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = RtmqBase.class, isInAndroidSdk = false)
public class ShadowRtmqBase {
    static String onlineUid;
    private static IBaseObserver observer;

    @Resetter
    public static void reset() {
        onlineUid = null;
        observer = null;
    }

    @Implementation
    protected void setBaseObserver(IBaseObserver obj) {
        observer = obj;
    }

    /** Without a uid nobody connects. */
    @Implementation
    protected boolean init(String appid, String appName, String appVersion, String uid, String appkey,
                           int platform, String deviceid) {
        if (uid == null || uid.isEmpty()) {
            return false;
        }
        onlineUid = uid;
        if (observer != null) {
            observer.onConnectCallback(appid, uid);
        }
        return true;
    }

    @Implementation
    protected void exit() {
        onlineUid = null;
        if (observer != null) {
            observer.onDisconnectCallback(0, "exit");
        }
    }
}
