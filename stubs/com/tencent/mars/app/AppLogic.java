// Stand-in for Tencent Mars' app callbacks (see Mars.java): the types that the IM service fills.
package com.tencent.mars.app;

/**
 * The callback is stored but never asked for anything, unlike real Mars, which asks it for the
 * account, device and file path.
 */
public class AppLogic {

    public static class AccountInfo {
        public long uin = 0;
    }

    public static class DeviceInfo {
        public String devicename;
        public String devicetype;

        public DeviceInfo(String devicename, String devicetype) {
            this.devicename = devicename;
            this.devicetype = devicetype;
        }
    }

    public interface ICallBack {
        String getAppFilePath();

        AccountInfo getAccountInfo();

        int getClientVersion();

        DeviceInfo getDeviceType();
    }

    private static ICallBack callBack;

    public static void setCallBack(ICallBack callBack) {
        AppLogic.callBack = callBack;
    }
}
