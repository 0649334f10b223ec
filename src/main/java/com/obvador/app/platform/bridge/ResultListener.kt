package com.obvador.app.platform.bridge

/**
 * V is not used here, and the BaseListener type is fixed to Unit.
 */
interface ResultListener <V>: BaseListener<Unit> {

}
