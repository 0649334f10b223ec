/*
 * Lets a Flutter page react when Dart closes its container: the base handling runs first, then
 * onFinishContainer is called.
 */
package sg.bigo.mobile.android.flutter.terra.container

import com.idlefish.flutterboost.containers.FlutterBoostFragment

/**
 * A Flutter page of the terra container; it hears when Dart closes its container.
 */
abstract class TerraBaseFragment : FlutterBoostFragment() {

    abstract fun onFinishContainer()

    override fun finishContainer(result: Map<String, *>?) {
        super.finishContainer(result)
        onFinishContainer()
    }
}
