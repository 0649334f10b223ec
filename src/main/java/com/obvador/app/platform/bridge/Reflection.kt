package com.obvador.app.platform.bridge

import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.MutablePropertyReference1
import kotlin.jvm.internal.MutablePropertyReference2
import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.PropertyReference1
import kotlin.jvm.internal.PropertyReference2

object Reflection {

    /** Uses the full reflection factory when it can be loaded, else the basic one. */
    @JvmField
    val factory: KotlinReflectionFactory = try {
        // Loading by name keeps the full reflection library optional. If it is absent, cannot be
        // instantiated or is not a KotlinReflectionFactory, the basic factory is used.
        Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl").newInstance() as KotlinReflectionFactory
    } catch (e: ClassCastException) {
        null
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    } ?: KotlinReflectionFactory()

    /**
     * Every method here delegates to factory, which is chosen once when this object is
     * initialised.
     */
    @JvmStatic
    fun renderType(mk: BaseFunction): String {
        return factory.renderType(mk)
    }

    @JvmStatic
    fun renderLambda(lambda: Lambda<*>): String {
        return factory.renderLambda(lambda)
    }

    @JvmStatic
    fun getOrCreateKotlinClass(javaClass: Class<*>): DeclarationContainerRef<*> {
        return factory.getOrCreateKotlinClass(javaClass, "")
    }

    @JvmStatic
    fun mutableProperty2(reference: MutablePropertyReference2): MutableProperty2Ref {
        return factory.mutableProperty2(reference)
    }

    @JvmStatic
    fun property2(reference: PropertyReference2): Property2Ref {
        return factory.property2(reference)
    }

    @JvmStatic
    fun property1(reference: PropertyReference1): Property1Ref {
        return factory.property1(reference)
    }

    @JvmStatic
    fun property0(reference: PropertyReference0): Property0Ref {
        return factory.property0(reference)
    }

    @JvmStatic
    fun mutableProperty1(reference: MutablePropertyReference1): MutableProperty1Ref {
        return factory.mutableProperty1(reference)
    }

    @JvmStatic
    fun mutableProperty0(reference: MutablePropertyReference0): MutableProperty0Ref {
        return factory.mutableProperty0(reference)
    }

    @JvmStatic
    fun function(reference: FunctionReference): FunctionRef {
        return factory.function(reference)
    }

    @JvmStatic
    fun getKotlinClass(javaClass: Class<*>): KotlinClassRef {
        return factory.getKotlinClass(javaClass)
    }

    /**
     * One shared empty array, so callers needing no classes avoid allocating one.
     */
    @JvmField
    val noClasses: Array<KotlinClassRef> = emptyArray()

    @JvmStatic
    fun typeOfClass(javaClass: Class<*>): TypeRef {
        // Goes through getKotlinClass, so it uses the same factory lookup, with no type arguments.
        return factory.typeOfClass(getKotlinClass(javaClass), emptyList(), false)
    }
}
