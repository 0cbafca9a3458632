package com.smaato.sdk.core;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Smaato ad SDK (a plain stand-in: it serves no ads). init records the publisher
 * and the configuration in logcat.
 */
public class SmaatoSdk {
    public static void init(Application application, Config config, String publisherId) {
        Log.i("SmaatoSdk", "init " + publisherId + " logLevel=" + config.m_logLevel + " httpsOnly=" + config.m_httpsOnly);
    }
}
