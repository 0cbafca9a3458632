package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads mediation: a banner's events. */
public interface MediationBannerAdCallback extends MediationAdCallback {
}
