package com.eltator.imsocket.remote;

import android.os.Bundle;

// One request over the long link: its settings, its bytes out, its reply in and its end.
interface IMTaskWrapper {
    Bundle getTaskInfo();
    byte[] getPayload();
    int sendPayload(in byte[] buf);
    void updateState(int errType, int errCode);
}
