package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: told the value an ad earned. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
