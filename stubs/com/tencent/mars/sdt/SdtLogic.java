// Stand-in for Tencent Mars' signal detection (see Mars.java): the stand-in runs no detection, so
// it reports no results to the callback that it is given.
package com.tencent.mars.sdt;

public class SdtLogic {

    public interface ICallBack {
        void reportSignalDetectResults(String resultsJson);
    }

    private static ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        SdtLogic.callBack = callBack;
    }
}
