/*
 * Wraps a ResourceSource and exposes three public collections that start empty. Only tagIndex is
 * concurrent; cacheById and seenKeys are a plain HashMap and HashSet, so shared use of them needs
 * outside locking.
 */
package com.obvador.app.platform.bridge;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceIndex implements ResourceLookup {

    public ResourceSource delegate;
    public Map<String, Set<String>> tagIndex = new ConcurrentHashMap<>();
    public Map<Long, Object> cacheById = new HashMap<>();
    public Set<String> seenKeys = new HashSet<>();

    public ResourceIndex(ResourceSource delegate) {
        this.delegate = delegate;
    }
}
