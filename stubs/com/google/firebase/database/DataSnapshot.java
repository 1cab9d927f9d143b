/* Stand-in for firebase-database's DataSnapshot: the data at one path of the in-memory database, as it was when read. */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {

    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public DataSnapshot child(String key) {
        // A key containing "/" is looked up here as one key, unlike Firebase, which follows each
        // path segment.
        return new DataSnapshot(key, value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    /** The children in key order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) e.getKey(), e.getValue()));
            }
        }
        return children;
    }

    /**
     * Null where nothing is stored; a stored value of the class as it is; otherwise a new instance
     * of the class whose fields take the values of the children with the same names.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) return null;
        if (!(value instanceof Map)) return valueType.cast(value);
        try {
            // For Object.class this gives a bare Object, unlike Firebase, which returns the stored
            // map.
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Field field;
                try {
                    field = valueType.getDeclaredField((String) e.getKey());
                } catch (NoSuchFieldException unknown) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, new DataSnapshot((String) e.getKey(), e.getValue()).getValue(field.getType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make a " + valueType.getName() + " from " + key, e);
        }
    }
}
