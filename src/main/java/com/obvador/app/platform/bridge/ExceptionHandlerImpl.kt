/*
 * Returns false from handleException for every throwable it receives.
 */
package com.obvador.app.platform.bridge

class ExceptionHandlerImpl(job: ParentNode) : VisibilityNode(job) {
    override fun handleException(throwable: Throwable): Boolean {
        return false
    }
}
