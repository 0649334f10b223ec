/*
 * Binds a fixed profile to the module and builds the fallback adapter from that profile.
 */
package sg.bigo.mobile.android.flutter.terra

import com.obvador.app.platform.bridge.Adapter
import com.obvador.app.platform.bridge.Marker

abstract class BaseAdapterProfileModule<T : Marker, E : Adapter>(
    val profile: T
) : BaseAdapterModule<E>() {
    abstract fun createAdapterFor(profile: T): E

    override fun createAdapter(): E =
        createAdapterFor(profile)

}
