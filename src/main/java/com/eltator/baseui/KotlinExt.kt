/*
 * Reflection helpers that find the ViewBinding type argument a subclass passes to a generic base
 * class and build the binding from it, plus shortcuts for observing LiveData. findBindingClasses
 * walks up the superclass chain to locate the type argument. initBinding uses that result either
 * to construct a view and wrap it in CustomViewBinding, or to call the binding class's static
 * inflate method.
 */
package com.eltator.baseui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.viewbinding.ViewBinding
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Starts at the runtime class and moves up, reading the generic superclass's type argument at
 * argumentIndex. For example, with class A : BaseDialogFragment<FooBinding>() and index 0, this
 * returns [FooBinding]. For CustomViewBinding<MyView> it returns [CustomViewBinding, MyView]. When
 * no level matches, the loop ends at the root class and the method throws.
 */
fun Any.findBindingClasses(argumentIndex: Int): Array<Class<*>> {
    var clz: Class<*> = this::class.java;
    while (clz.superclass != null) {
        val superClass = clz.genericSuperclass;
        if (superClass is ParameterizedType) {
            val vbClass: Type = superClass.actualTypeArguments[argumentIndex];
            if (vbClass is Class<*> && ViewBinding::class.java.isAssignableFrom(vbClass)) {
                return arrayOf(vbClass);
            } else if (vbClass is ParameterizedType) {
                val customVbClz = vbClass.rawType;
                if (customVbClz is Class<*> && CustomViewBinding::class.java.isAssignableFrom(customVbClz)) {
                    val contentViewClz: Type = vbClass.actualTypeArguments[0];
                    return arrayOf(customVbClz, contentViewClz as Class<*>);
                }
            }
        }
        clz = clz.superclass;
    }

    throw IllegalStateException("wrong used, start by ${this::class.java}, end with $clz")
}

fun <VB : ViewBinding> Any.initBinding(
    inflater: LayoutInflater, parent: ViewGroup? = null, argumentIndex: Int = 0
): VB {
    //steal the static inflate method for each *ViewBinding
    val customVbClz = CustomViewBinding::class.java;
    val classes = this.findBindingClasses(argumentIndex);
    val vbClz: Class<*> = classes[0];
    if (customVbClz.isAssignableFrom(vbClz)) {
        val contentViewClz = classes[1];
        // Tries the (Context, AttributeSet) constructor with a null attribute set first, and falls
        // back to the (Context) constructor when the view does not declare the two-argument one.
        val contentView: View = try {
            contentViewClz
                .getDeclaredConstructor(Context::class.java, AttributeSet::class.java)
                .newInstance(inflater.context, null)
        } catch (e: NoSuchMethodException) {
            contentViewClz
                .getDeclaredConstructor(Context::class.java)
                .newInstance(inflater.context)
        } as View;
        return CustomViewBinding(contentView) as VB;

    } else if (parent == null) {
        // Without a parent, the one-argument inflate overload is used, so the root view gets no
        // layout params from a parent.
        val bindMethod: Method = vbClz.getMethod("inflate", LayoutInflater::class.java)
        return bindMethod.invoke(null, inflater) as VB
    } else {
        val bindMethod: Method = vbClz.getMethod(
            "inflate",
            LayoutInflater::class.java,
            ViewGroup::class.java,
            Boolean::class.javaPrimitiveType
        )
        // Passing false means the parent only supplies layout params; the caller is responsible
        // for attaching the returned root.
        return bindMethod.invoke(null, inflater, parent, false) as VB
    }
}

/**
 * Uses the fragment's view lifecycle, so this must be called while the view exists, for example in
 * onViewCreated; the observer is removed when the view is destroyed.
 */
fun <T> Fragment.observeInFragment(liveData: LiveData<T>, observe: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner) { t -> observe.invoke(t) };
}

fun <T> AppCompatActivity.observeInActivity(liveData: LiveData<T>, observe: (T) -> Unit) {
    liveData.observe(this) { t -> observe.invoke(t) };
}
