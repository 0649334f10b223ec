/*
 * Turns function and property references, lambdas and Java classes into kotlin.reflect objects by
 * passing every call to one shared ReflectionFactory, picked once when the object loads. Each
 * static method is a thin pass-through, so what callers get back depends on whether the full
 * factory or the basic one was picked. The basic factory gives fewer reflective details than the
 * full one.
 */
package com.obvador.app.platform.bridge

import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2
import kotlin.jvm.internal.ReflectionFactory
import kotlin.reflect.KClass
import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KMutableProperty2
import kotlin.reflect.KProperty0
import kotlin.reflect.KProperty1
import kotlin.reflect.KProperty2
import kotlin.reflect.KType

object Reflection {

    /** Uses the full reflection factory when it can be loaded, else the basic one. */
    @JvmField
    val factory: ReflectionFactory = try {
        // Loading by name keeps the full reflection library optional. If it is absent, cannot be
        // instantiated or is not a ReflectionFactory, the basic factory is used.
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as ReflectionFactory
    } catch (e: ClassCastException) {
        null
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    } ?: ReflectionFactory()

    /**
     * Renders any FunctionBase through the factory's lambda renderer, the same path renderLambda
     * uses for a Lambda.
     */
    @JvmStatic
    fun renderType(mk: FunctionBase<*>): String {
        return factory.renderLambdaToString(mk)
    }

    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String {
        return factory.renderLambdaToString(lambda)
    }

    /**
     * Wraps javaClass as a package KDeclarationContainer through getOrCreateKotlinPackage;
     * getKotlinClass is the call that returns a KClass.
     */
    @JvmStatic
    fun getOrCreateKotlinClass(javaClass: Class<*>): KDeclarationContainer {
        return factory.getOrCreateKotlinPackage(javaClass, "")
    }

    /**
     * This and the property and function wrappers below each hand the reference to the factory
     * method of the same name and return its reflective view as is.
     */
    @JvmStatic
    fun mutableProperty2(reference: MutablePropertyReference2): KMutableProperty2<*, *, *> {
        return factory.mutableProperty2(reference)
    }

    @JvmStatic
    fun property2(reference: PropertyReference2): KProperty2<*, *, *> {
        return factory.property2(reference)
    }

    @JvmStatic
    fun property1(reference: PropertyReference1): KProperty1<*, *> {
        return factory.property1(reference)
    }

    @JvmStatic
    fun property0(reference: PropertyReference0): KProperty0<*> {
        return factory.property0(reference)
    }

    @JvmStatic
    fun mutableProperty1(reference: MutablePropertyReference1): KMutableProperty1<*, *> {
        return factory.mutableProperty1(reference)
    }

    @JvmStatic
    fun mutableProperty0(reference: MutablePropertyReference0): KMutableProperty0<*> {
        return factory.mutableProperty0(reference)
    }

    @JvmStatic
    fun function(reference: FunctionReference): KFunction<*> {
        return factory.function(reference)
    }

    /**
     * Also the classifier that typeOfClass builds its KType from.
     */
    @JvmStatic
    fun getKotlinClass(javaClass: Class<*>): KClass<*> {
        return factory.getOrCreateKotlinClass(javaClass)
    }

    /**
     * One shared empty array that callers can reuse instead of allocating a new one.
     */
    @JvmField
    val noClasses: Array<KClass<*>> = emptyArray()

    /**
     * Builds the KType of javaClass with no type arguments and marked non-nullable by the false
     * flag.
     */
    @JvmStatic
    fun typeOfClass(javaClass: Class<*>): KType {
        return factory.typeOf(getKotlinClass(javaClass), emptyList(), false)
    }
}
