/*
 * Open subclass of BaseModel that adds no members and can be extended further.
 */
package com.obvador.app.platform.bridge

open class ExtendedBaseModel : BaseModel()
