/*
 * Bundles nullable select-style callbacks for registration, cancellation and result processing,
 * along with a stored result.
 */
package com.obvador.app.platform.bridge

public interface SuspendCallbacks {
  public val cancellationHandler: TernaryFunction<SelectTarget<*>, Any?, Any?, UnaryFunction<Throwable, UnitResult>>?

  public val registrationHandler: TernaryFunction<Any?, SelectTarget<*>, Any?, UnitResult>?

  public val result: Any?

  public val processResult: TernaryFunction<Any?, Any?, Any?, Any?>?
}
