package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for Firebase Analytics: each event is written to logcat under the tag FirebaseAnalytics
 * as its name and its parameters, for example "level_end {mode=classic}".
 */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics s_instance = null;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (s_instance == null) {
            s_instance = new FirebaseAnalytics();
        }
        return s_instance;
    }

    public void logEvent(String name, Bundle params) {
        Map<String, Object> values = new TreeMap<>();
        if (params != null) {
            for (String key : params.keySet()) {
                values.put(key, params.get(key));
            }
        }
        Log.i("FirebaseAnalytics", name + " " + values);
    }
}
