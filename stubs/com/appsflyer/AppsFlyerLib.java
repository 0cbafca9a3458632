package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the AppsFlyer SDK: each event is written to logcat under the tag AppsFlyer as its
 * name and its values, for example "af_purchase {af_currency=USD, af_revenue=0.99}".
 */
public class AppsFlyerLib {
    private static AppsFlyerLib s_instance = null;

    public static synchronized AppsFlyerLib getInstance() {
        if (s_instance == null) {
            s_instance = new AppsFlyerLib();
        }
        return s_instance;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i("AppsFlyer", eventName + " " + new TreeMap<>(eventValues));
    }
}
