package com.obvador.app.platform.bridge

/**
 * Gives access to [java.lang.annotation.Annotation]s.
 */
interface Annotated {
    /**
     * The [java.lang.annotation.Annotation]s on this object.
     */
    val annotations: List<Annotation>
}
