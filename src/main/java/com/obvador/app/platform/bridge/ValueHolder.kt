package com.obvador.app.platform.bridge

/**
 * 外部传入一个值, 符合一个特定条件时替换原有的值
 */
open interface ValueHolder<T> {

    fun getValue(): T?

    /**
     * 试图接受一个新的T, 替换原有的T
     *
     * @param item 新的T
     * @return 是否发生替换
     */
    fun accept(item: T?): Boolean
}
