package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Yandex Mobile Ads SDK (a plain stand-in: no ad server). Every answer comes later
 * on the main looper. A load fills a non-empty ad unit, unless a test sets noFill.
 */
public class MobileAds {
    public static boolean noFill = false;

    public static void initialize(Context context, InitializationListener listener) {
        post(listener::onInitializationCompleted);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The load's outcome: null when the ad unit fills, else the error.
     */
    public static AdRequestError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new AdRequestError(AdRequestError.Code.INVALID_REQUEST, "Ad unit id is empty");
        }
        return noFill ? new AdRequestError(AdRequestError.Code.NO_FILL, "Ad request completed successfully, but there are no ads available.") : null;
    }
}
