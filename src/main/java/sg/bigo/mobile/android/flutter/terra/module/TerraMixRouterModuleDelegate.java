/*
 * Routes two Flutter method-channel names, the module name plus "/nativeSetFlutterCanPop" or
 * "/nativePopToRoot", to a TerraMixRouterModule. registerHandlers maps both names to this
 * delegate. onMethodCall wraps the raw call arguments with the method name and passes them, with a
 * TerraResult, to the module. The module's onStart runs once, on the first matched call.
 */
package sg.bigo.mobile.android.flutter.terra.module;

import com.obvador.app.platform.bridge.NamedValue;
import com.obvador.app.platform.bridge.DebugFlags;
import com.obvador.app.platform.bridge.MethodDelegate;
import com.obvador.app.platform.bridge.MethodRegistry;
import com.obvador.app.platform.bridge.Module;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sg.bigo.mobile.android.flutter.terra.TerraResult;

public class TerraMixRouterModuleDelegate implements MethodDelegate {

    public final TerraMixRouterModule module;
    public boolean registered = false;

    public TerraMixRouterModuleDelegate(Module module) {
        this.module = (TerraMixRouterModule) module;
    }

    public void ensureRegistered() {
        // onStart runs only while the flag is false, and the flag is set after it returns.
        if (this.registered) return;
        this.module.onStart();
        this.registered = true;
    }

    @Override
    public void registerHandlers() {
        // register handler
        MethodRegistry.register(module.getModuleName() + "/nativeSetFlutterCanPop", this);
        MethodRegistry.register(module.getModuleName() + "/nativePopToRoot", this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // The channel name and the handler differ: "/nativeSetFlutterCanPop" invokes module.pop.
        if ((module.getModuleName() + "/nativeSetFlutterCanPop").equals(call.method)) {
            // Arguments are passed through as an untyped Object without parsing, so the module
            // must interpret them itself.
            NamedValue<Object> event = new NamedValue<Object>(call.arguments, call.method);
            ensureRegistered();
            module.pop(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/nativePopToRoot").equals(call.method)) {
            NamedValue<Object> event = new NamedValue<Object>(call.arguments, call.method);
            ensureRegistered();
            module.nativePopToRoot(event, new TerraResult<>(result));
            return;
        }

        // Unknown names throw in non-production builds and return a channel error otherwise.
        if (!DebugFlags.isProduction()) {
            throw new RuntimeException("no reg method " + call.method);
        }
        result.error("no reg method " + call.method, "", null);
    }
}
