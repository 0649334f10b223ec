/*
 * Carries the settings for starting the statistics service: a Context, app key and id, channel,
 * version, two listeners, a test server address, a crash-monitor flag and a uid. Instances are
 * usually made through HiidoInitParamBuilder. Its build copies every builder field onto a new
 * HiidoInitParam through the static setters, each of which takes the target object as its first
 * argument. Getters expose the values, and toString prints them all for logging.
 */
package sg.norvino.hiidostatis;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvador.app.platform.bridge.ActAdditionListener;
import com.obvador.app.platform.bridge.ExtraInfo;
import com.obvador.app.platform.bridge.StatisListener;

public class HiidoInitParam {
    public Context context;

    public String appKey;
    public String appId;
    public String fromChannel;
    public String version;

    public StatisListener statisListener;

    public ActAdditionListener actAdditionListener;
    public String testServer;
    /**
     * The true default holds only for instances created directly; build always overwrites it with
     * the builder's value, which defaults to false.
     */
    public boolean openCrashMonitor = true;

    /**
     * Has no getter and is read only by toString in this class.
     */
    public long uid;

    /**
     * The static setters assign one field on the given instance; build uses them to fill a fresh
     * object.
     */
    public static void setUid(HiidoInitParam hiidoInitParam, long uid) {
        hiidoInitParam.uid = uid;
    }

    public static void setVersion(HiidoInitParam hiidoInitParam, String version) {
        hiidoInitParam.version = version;
    }

    public static void setAppId(HiidoInitParam hiidoInitParam, String appId) {
        hiidoInitParam.appId = appId;
    }

    /**
     * The builder keeps the application context, not the Context passed in.
     */
    public static HiidoInitParamBuilder builder(@NonNull Context context) {
        return new HiidoInitParamBuilder(context);
    }

    /**
     * The body is empty; build calls it with null, so it changes nothing.
     */
    public static void ignoreExtra(HiidoInitParam hiidoInitParam, ExtraInfo ei) {
    }

    /**
     * Always returns null.
     */
    public ExtraInfo getExtra() {
        return null;
    }

    public String getAppId() {
        return appId;
    }

    public StatisListener getStatisListener() {
        return statisListener;
    }

    public boolean isOpenCrashMonitor() {
        return openCrashMonitor;
    }

    public static void setActAdditionListener(HiidoInitParam hiidoInitParam,
        ActAdditionListener actAdditionListener) {
        hiidoInitParam.actAdditionListener = actAdditionListener;
    }

    public static void setStatisListener(HiidoInitParam hiidoInitParam, StatisListener statisListener) {
        hiidoInitParam.statisListener = statisListener;
    }

    public static void setOpenCrashMonitor(HiidoInitParam hiidoInitParam, boolean openCrashMonitor) {
        hiidoInitParam.openCrashMonitor = openCrashMonitor;
    }

    public static void setFromChannel(HiidoInitParam hiidoInitParam, String fromChannel) {
        hiidoInitParam.fromChannel = fromChannel;
    }

    public static void setContext(HiidoInitParam hiidoInitParam, Context context) {
        hiidoInitParam.context = context;
    }

    public static void setTestServer(HiidoInitParam hiidoInitParam, String testServer) {
        hiidoInitParam.testServer = testServer;
    }

    public static void setAppKey(HiidoInitParam hiidoInitParam, String appKey) {
        hiidoInitParam.appKey = appKey;
    }

    public String getTestServer() {
        return testServer;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getFromChannel() {
        return fromChannel;
    }

    public String getVersion() {
        return version;
    }

    public Context getContext() {
        return context;
    }

    public ActAdditionListener getActAdditionListener() {
        return actAdditionListener;
    }

    /**
     * Fluent setters return the builder itself, so calls chain and end in build.
     */
    public static class HiidoInitParamBuilder {
        public StatisListener statisListener;
        public ActAdditionListener actAdditionListener;
        public final Context context;
        public String appKey;
        public String appId;
        public String fromChannel;
        public String testServer;
        /**
         * There is no initializer, so this stays false unless setOpenCrashMonitor(true) is called,
         * and built params then have crash monitoring off.
         */
        public boolean openCrashMonitor;
        public String version;
        /**
         * uid and actAdditionListener have no fluent setters; unless these public fields are
         * assigned directly, build copies 0 and null.
         */
        public long uid;

        public HiidoInitParamBuilder(@NonNull Context context) {
            // Calling getApplicationContext means a null context throws NullPointerException here,
            // and the param never holds an Activity or other short-lived Context.
            this.context = context.getApplicationContext();
        }

        /**
         * Each call makes a new HiidoInitParam, so the builder can be reused; later changes to the
         * builder do not affect params already built.
         */
        public HiidoInitParam build() {
            HiidoInitParam hiidoInitParam = new HiidoInitParam();
            HiidoInitParam.setContext(hiidoInitParam, this.context);
            HiidoInitParam.setAppId(hiidoInitParam, this.appId);
            HiidoInitParam.setAppKey(hiidoInitParam, appKey);
            HiidoInitParam.setFromChannel(hiidoInitParam, fromChannel);
            HiidoInitParam.setVersion(hiidoInitParam, version);
            HiidoInitParam.setStatisListener(hiidoInitParam, statisListener);
            HiidoInitParam.setActAdditionListener(hiidoInitParam, actAdditionListener);
            HiidoInitParam.setTestServer(hiidoInitParam, testServer);
            HiidoInitParam.setOpenCrashMonitor(hiidoInitParam, openCrashMonitor);
            HiidoInitParam.setUid(hiidoInitParam, uid);
            HiidoInitParam.ignoreExtra(hiidoInitParam, null);
            return hiidoInitParam;
        }

        public HiidoInitParamBuilder setStatisListener(StatisListener statisListener) {
            this.statisListener = statisListener;
            return this;
        }

        public HiidoInitParamBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public HiidoInitParamBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public HiidoInitParamBuilder setTestServer(String testServer) {
            this.testServer = testServer;
            return this;
        }

        public HiidoInitParamBuilder setOpenCrashMonitor(boolean openCrashMonitor) {
            this.openCrashMonitor = openCrashMonitor;
            return this;
        }

        public HiidoInitParamBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public HiidoInitParamBuilder setFromChannel(String fromChannel) {
            this.fromChannel = fromChannel;
            return this;
        }
    }

    @Override
    public String toString() {
        // Prints every field, including the app key, and the listeners and context through their
        // own toString.
        return "HiidoInitParam{" + "context=" + context + ", appkey='" + appKey + '\'' + ", appId='" + appId + '\''
                + ", fromChannel='" + fromChannel + '\'' + ", version='" + version + '\'' + ", statisListener="
                + statisListener + ", actAdditionListener=" + actAdditionListener + ", testServer='" + testServer + '\''
                + ", isOpenCrashMonitor=" + openCrashMonitor + ", uid=" + uid + '}';
    }
}
