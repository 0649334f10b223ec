package com.eltator.imsocket.remote;

// Receives what the service pushes: -101 connection states, -102 statistics, 1 server messages.
interface IMPushMessageFilter {
    boolean filterMessage(int cmdId, in byte[] buffer);
}
