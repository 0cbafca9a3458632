/*
 * Holds a database in process memory with no server, sync or persistence, so writes are seen only
 * by this process.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the Realtime Database replacement: the JSON tree of one database and its value listeners.
 * An object is a map sorted by key; leaves are strings, booleans, and numbers kept as the database
 * keeps them: whole numbers as Long, others as Double. Null and empty objects are removed. Stored
 * maps are never changed: a write builds new maps along its path, so a snapshot stays as it was.
 */
final class DatabaseTree {
    private static long s_lastPushTime = 0;
    private static int s_pushSequence = 0;

    private Object m_root = null;
    private final List<Registration> m_registrations = new ArrayList<>();

    private static class Registration {
        final String path;
        final ValueEventListener listener;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    static String join(String base, String path) {
        StringBuilder joined = new StringBuilder(base);
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                joined.append(joined.length() == 0 ? "" : "/").append(segment);
            }
        }
        return joined.toString();
    }

    static String lastSegment(String path) {
        return path.isEmpty() ? null : path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * A key that no other push in this process has, and that sorts after every earlier one.
     */
    static synchronized String pushKey() {
        long now = System.currentTimeMillis();
        if (now == s_lastPushTime) {
            s_pushSequence++;
        } else {
            s_lastPushTime = now;
            s_pushSequence = 0;
        }
        // Keys are a zero-padded decimal time and counter, not Firebase's twenty-character
        // timestamp-and-random form, and they are unique only within this process.
        return String.format("-%013d%06d", now, s_pushSequence);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    synchronized Object get(String path) {
        Object node = m_root;
        for (String segment : path.isEmpty() ? new String[0] : path.split("/")) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    synchronized void set(String path, Object value) {
        m_root = with(m_root, path.isEmpty() ? new String[0] : path.split("/"), 0, normalize(value));
        changed(Collections.singletonList(path));
    }

    /**
     * Writes every value at its path below the base, then tells each listener once.
     */
    synchronized void update(String base, Map<String, Object> values) {
        List<String> paths = new ArrayList<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            String path = join(base, entry.getKey());
            m_root = with(m_root, path.isEmpty() ? new String[0] : path.split("/"), 0, normalize(entry.getValue()));
            paths.add(path);
        }
        changed(paths);
    }

    /**
     * Runs the handler later on the main looper, where no other write can come between its read and
     * its write.
     */
    void transact(String path, Transaction.Handler handler) {
        // The handler runs once on the current data, whereas Firebase may call doTransaction
        // several times, starting from a cached guess that can be null.
        post(() -> {
            MutableData data = new MutableData(get(path));
            Transaction.Result result;
            try {
                result = handler.doTransaction(data);
            } catch (RuntimeException e) {
                handler.onComplete(new DatabaseError(DatabaseError.USER_CODE_EXCEPTION, e.toString()), false, snapshot(path));
                return;
            }
            if (result.isSuccess()) {
                set(path, data.getValue());
            }
            handler.onComplete(null, result.isSuccess(), snapshot(path));
        });
    }

    DataSnapshot snapshot(String path) {
        return new DataSnapshot(lastSegment(path), get(path));
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        Registration registration = new Registration(path, listener);
        m_registrations.add(registration);
        deliver(registration);
    }

    synchronized void removeListener(String path, ValueEventListener listener) {
        m_registrations.removeIf(registration -> registration.path.equals(path) && registration.listener == listener);
    }

    private void changed(List<String> paths) {
        for (Registration registration : m_registrations) {
            for (String path : paths) {
                if (related(registration.path, path)) {
                    deliver(registration);
                    break;
                }
            }
        }
    }

    private void deliver(Registration registration) {
        post(() -> {
            synchronized (this) {
                if (!m_registrations.contains(registration)) {
                    return;
                }
            }
            registration.listener.onDataChange(snapshot(registration.path));
        });
    }

    private static boolean related(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    private static Object with(Object node, String[] segments, int index, Object value) {
        if (index == segments.length) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                map.put((String) entry.getKey(), entry.getValue());
            }
        }
        Object child = with(map.get(segments[index]), segments, index + 1, value);
        if (child == null) {
            map.remove(segments[index]);
        } else {
            map.put(segments[index], child);
        }
        return map.isEmpty() ? null : map;
    }

    static Object normalize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Float || value instanceof Double) {
            double number = ((Number) value).doubleValue();
            return number == Math.rint(number) && Math.abs(number) < 9.0e18 ? (Object) (long) number : (Object) number;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof Map) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = normalize(entry.getValue());
                if (child != null) {
                    map.put(String.valueOf(entry.getKey()), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        // Lists and custom objects are refused, though Firebase accepts lists, stored as maps
        // keyed by index, and maps objects by their public fields and getters.
        throw new IllegalArgumentException("The database cannot keep a " + value.getClass().getName());
    }
}
