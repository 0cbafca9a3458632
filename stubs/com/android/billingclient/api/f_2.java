package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult (b is the response code). */
public class f_2 {
    private final int m_responseCode;

    f_2(int responseCode) {
        m_responseCode = responseCode;
    }

    public int b() {
        return m_responseCode;
    }
}
