package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads mediation: told how an adapter's initialization ended. */
public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
