/*
 * Starts statistics collection once through the enum singleton INSTANCE. init optionally replaces
 * the app key and builds a HiidoInitParam in buildParam, choosing the test key and test server in
 * dev or test environments. It then passes the param and the caller's details to
 * DeviceInfoProvider.start and finally calls StatisStarter.start. The version stored in the param
 * is read from the package manager and normalised by getVerFromStr to a plain "major.minor.patch"
 * form.
 */
package sg.norvino.hiidostatis;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.obvador.app.platform.bridge.DebugLogger;
import com.obvador.app.platform.bridge.DeviceInfoProvider;
import com.obvador.app.platform.bridge.StatisListener;
import com.obvador.app.platform.bridge.StatisStarter;
import com.obvador.app.platform.bridge.UidManager;

import sg.bigo.stalar.util.AppEnv;

public enum SaasStatisInit {
    INSTANCE;

    private static final String TAG = "HiidoStatisInit";

    // hiido-statistic setting
    public static final String HIIDO_STATISTIC_SETTINGS = "hiido_statistic_settings";
    public static final String ENV_HIIDO_EVEN = "ENV_HIIDO_EVEN";
    public static final String ENV_HIIDO_FORCE_TEST = "ENV_HIIDO_FORCE_TEST";
    /**
     * Not final, so it can be changed at runtime; it is read only when the environment is dev or
     * test.
     */
    public static String STATISTIC_HIIDO_TEST_SERVER = "debug.stats.example";

    private final String mTestAppKey = "YOUR_APP_KEY";
    /**
     * init overwrites this when given a non-null key, but in dev or test buildParam uses
     * mTestAppKey instead.
     */
    private String mHiidoAppKey = "YOUR_APP_KEY";
    private static final String APPID = "YOUR_APP_KEY";
    private static final String DOT = ".";
    private static final String SNAPSHOT = "-SNAPSHOT";
    /**
     * A method reference to getUid serves as the listener, so the uid is looked up from UidManager
     * each time the listener is used.
     */
    private StatisListener mOnStatisListener = this::getUid;

    public String getUid() {
        return UidManager.instance.get().getUid();
    }

    /**
     * In dev or test environments the test server and test key replace the configured key.
     * Otherwise the server stays empty.
     */
    private HiidoInitParam buildParam(Context cx, String channel) {
        String key = mHiidoAppKey;
        String server = "";
        if(AppEnv.isDev() || AppEnv.isTest()) {
            // The log shows the configured key, not the test key that is actually used.
            DebugLogger.getLogger("HiidoStatisInit").info("init hiido with test env, appkey:%s", mHiidoAppKey);
            server = STATISTIC_HIIDO_TEST_SERVER;
            key = mTestAppKey;
        }
        // Crash monitoring is turned off explicitly, and the version comes from the installed
        // package rather than from init's versionName argument.
        HiidoInitParam param = HiidoInitParam.builder(cx)
                .setAppKey(key)
                .setAppId(APPID)
                .setFromChannel(channel)
                .setStatisListener(mOnStatisListener)
                .setVersion(getVersionName(cx))
                .setOpenCrashMonitor(false)
                .setTestServer(server)
                .build();
        return param;
    }

    /**
     * Example: "2.14.3-SNAPSHOT" is cut to "2.14.3"; "2.14.3beta" matches the pattern and becomes
     * "2.14.3"; "02.1.0" becomes "2.1.0". A string that does not match after the cut, such as
     * "2.14-SNAPSHOT", is returned unchanged, suffix included.
     */
    private String getVerFromStr(String versionName) {
        String version = versionName;
        if(version != null && version.contains(SNAPSHOT)) {
            version = version.substring(0, version.indexOf(SNAPSHOT));
        }
        if(version != null && version.matches("\\d{1,}\\.\\d{1,}\\.\\d{1,}\\D*")) {
            int beginIdx = 0;
            int dotIdx = version.indexOf(DOT);
            // A component too large for int makes Integer.valueOf throw NumberFormatException,
            // which this method does not catch.
            int firstVer = Integer.valueOf(version.substring(beginIdx, dotIdx));

            beginIdx = dotIdx + 1;
            dotIdx = version.indexOf(DOT, beginIdx);
            int secondVer = Integer.valueOf(version.substring(beginIdx, dotIdx));

            // Everything after the second dot has its non-digits removed, so "3rc" becomes 3; the
            // pattern has already ensured at least one digit comes first.
            int thirdVer = Integer.valueOf(version.substring(dotIdx + 1).replaceAll("\\D*", ""));

            versionName = String.format("%d.%d.%d", firstVer, secondVer, thirdVer);
        }

        return versionName;
    }

    private String getVersionName(Context context) {
        String name = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            // A missing package or a null versionName falls back to "1.0.0".
            return "1.0.0";
        }
        if (name == null) return "1.0.0";
        return getVerFromStr(name);
    }

    public void init(String appKey, Context cx, String versionName, String fromChannel, String nodeCode, String environment) {
        // A null key keeps the key from the previous init or the default.
        if(appKey != null)
            mHiidoAppKey = appKey;

        HiidoInitParam param = buildParam(cx, fromChannel);
        DebugLogger.getLogger("HiidoStatisInit").info(" HiidoInitParam: %s", param.toString());
        // This receives the caller's versionName, which may differ from the normalised version
        // inside param.
        DeviceInfoProvider.instance.start(param, cx, versionName, fromChannel, nodeCode);

        StatisStarter.start();
    }
}
