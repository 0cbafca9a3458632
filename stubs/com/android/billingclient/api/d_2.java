package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingClientStateListener. */
public interface d_2 {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(f_2 billingResult);
}
