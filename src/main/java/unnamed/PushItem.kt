/*
 * Converts a wrapped push payload into a bridge click request, nesting its id, texts, business
 * type and action in a PushInfo.
 */
package unnamed

import androidx.annotation.Keep
import com.obvador.app.platform.bridge.PushAction
import com.obvador.app.platform.bridge.Aps
import com.obvador.app.platform.bridge.PushClickReq
import com.obvador.app.platform.bridge.PushInfo
import com.eltator.push.common.model.PushPayloadModel

@Keep
class PushItem(private val payload: PushPayloadModel) {
    fun buildFlutterPushClickReq(): PushClickReq {
        return PushClickReq(
            PushInfo(
                payload.pushId,
                payload.title,
                payload.subtitle,
                payload.bizType,
                PushAction(payload.getJumpUrl(), "", "", payload.getTaskId()),
                Aps(false)
            )
        )
    }
}
