package com.google.firebase.database;

/** Part of the Realtime Database replacement: the data a transaction reads and changes. */
public class MutableData {
    private Object m_value;

    MutableData(Object value) {
        m_value = value;
    }

    public Object getValue() {
        return m_value;
    }

    public <T> T getValue(Class<T> valueType) {
        return ValueMapper.convert(m_value, valueType);
    }

    public void setValue(Object value) {
        m_value = DatabaseTree.normalize(value);
    }
}
