package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Part of the Realtime Database replacement: the data at a path when it was read. */
public class DataSnapshot {
    private final String m_key;
    private final Object m_value;

    DataSnapshot(String key, Object value) {
        m_key = key;
        m_value = value;
    }

    public String getKey() {
        return m_key;
    }

    /**
     * A String, Boolean, Long, Double or a Map of these, or null where there is no data.
     */
    public Object getValue() {
        return m_value;
    }

    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.convert(m_value, valueType);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (m_value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) m_value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }
}
