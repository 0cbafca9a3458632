package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads mediation: the events every format reports to the SDK. */
public interface MediationAdCallback {
    void reportAdClicked();

    void reportAdImpression();

    void onAdOpened();

    void onAdClosed();
}
