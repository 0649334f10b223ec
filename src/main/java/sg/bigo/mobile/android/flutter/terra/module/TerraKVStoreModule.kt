/*
 * Maps key-value calls onto a PreferenceStoreImpl adapter, where each entry is addressed by a
 * category plus a key taken from the call's args. Writes, removals and clears report success(null)
 * once the adapter call returns. Reads pass the adapter's value back unchanged. The typed writes
 * skip null values, putValue stores only Int and Long, and getDouble turns a stored Long back into
 * a Double.
 */
package sg.bigo.mobile.android.flutter.terra.module

import com.obvador.app.platform.bridge.KeyArgs
import com.obvador.app.platform.bridge.NamedValue
import com.obvador.app.platform.bridge.PreferenceStore
import com.obvador.app.platform.bridge.PreferenceStoreImpl
import com.obvador.app.platform.bridge.ValueArgs
import sg.bigo.mobile.android.flutter.terra.BaseAdapterModule
import sg.bigo.mobile.android.flutter.terra.TerraResult

class TerraKVStoreModule : BaseAdapterModule<PreferenceStore>() {

    override fun getAdapterClass(): Class<PreferenceStore> {
        return PreferenceStore::class.java
    }

    override fun createAdapter(): PreferenceStore {
        return PreferenceStoreImpl()
    }

    fun getModuleName(): String {
        return "TerraKVStore"
    }

    fun containsKey(call: NamedValue<ValueArgs<*>>, result: TerraResult<Boolean>) {
        result.success(getAdapter().contains(call.value.category(), call.value.key()))
    }

    /**
     * Clears the whole category named in the call. The key in the args is not used.
     */
    fun deleteKey(call: NamedValue<ValueArgs<*>>, result: TerraResult<*>) {
        getAdapter().clearCategory(call.value.category())
        result.success(null)
    }

    /**
     * getRawValue, getStoredValue and getValue are identical. Each returns whatever
     * getAdapter().getValue yields for the category and key, with no type conversion.
     */
    fun getRawValue(call: NamedValue<KeyArgs>, result: TerraResult<Any?>) {
        result.success(getAdapter().getValue(call.value.category(), call.value.key()))
    }

    fun getStoredValue(call: NamedValue<KeyArgs>, result: TerraResult<Any?>) {
        result.success(getAdapter().getValue(call.value.category(), call.value.key()))
    }

    fun getValue(call: NamedValue<KeyArgs>, result: TerraResult<Any?>) {
        result.success(getAdapter().getValue(call.value.category(), call.value.key()))
    }

    /**
     * A null value writes nothing but still reports success, so a caller cannot tell a skipped
     * write from a stored one. putDouble and putString follow the same rule.
     */
    fun putBoolean(call: NamedValue<ValueArgs<Boolean>>, result: TerraResult<*>) {
        if (call.value.value() != null) {
            getAdapter().setBoolean(call.value.category(), call.value.key(), call.value.value()!!)
        }
        result.success(null)
    }

    fun putDouble(call: NamedValue<ValueArgs<Double?>>, result: TerraResult<*>) {
        if (call.value.value() != null) {
            getAdapter().setDouble(call.value.category(), call.value.key(), call.value.value()!!)
        }
        result.success(null)
    }

    fun putString(call: NamedValue<ValueArgs<String?>>, result: TerraResult<*>) {
        if (call.value.value() != null) {
            getAdapter().setString(call.value.category(), call.value.key(), call.value.value()!!)
        }
        result.success(null)
    }

    /**
     * Only Int and Long values are written, through setInt and setLong. A null and every other
     * type, such as a Double or a String, are dropped but still answered with success(null).
     */
    fun putValue(call: NamedValue<ValueArgs<Any?>>, result: TerraResult<*>) {
        if (call.value.value() == null) {
            result.success(null)
        } else if (call.value.value() is Int) {
            getAdapter().setInt(
                call.value.category(),
                call.value.key(),
                (call.value.value() as Int)
            )
            result.success(null)
        } else if (call.value.value() is Long) {
            getAdapter().setLong(
                call.value.category(),
                call.value.key(),
                (call.value.value() as Long)
            )
            result.success(null)
        } else {
            result.success(null)
        }
    }

    fun removeKey(call: NamedValue<ValueArgs<*>>, result: TerraResult<*>) {
        getAdapter().remove(call.value.category(), call.value.key())
        result.success(null)
    }

    /**
     * For example, a stored Long of 4607182418800017408 decodes to 1.0. A missing key, a String or
     * any other non-Long value returns null.
     */
    fun getDouble(call: NamedValue<KeyArgs>, result: TerraResult<Any?>) {
        val value: Any? = getAdapter().getValue(call.value.category(), call.value.key())
        // Doubles are stored as their raw long bits
        if (value is Long) {
            result.success(java.lang.Double.longBitsToDouble(value))
            return
        }
        result.success(null)
    }
}
