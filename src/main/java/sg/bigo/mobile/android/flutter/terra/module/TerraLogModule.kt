/*
 * Routes five log levels to a PairEventSinkImpl adapter, passing each TaggedMessage's tag and msg
 * unchanged. Each level maps to one adapter method: debug to publish, error to dispatch, info to
 * submit, verbose to report and warning to record. Every method answers success(null) only after
 * the adapter call returns, so an exception thrown there leaves the result unanswered.
 */
package sg.bigo.mobile.android.flutter.terra.module

import com.obvador.app.platform.bridge.NamedValue
import com.obvador.app.platform.bridge.PairEventSink
import com.obvador.app.platform.bridge.PairEventSinkImpl
import com.obvador.app.platform.bridge.TaggedMessage
import sg.bigo.mobile.android.flutter.terra.BaseAdapterModule
import sg.bigo.mobile.android.flutter.terra.TerraResult

class TerraLogModule : BaseAdapterModule<PairEventSink>() {
    fun getModuleName(): String {
        return "TerraLog"
    }

    @Override
    override fun getAdapterClass(): Class<PairEventSink> {
        return PairEventSink::class.java
    }

    @Override
    override fun createAdapter(): PairEventSink {
        return PairEventSinkImpl()
    }

    fun logDebug(call: NamedValue<TaggedMessage>, result: TerraResult<*>) {
        getAdapter().publish(call.value.tag, call.value.msg)
        result.success(null)
    }

    fun logError(call: NamedValue<TaggedMessage>, result: TerraResult<*>) {
        getAdapter().dispatch(call.value.tag, call.value.msg)
        result.success(null)
    }

    fun logInfo(call: NamedValue<TaggedMessage>, result: TerraResult<*>) {
        getAdapter().submit(call.value.tag, call.value.msg)
        result.success(null)
    }

    fun logVerbose(call: NamedValue<TaggedMessage>, result: TerraResult<*>) {
        getAdapter().report(call.value.tag, call.value.msg)
        result.success(null)
    }

    fun logWarning(call: NamedValue<TaggedMessage>, result: TerraResult<*>) {
        getAdapter().record(call.value.tag, call.value.msg)
        result.success(null)
    }
}
