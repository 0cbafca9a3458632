package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for Firebase Remote Config: the defaults come from an XML resource. There is no server:
 * fetch-and-activate succeeds with no server values, so the active values are the defaults. A key
 * with no value reads as false, 0 or 0.
 */
public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig s_instance = null;

    private final Map<String, String> m_values = new HashMap<>();
    private FirebaseRemoteConfigSettings m_settings = null;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (s_instance == null) {
            s_instance = new FirebaseRemoteConfig();
        }
        return s_instance;
    }

    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        m_settings = settings;
    }

    /**
     * Reads a defaults map: entry elements, each with a key and a value.
     */
    public void setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText().trim();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText().trim();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null && value != null) {
                        m_values.put(key, value);
                    }
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults " + resourceId, e);
        }
    }

    /**
     * Completes with false: there are no fetched values, so the active config does not change.
     */
    public Task<Boolean> fetchAndActivate() {
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setResult(false);
        return source.getTask();
    }

    public boolean getBoolean(String key) {
        String value = m_values.get(key);
        return value != null && (value.equalsIgnoreCase("true") || value.equals("1"));
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(m_values.get(key));
        } catch (Exception e) {
            return 0.0;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(m_values.get(key));
        } catch (Exception e) {
            return 0L;
        }
    }
}
