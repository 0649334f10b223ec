/*
 * Module base that carries a profile fixed at construction.
 */
package sg.bigo.mobile.android.flutter.terra

import com.obvador.app.platform.bridge.Marker
import com.obvador.app.platform.bridge.Module

abstract class BaseProfileModule<T : Marker>(
    val profile: T
) : Module()
