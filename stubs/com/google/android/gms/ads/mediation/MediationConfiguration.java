package com.google.android.gms.ads.mediation;

/** Stand-in for Google Mobile Ads mediation: one configuration handed to initialize. */
public class MediationConfiguration {
}
