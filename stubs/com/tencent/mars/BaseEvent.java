// Stand-in for Tencent Mars' events (see Mars.java): the app's foreground and network changes.
package com.tencent.mars;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mars.stn.StnLogic;

/**
 * The flag only changes here and is read by StnLogic, whereas real Mars hands foreground and
 * network events to its native core.
 */
public class BaseEvent {

    /** A long link that is lost is opened again only in the foreground. */
    public static volatile boolean foreground;

    public static void onForeground(boolean foreground) {
        BaseEvent.foreground = foreground;
    }

    public static void onNetworkChange() {
        StnLogic.makesureLongLinkConnected();
    }

    public static class ConnectionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChange();
        }
    }
}
