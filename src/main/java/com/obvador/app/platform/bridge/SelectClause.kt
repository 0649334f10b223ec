/*
 * Immutable holder of a select clause's payload and its send, result and optional cancel
 * functions; the cancel function defaults to null.
 */
package com.obvador.app.platform.bridge

internal class SelectClause<Q>(
    override val payload: Any?,
    override val sendFunction: (Any?, SelectInstance<*>, Any?) -> Unit,
    override val resultFunction: (Any?, Any?, Any?) -> Any?,
    override val cancelFunction: ((SelectInstance<*>, Any?, Any?) -> (Throwable) -> Unit)? = null,
) : SelectClauseBase<Q>
