/*
 * Combines ResultSource and Handle into one type, adding no members of its own.
 */
package com.obvador.app.platform.bridge

interface ResultHandle<R> : ResultSource<R>, Handle
