/*
 * Reply to sendGroupMessage that carries no data, so only code and message matter.
 */
package com.eltator.service.protocol

import androidx.annotation.Keep

@Keep
class SendGroupMessageResp : Response<Unit>()
