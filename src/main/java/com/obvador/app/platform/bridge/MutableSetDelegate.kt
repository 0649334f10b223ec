/*
 * Static default implementations of the set operations for a MutableSetDelegate, kept on a nested
 * object. Reads such as size, contains, containsAll and emptiness go straight to backingSet, while
 * changes go through the delegate's findElement, addElement, addElements, removeElement and
 * clearElements hooks. Each method takes the delegate as its first argument, so a delegate can
 * route its MutableSet members here.
 */
package com.obvador.app.platform.bridge

interface MutableSetDelegate<E> : MutableSet<E>, ReadOnlyDelegate<Any?, MutableSet<E>>, MutableSetLike<E>, Delegate {
    object MutableSetDefaults {
        /**
         * Looks the element up with findElement and removes it only when found; the result tells
         * whether it was found.
         */
        @JvmStatic
        fun <E> removeSafely(p: MutableSetDelegate<E>, o: E): Boolean {
            val z: Boolean
            if (p.findElement(o) != null) {
                z = true
            } else {
                z = false
            }
            if (z) {
                p.removeElement(o)
            }
            return z
        }

        /**
         * removeAll runs on the set from CollectionUtils.copyToSet, not on backingSet. If it
         * reports a change, removeElement runs for every given element, present or not. For
         * example, backing {1,2} and elements [2,3] give true and calls for both 2 and 3.
         */
        @JvmStatic
        fun <E> removeAllElements(p: MutableSetDelegate<E>, elements: Collection<E>): Boolean {
            val set = CollectionUtils.copyToSet(p.backingSet())
            val iterable: Iterable<E> = elements
            val removeAll = set.removeAll(CollectionUtils.asCollection(iterable))
            if (removeAll) {
                for (o in iterable) {
                    p.removeElement(o)
                }
            }
            return removeAll
        }

        @JvmStatic
        fun <E> clearAll(p: MutableSetDelegate<E>) {
            p.clearElements()
        }

        @JvmStatic
        fun <E> countElements(p: MutableSetDelegate<E>): Int {
            return p.backingSet().size
        }

        @JvmStatic
        fun <E> addIfAbsent(p: MutableSetDelegate<E>, o: E): Boolean {
            val z: Boolean
            if (p.findElement(o) != null) {
                z = true
            } else {
                z = false
            }
            if (!z) {
                p.addElement(o)
            }
            return z
        }

        @JvmStatic
        fun <E> isEmptySet(p: MutableSetDelegate<E>): Boolean {
            return p.backingSet().isEmpty()
        }

        /**
         * Acts as the delegated property getter by returning the delegate itself; the owner and
         * property are ignored.
         */
        @JvmStatic
        fun <E> getValue(p: MutableSetDelegate<E>, o: Any?, property: PropertyAccessor2<*>): Set<E> {
            return p
        }

        @JvmStatic
        fun <E> containsAllElements(p: MutableSetDelegate<E>, elements: Collection<E>): Boolean {
            return p.backingSet().containsAll(elements)
        }

        @JvmStatic
        fun <E> addAllElements(p: MutableSetDelegate<E>, elements: Collection<E>): Boolean {
            val containsAll = p.backingSet().containsAll(elements)
            if (!containsAll) {
                p.addElements(elements)
            }
            return containsAll
        }

        @JvmStatic
        fun <E> containsElement(p: MutableSetDelegate<E>, o: E): Boolean {
            return p.backingSet().contains(o)
        }

        @JvmStatic
        fun <E> iteratorOf(p: MutableSetDelegate<E>): Iterator<E> {
            return CollectionUtils.copyToSet(p.backingSet()).iterator()
        }

        /**
         * The result comes from equals before clearing, so a List argument yields true even with
         * the same elements: backing {1} against [1] is unequal.
         */
        @JvmStatic
        fun <E> setElements(p: MutableSetDelegate<E>, elements: Collection<E>): Boolean {
            val z = p.backingSet() != elements
            p.clearElements()
            p.addElements(elements)
            return z
        }
    }
}
