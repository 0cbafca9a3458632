package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Stand-in for the Google Mobile Ads SDK (a plain stand-in: no ad server). Every answer comes later
 * on the main looper. A load fills a non-empty ad unit, unless a test sets noFill; then it fails
 * with code 1. Paid events carry paidValueMicros. A test may set closeBeforeReward for a viewer who
 * closes a rewarded ad before the reward.
 */
public class MobileAds {
    public static boolean noFill = false;
    public static long paidValueMicros = 2000L;
    public static boolean closeBeforeReward = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus() {}));
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The load's outcome: null when the ad unit fills, else the error.
     */
    static LoadAdError loadError(String adUnitId) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return new LoadAdError(0, "Invalid request: the ad unit id is empty.", "com.google.android.gms.ads");
        }
        if (noFill) {
            return new LoadAdError(1, "No fill.", "com.google.android.gms.ads");
        }
        return null;
    }
}
