package com.obvador.app.platform.bridge

interface TypeRegistry {

    /**
     * T is chosen by the caller; nothing in the signature ties it to index.
     */
    fun <T> getType(index: Int): TypeEntry<T>

    fun getClassIndex(clazz: Class<*>): Int
}
