// Stand-in for Tencent Mars (not served, and its native libraries do not load on the JVM): the
// calls that the IM service makes. The long link itself is StnLogic.
package com.tencent.mars;

import android.content.Context;
import android.os.Handler;

import com.tencent.mars.stn.StnLogic;

/**
 * Real Mars starts and stops its native core here, but these calls only set the foreground flag
 * and close the link.
 */
public class Mars {

    /** Nothing to load: the stand-in has no native part, and its callbacks come on its own thread. */
    public static void init(Context context, Handler handler) {
    }

    public static void onCreate(boolean foreground) {
        BaseEvent.onForeground(foreground);
    }

    public static void onDestroy() {
        BaseEvent.onForeground(false);
        StnLogic.reset();
    }
}
