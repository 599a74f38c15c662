/*
 * Part of the RTMQ stand-in: registers the shadows of RtmqBase and RtmqIM with Robolectric
 * (named in src/test/resources/META-INF/services), which instruments their packages and calls
 * their @Resetter methods between runs.
 */
package rtmq.stub;

import com.renvivex.rtmq.base.jni.RtmqBase;
import com.renvivex.rtmq.im.jni.RtmqIM;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class RtmqShadowProvider implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        ShadowRtmqBase.reset();
        ShadowRtmqIM.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[] {"com.renvivex.rtmq"};
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return List.of(Map.entry(RtmqBase.class.getName(), ShadowRtmqBase.class.getName()),
                Map.entry(RtmqIM.class.getName(), ShadowRtmqIM.class.getName()));
    }
}
