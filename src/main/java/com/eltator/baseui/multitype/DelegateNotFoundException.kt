/*
 * Unchecked exception whose message includes the class's fully qualified name.
 */
package com.eltator.baseui.multitype

class DelegateNotFoundException(clazz : Class<*>) :
        RuntimeException("Have you registered the ${clazz.name} type and its delegate or binder?")
