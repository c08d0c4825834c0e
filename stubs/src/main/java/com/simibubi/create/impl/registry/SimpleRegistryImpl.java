// Stands in for Create's registry of values by object.
package com.simibubi.create.impl.registry;

import java.util.HashMap;
import java.util.Map;

public class SimpleRegistryImpl<K, V> {
    protected final Map<K, V> registrations = new HashMap<>();

    // A later value for the same object replaces the earlier one.
    public void register(K object, V value) {
        this.registrations.put(object, value);
    }

    public V get(K object) {
        return this.registrations.get(object);
    }
}
