package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads: the status handed over when initialization completes. */
public interface InitializationStatus {
}
