/*
 * Routes Flutter method-channel calls named by the module name plus "/d", "/e", "/v", "/w" or "/i"
 * to the matching log method of a TerraLogModule. registerHandlers maps each of those five names
 * in MethodRegistry to this delegate. onMethodCall then checks call.method against the same names,
 * rebuilds a TaggedMessage from the argument map and wraps it with the method name in a
 * NamedValue. It passes that, with a TerraResult around the channel result, to the module. The
 * module's onStart runs lazily, on the first matched call, guarded by the registered flag.
 */
package sg.bigo.mobile.android.flutter.terra.module;

import com.obvador.app.platform.bridge.NamedValue;
import com.obvador.app.platform.bridge.DebugFlags;
import com.obvador.app.platform.bridge.MethodDelegate;
import com.obvador.app.platform.bridge.MethodRegistry;
import com.obvador.app.platform.bridge.Module;
import com.obvador.app.platform.bridge.TaggedMessage;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import sg.bigo.mobile.android.flutter.terra.TerraResult;

public class TerraLogModuleDelegate implements MethodDelegate {

    /**
     * The constructor casts whatever Module it receives, so any other Module type fails with
     * ClassCastException when the delegate is built.
     */
    public final TerraLogModule module;
    /**
     * Set only by ensureRegistered; nothing shown resets it.
     */
    public boolean registered = false;

    public TerraLogModuleDelegate(Module module) {
        this.module = (TerraLogModule) module;
    }

    /**
     * The flag is set only after onStart returns, so if onStart throws, the next matched call runs
     * it again.
     */
    public void ensureRegistered() {
        if (this.registered) return;
        this.module.onStart();
        this.registered = true;
    }

    @Override
    public void registerHandlers() {
        // register handler
        MethodRegistry.register(module.getModuleName() + "/d", this);
        // Each name is the module name plus a suffix, for example "log" gives "log/e";
        // onMethodCall rebuilds the same strings, so a suffix changed here must also change there.
        MethodRegistry.register(module.getModuleName() + "/e", this);
        MethodRegistry.register(module.getModuleName() + "/v", this);
        MethodRegistry.register(module.getModuleName() + "/w", this);
        MethodRegistry.register(module.getModuleName() + "/i", this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Names are compared in order and the first match returns, so at most one log method runs
        // per call.
        if ((module.getModuleName() + "/d").equals(call.method)) {
            TaggedMessage arg = new TaggedMessage();
            // The argument is parsed before ensureRegistered, so a call whose arguments fail to
            // parse never triggers onStart.
            arg.restoreFromMap(call.arguments);

            NamedValue<TaggedMessage> event = new NamedValue<TaggedMessage>(arg, call.method);
            ensureRegistered();
            // The module answers Flutter through the TerraResult wrapper rather than the raw
            // channel result.
            module.logDebug(event, new TerraResult<>(result));
            return;
        }

        // The remaining four branches repeat the same parse, wrap and start steps and differ only
        // in the module method called.
        if ((module.getModuleName() + "/e").equals(call.method)) {
            TaggedMessage arg = new TaggedMessage();
            arg.restoreFromMap(call.arguments);

            NamedValue<TaggedMessage> event = new NamedValue<TaggedMessage>(arg, call.method);
            ensureRegistered();
            module.logError(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/v").equals(call.method)) {
            TaggedMessage arg = new TaggedMessage();
            arg.restoreFromMap(call.arguments);

            NamedValue<TaggedMessage> event = new NamedValue<TaggedMessage>(arg, call.method);
            ensureRegistered();
            module.logVerbose(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/w").equals(call.method)) {
            TaggedMessage arg = new TaggedMessage();
            arg.restoreFromMap(call.arguments);

            NamedValue<TaggedMessage> event = new NamedValue<TaggedMessage>(arg, call.method);
            ensureRegistered();
            module.logWarning(event, new TerraResult<>(result));
            return;
        }

        if ((module.getModuleName() + "/i").equals(call.method)) {
            TaggedMessage arg = new TaggedMessage();
            arg.restoreFromMap(call.arguments);

            NamedValue<TaggedMessage> event = new NamedValue<TaggedMessage>(arg, call.method);
            ensureRegistered();
            module.logInfo(event, new TerraResult<>(result));
            return;
        }

        // An unmatched method name throws in non-production builds and is reported to Flutter as an
        // error otherwise.
        if (!DebugFlags.isProduction()) {
            throw new RuntimeException("no reg method " + call.method);
        }
        result.error("no reg method " + call.method, "", null);
    }
}
