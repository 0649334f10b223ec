/*
 * Binds the four app info calls of a Flutter method channel to a TerraAppInfoModule.
 * registerHandlers puts this delegate into MethodRegistry under each full name, which is the
 * module's name, a slash and the method. onMethodCall later matches call.method against those same
 * names. A matched call wraps its raw arguments with the method name in a NamedValue, starts the
 * module on first use, and passes the channel result inside a TerraResult for the module to
 * answer. A name that matches nothing either throws or sends an error back, depending on the
 * build.
 */
package sg.bigo.mobile.android.flutter.terra.module;

import com.obvador.app.platform.bridge.DebugFlags;
import com.obvador.app.platform.bridge.MethodDelegate;
import com.obvador.app.platform.bridge.MethodRegistry;
import com.obvador.app.platform.bridge.Module;
import com.obvador.app.platform.bridge.NamedValue;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sg.bigo.mobile.android.flutter.terra.TerraResult;

/**
 * Routes "<moduleName>/<method>" calls to the wrapped app info module.
 */
public class TerraAppInfoModuleDelegate implements MethodDelegate {

    public final TerraAppInfoModule module;
    /**
     * Set once the module's onStart has run; every matched call checks it before handing over.
     */
    public boolean registered = false;

    /**
     * The cast throws ClassCastException for any other Module, so this delegate can only wrap a
     * TerraAppInfoModule.
     */
    public TerraAppInfoModuleDelegate(Module module) {
        this.module = (TerraAppInfoModule) module;
    }

    /**
     * Starts the module once, on the first routed call. The flag is not synchronized.
     */
    public void ensureRegistered() {
        if (this.registered) return;
        this.module.onStart();
        this.registered = true;
    }

    @Override
    public void registerHandlers() {
        // register handler
        MethodRegistry.register(module.getModuleName() + "/getAppName", this);
        MethodRegistry.register(module.getModuleName() + "/getAppVersion", this);
        MethodRegistry.register(module.getModuleName() + "/getBuildNumber", this);
        MethodRegistry.register(module.getModuleName() + "/getPlatform", this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The name is rebuilt from getModuleName on every call, so getModuleName must return what
        // it returned when registerHandlers ran, or no branch matches.
        if ((module.getModuleName() + "/getAppName").equals(call.method)) {
            Object arg = call.arguments;
            NamedValue<Object> event = new NamedValue<Object>(arg, call.method);
            ensureRegistered();
            module.getAppName(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/getAppVersion").equals(call.method)) {
            Object arg = call.arguments;
            NamedValue<Object> event = new NamedValue<Object>(arg, call.method);
            ensureRegistered();
            module.getAppVersion(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/getBuildNumber").equals(call.method)) {
            Object arg = call.arguments;
            NamedValue<Object> event = new NamedValue<Object>(arg, call.method);
            ensureRegistered();
            module.getBuildNumber(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/getPlatform").equals(call.method)) {
            Object arg = call.arguments;
            NamedValue<Object> event = new NamedValue<Object>(arg, call.method);
            ensureRegistered();
            module.getPlatform(event, new TerraResult<>(result));
            return;
        }

        // Unknown names throw in non-production builds and return a channel error otherwise.
        if (!DebugFlags.isProduction()) {
            throw new RuntimeException("no reg method " + call.method);
        }
        // In production the Dart side gets an error whose code is this text, with an empty message
        // and no details.
        result.error("no reg method " + call.method, "", null);
    }
}
