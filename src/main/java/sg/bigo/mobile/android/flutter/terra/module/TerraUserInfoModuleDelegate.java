/*
 * Routes two Flutter method-channel names, the module name plus "/getUserInfo" or
 * "/getThirdPartyUserInfo", to a TerraUserInfoModule. registerHandlers maps both names to this
 * delegate. onMethodCall wraps the raw arguments with the method name and calls the module with a
 * TerraResult. onStart runs once, before the first matched call reaches the module.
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

public class TerraUserInfoModuleDelegate implements MethodDelegate {

    public final TerraUserInfoModule module;
    public boolean registered = false;

    public TerraUserInfoModuleDelegate(Module module) {
        this.module = (TerraUserInfoModule) module;
    }

    public void ensureRegistered() {
        // The flag is set only after onStart returns, so a throwing onStart is retried on the next
        // call.
        if (this.registered) return;
        this.module.onStart();
        this.registered = true;
    }

    @Override
    public void registerHandlers() {
        // register handler
        MethodRegistry.register(module.getModuleName() + "/getUserInfo", this);
        MethodRegistry.register(module.getModuleName() + "/getThirdPartyUserInfo", this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ((module.getModuleName() + "/getUserInfo").equals(call.method)) {
            // Arguments go through unparsed as an Object.
            NamedValue<Object> event = new NamedValue<Object>(call.arguments, call.method);
            ensureRegistered();
            module.getUserInfo(event, new TerraResult<>(result));
            return;
        }

        // The channel name "/getThirdPartyUserInfo" is served by module.getUserInfoMap.
        if ((module.getModuleName() + "/getThirdPartyUserInfo").equals(call.method)) {
            NamedValue<Object> event = new NamedValue<Object>(call.arguments, call.method);
            ensureRegistered();
            module.getUserInfoMap(event, new TerraResult<>(result));
            return;
        }

        // Unknown names throw in non-production builds and return a channel error otherwise.
        if (!DebugFlags.isProduction()) {
            throw new RuntimeException("no reg method " + call.method);
        }
        result.error("no reg method " + call.method, "", null);
    }
}
