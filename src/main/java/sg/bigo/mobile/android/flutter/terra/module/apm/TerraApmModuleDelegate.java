/*
 * Handles one Flutter method-channel name, the module name plus "/getNativeBootStat", for a
 * TerraApmModule. registerHandlers maps it to this delegate. onMethodCall fills a StatusFlags from
 * the argument map, wraps it with the method name and passes it to module.getApmData with a
 * TerraResult. Unknown names throw outside production and return a channel error in production.
 */
package sg.bigo.mobile.android.flutter.terra.module.apm;

import com.obvador.app.platform.bridge.NamedValue;
import com.obvador.app.platform.bridge.DebugFlags;
import com.obvador.app.platform.bridge.MethodDelegate;
import com.obvador.app.platform.bridge.MethodRegistry;
import com.obvador.app.platform.bridge.Module;
import com.obvador.app.platform.bridge.StatusFlags;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sg.bigo.mobile.android.flutter.terra.TerraResult;

public class TerraApmModuleDelegate implements MethodDelegate {

    public final TerraApmModule module;
    public boolean registered = false;

    public TerraApmModuleDelegate(Module module) {
        this.module = (TerraApmModule) module;
    }

    public void ensureRegistered() {
        // onStart is deferred to the first matched call and the flag is set after it returns.
        if (this.registered) return;
        this.module.onStart();
        this.registered = true;
    }

    @Override
    public void registerHandlers() {
        // register handler
        MethodRegistry.register(module.getModuleName() + "/getNativeBootStat", this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The channel name "/getNativeBootStat" is served by module.getApmData.
        if ((module.getModuleName() + "/getNativeBootStat").equals(call.method)) {
            StatusFlags arg = new StatusFlags();
            // Filling from the map happens before ensureRegistered, so a failure here never starts
            // the module.
            arg.fromMap(call.arguments);

            NamedValue<StatusFlags> event = new NamedValue<StatusFlags>(arg, call.method);
            ensureRegistered();
            module.getApmData(event, new TerraResult<>(result));
            return;
        }

        // Unknown names throw in non-production builds and return a channel error otherwise.
        if (!DebugFlags.isProduction()) {
            throw new RuntimeException("no reg method " + call.method);
        }
        result.error("no reg method " + call.method, "", null);
    }
}
