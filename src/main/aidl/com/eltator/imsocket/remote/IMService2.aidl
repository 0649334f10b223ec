package com.eltator.imsocket.remote;

import com.eltator.imsocket.remote.IMPushMessageFilter;
import com.eltator.imsocket.remote.IMTaskWrapper;

// The long-link service as its clients see it (IMService binds IMServiceStub).
interface IMService2 {
    int addTask(IMTaskWrapper taskWrapper);
    void cancelTask(int taskId);
    void registerFilter(IMPushMessageFilter filter);
    void unregisterFilter(IMPushMessageFilter filter);
    boolean isRunning();
    // 1 in the foreground, 0 in the background
    void setPollInterval(int interval);
    // "reconnect" or "nextServer"
    String queryInfo(String method);
    void setLogLevel(int level);
}
