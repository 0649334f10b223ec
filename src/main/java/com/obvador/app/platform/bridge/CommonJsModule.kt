/*
 * Only fixes moduleName. ModuleRegistry files the module under that name and replaces any earlier
 * module of the same name.
 */
package com.obvador.app.platform.bridge

import com.eltator.framework.web.core.js.apiModule.BaseJsModule

/** The app's own JS module of the shop's pages, "shopper2". */
class CommonJsModule : BaseJsModule() {
    override val moduleName: String get() = "shopper2"
}
