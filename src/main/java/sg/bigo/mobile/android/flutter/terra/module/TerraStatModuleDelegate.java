/*
 * Handles one Flutter method-channel name, the module name plus "/reportEvent", for a
 * TerraStatModule. registerHandlers maps that name to this delegate. onMethodCall parses the
 * arguments into an EventRequest, wraps it with the method name and hands it to module.logEvent
 * with a TerraResult. Any other name throws or reports an error.
 */
package sg.bigo.mobile.android.flutter.terra.module;

import com.obvador.app.platform.bridge.NamedValue;
import com.obvador.app.platform.bridge.DebugFlags;
import com.obvador.app.platform.bridge.EventRequest;
import com.obvador.app.platform.bridge.MethodDelegate;
import com.obvador.app.platform.bridge.MethodRegistry;
import com.obvador.app.platform.bridge.Module;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sg.bigo.mobile.android.flutter.terra.TerraResult;

public class TerraStatModuleDelegate implements MethodDelegate {

    public final TerraStatModule module;
    public boolean registered = false;

    public TerraStatModuleDelegate(Module module) {
        this.module = (TerraStatModule) module;
    }

    public void ensureRegistered() {
        // Lazy start: onStart runs on the first matched call, not when handlers are registered.
        if (this.registered) return;
        this.module.onStart();
        this.registered = true;
    }

    @Override
    public void registerHandlers() {
        // register handler
        MethodRegistry.register(module.getModuleName() + "/reportEvent", this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The channel name "/reportEvent" is served by module.logEvent.
        if ((module.getModuleName() + "/reportEvent").equals(call.method)) {
            EventRequest arg = new EventRequest();
            // Parsing happens before ensureRegistered, so a parse failure leaves the module
            // unstarted.
            arg.parse(call.arguments);

            NamedValue<EventRequest> event = new NamedValue<EventRequest>(arg, call.method);
            ensureRegistered();
            module.logEvent(event, new TerraResult<>(result));
            return;
        }

        // Unknown names throw in non-production builds and return a channel error otherwise.
        if (!DebugFlags.isProduction()) {
            throw new RuntimeException("no reg method " + call.method);
        }
        result.error("no reg method " + call.method, "", null);
    }
}
