/*
 * Maps stored values onto the type a caller asks for, and fills a class only through its public
 * non-static fields after calling its no-argument constructor. The Firebase SDK also uses public
 * getters and setters, and it throws DatabaseException where this throws IllegalArgumentException.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the Realtime Database replacement: maps stored data onto the type a caller asks for,
 * numbers onto number types, maps onto maps, and maps onto classes by their public fields.
 */
final class ValueMapper {
    private ValueMapper() {}

    @SuppressWarnings("unchecked")
    static <T> T convert(Object value, Class<T> type) {
        return (T) convert(value, (Type) type);
    }

    private static Object convert(Object value, Type type) {
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (value == null) {
            if (raw.isPrimitive()) {
                throw new IllegalArgumentException("No value for a " + raw.getName());
            }
            return null;
        }
        if (raw == Object.class || raw.isInstance(value) && !(value instanceof Map)) {
            return value;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (raw == int.class || raw == Integer.class) return number.intValue();
            if (raw == long.class || raw == Long.class) return number.longValue();
            if (raw == double.class || raw == Double.class) return number.doubleValue();
            if (raw == float.class || raw == Float.class) return number.floatValue();
        }
        if (!(value instanceof Map)) {
            throw new IllegalArgumentException("Cannot map a " + value.getClass().getName() + " onto a " + raw.getName());
        }
        Map<?, ?> map = (Map<?, ?>) value;
        try {
            if (Map.class.isAssignableFrom(raw)) {
                Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
                Map<String, Object> result = new LinkedHashMap<>();
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    result.put((String) entry.getKey(), convert(entry.getValue(), valueType));
                }
                return result;
            }
            Object result = raw.getDeclaredConstructor().newInstance();
            for (Field field : raw.getFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && map.containsKey(field.getName())) {
                    field.set(result, convert(map.get(field.getName()), field.getGenericType()));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot map data onto a " + raw.getName(), e);
        }
    }
}
