/*
 * Binds eleven key-value store calls of a Flutter method channel to a TerraKVStoreModule.
 * registerHandlers registers this delegate under each full name, and onMethodCall tests the names
 * in turn. Each branch parses the raw arguments into one of two holders before handing them over.
 * Reads that need only a key (getRawValue, getStoredValue, getValue, getDouble) get a KeyArgs; the
 * writes and the key checks get a ValueArgs. Each call wraps its holder with the method name in a
 * NamedValue, starts the module on first use, and lets it answer through a TerraResult.
 */
package sg.bigo.mobile.android.flutter.terra.module;

import com.obvador.app.platform.bridge.KeyArgs;
import com.obvador.app.platform.bridge.ValueArgs;
import com.obvador.app.platform.bridge.DebugFlags;
import com.obvador.app.platform.bridge.MethodDelegate;
import com.obvador.app.platform.bridge.MethodRegistry;
import com.obvador.app.platform.bridge.Module;
import com.obvador.app.platform.bridge.NamedValue;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sg.bigo.mobile.android.flutter.terra.TerraResult;

/**
 * Routes "<moduleName>/<method>" calls to the wrapped key-value store module.
 */
public class TerraKVStoreModuleDelegate implements MethodDelegate {

    public final TerraKVStoreModule module;
    /**
     * Set after the first matched call has run onStart; it lives as long as this delegate.
     */
    public boolean registered = false;

    public TerraKVStoreModuleDelegate(Module module) {
        this.module = (TerraKVStoreModule) module;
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
        MethodRegistry.register(module.getModuleName() + "/containsKey", this);
        // Every name points to this same delegate, so all eleven calls come back through
        // onMethodCall below.
        MethodRegistry.register(module.getModuleName() + "/deleteKey", this);
        MethodRegistry.register(module.getModuleName() + "/getRawValue", this);
        MethodRegistry.register(module.getModuleName() + "/getStoredValue", this);
        MethodRegistry.register(module.getModuleName() + "/getValue", this);
        MethodRegistry.register(module.getModuleName() + "/putBoolean", this);
        MethodRegistry.register(module.getModuleName() + "/putDouble", this);
        MethodRegistry.register(module.getModuleName() + "/putString", this);
        MethodRegistry.register(module.getModuleName() + "/putValue", this);
        MethodRegistry.register(module.getModuleName() + "/removeKey", this);
        // getDouble is registered last but tested among the reads in onMethodCall; since every
        // name is unique, the order of either list does not change which branch a call reaches.
        MethodRegistry.register(module.getModuleName() + "/getDouble", this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // containsKey, deleteKey and removeKey parse into a ValueArgs<Object> even though they
        // name only a key, and hand it on typed as ValueArgs<?>.
        if ((module.getModuleName() + "/containsKey").equals(call.method)) {
            // A new holder for each call, filled in place by parse, keeps one call's fields from
            // carrying over into the next.
            ValueArgs<Object> arg = new ValueArgs<>();
            arg.parse(call.arguments);

            NamedValue<ValueArgs<?>> event = new NamedValue<ValueArgs<?>>(arg, call.method);
            ensureRegistered();
            module.containsKey(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/deleteKey").equals(call.method)) {
            ValueArgs<Object> arg = new ValueArgs<>();
            arg.parse(call.arguments);

            NamedValue<ValueArgs<?>> event = new NamedValue<ValueArgs<?>>(arg, call.method);
            ensureRegistered();
            module.deleteKey(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/getRawValue").equals(call.method)) {
            // KeyArgs carries just the key for the read methods; parsing runs before
            // ensureRegistered, so it also happens on the call that starts the module.
            KeyArgs arg = new KeyArgs();
            arg.parse(call.arguments);

            NamedValue<KeyArgs> event = new NamedValue<KeyArgs>(arg, call.method);
            ensureRegistered();
            module.getRawValue(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/getStoredValue").equals(call.method)) {
            KeyArgs arg = new KeyArgs();
            arg.parse(call.arguments);

            NamedValue<KeyArgs> event = new NamedValue<KeyArgs>(arg, call.method);
            ensureRegistered();
            module.getStoredValue(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/getValue").equals(call.method)) {
            KeyArgs arg = new KeyArgs();
            arg.parse(call.arguments);

            NamedValue<KeyArgs> event = new NamedValue<KeyArgs>(arg, call.method);
            ensureRegistered();
            module.getValue(event, new TerraResult<>(result));
            return;
        }

        // getDouble is parsed the same way as the other reads and differs only in the module
        // method that answers.
        if ((module.getModuleName() + "/getDouble").equals(call.method)) {
            KeyArgs arg = new KeyArgs();
            arg.parse(call.arguments);

            NamedValue<KeyArgs> event = new NamedValue<KeyArgs>(arg, call.method);
            ensureRegistered();
            module.getDouble(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/putBoolean").equals(call.method)) {
            // Generics are erased, so Boolean checks nothing at run time here; parse receives the
            // same raw arguments as in every other branch.
            ValueArgs<Boolean> arg = new ValueArgs<>();
            arg.parse(call.arguments);

            NamedValue<ValueArgs<Boolean>> event = new NamedValue<ValueArgs<Boolean>>(arg, call.method);
            ensureRegistered();
            module.putBoolean(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/putDouble").equals(call.method)) {
            // As with putBoolean, the Double type is not checked by this line against what the
            // channel sent.
            ValueArgs<Double> arg = new ValueArgs<>();
            arg.parse(call.arguments);

            NamedValue<ValueArgs<Double>> event = new NamedValue<ValueArgs<Double>>(arg, call.method);
            ensureRegistered();
            module.putDouble(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/putString").equals(call.method)) {
            ValueArgs<String> arg = new ValueArgs<>();
            arg.parse(call.arguments);

            NamedValue<ValueArgs<String>> event = new NamedValue<ValueArgs<String>>(arg, call.method);
            ensureRegistered();
            module.putString(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/putValue").equals(call.method)) {
            // putValue keeps the Object type in its event, where the key-only calls use the
            // wildcard.
            ValueArgs<Object> arg = new ValueArgs<>();
            arg.parse(call.arguments);

            NamedValue<ValueArgs<Object>> event = new NamedValue<ValueArgs<Object>>(arg, call.method);
            ensureRegistered();
            module.putValue(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/removeKey").equals(call.method)) {
            ValueArgs<Object> arg = new ValueArgs<>();
            arg.parse(call.arguments);

            // removeKey is parsed exactly like deleteKey; the two differ only in which module
            // method answers.
            NamedValue<ValueArgs<?>> event = new NamedValue<ValueArgs<?>>(arg, call.method);
            ensureRegistered();
            module.removeKey(event, new TerraResult<>(result));
            return;
        }

        // Unknown names throw in non-production builds and return a channel error otherwise.
        if (!DebugFlags.isProduction()) {
            // The same debug-only exception as in the other delegates, for a name that matches
            // none of the eleven.
            throw new RuntimeException("no reg method " + call.method);
        }
        result.error("no reg method " + call.method, "", null);
    }
}
