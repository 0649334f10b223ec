/*
 * Abstracts how Guava hashers are created, and how one object is hashed by letting a Funnel write
 * its contents into a hasher.
 */
package com.obvador.app.platform.bridge;

import com.google.common.hash.Funnel;
import com.google.common.hash.HashCode;
import com.google.common.hash.Hasher;

public interface HashFactory {
    Hasher newHasher();
    <T> HashCode hashObject(T instance, Funnel<? super T> funnel);
}
