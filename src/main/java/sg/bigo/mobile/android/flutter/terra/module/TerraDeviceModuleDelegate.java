/*
 * Binds the single device info call of a Flutter method channel to a TerraDeviceModule.
 * registerHandlers puts this delegate into MethodRegistry under the module's name plus
 * "/getDeviceInfo". onMethodCall matches that same name, wraps the raw arguments with the method
 * name in a NamedValue, starts the module on first use, and lets it answer through a TerraResult
 * around the channel result.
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
 * Routes "<moduleName>/<method>" calls to the wrapped device module.
 */
public class TerraDeviceModuleDelegate implements MethodDelegate {

    public final TerraDeviceModule module;
    public boolean registered = false;

    public TerraDeviceModuleDelegate(Module module) {
        this.module = (TerraDeviceModule) module;
    }

    /**
     * Starts the module once, on the first routed call. The flag is not synchronized.
     */
    public void ensureRegistered() {
        // Only the first matched call reaches onStart; later calls go straight to the handler.
        if (this.registered) return;
        this.module.onStart();
        this.registered = true;
    }

    @Override
    public void registerHandlers() {
        // register handler
        MethodRegistry.register(module.getModuleName() + "/getDeviceInfo", this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ((module.getModuleName() + "/getDeviceInfo").equals(call.method)) {
            Object arg = call.arguments;
            NamedValue<Object> event = new NamedValue<Object>(arg, call.method);
            ensureRegistered();
            module.getDeviceInfo(event, new TerraResult<>(result));
            return;
        }

        // Unknown names throw in non-production builds and return a channel error otherwise.
        if (!DebugFlags.isProduction()) {
            // Non-production builds stop with an exception on a call whose name matches no branch.
            throw new RuntimeException("no reg method " + call.method);
        }
        result.error("no reg method " + call.method, "", null);
    }
}
