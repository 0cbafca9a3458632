package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase (obfuscated names as called: b the products, c the state,
 * 1 purchased and 2 pending, d the purchase token).
 */
public class Purchase {
    private final String m_productId;
    private final String m_purchaseToken;
    private final int m_purchaseState;

    Purchase(String productId, String purchaseToken, int purchaseState) {
        m_productId = productId;
        m_purchaseToken = purchaseToken;
        m_purchaseState = purchaseState;
    }

    public List<String> b() {
        return Collections.singletonList(m_productId);
    }

    public int c() {
        return m_purchaseState;
    }

    public String d() {
        return m_purchaseToken;
    }
}
