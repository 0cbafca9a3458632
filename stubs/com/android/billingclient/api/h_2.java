package com.android.billingclient.api;

/** Stand-in for Play Billing's ConsumeResponseListener. */
public interface h_2 {
    void onConsumeResponse(f_2 billingResult, String purchaseToken);
}
