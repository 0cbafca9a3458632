package com.android.billingclient.api;

/** Stand-in for Play Billing's QueryPurchaseHistoryParams (a makes the builder, whose b sets the product type). */
public class p_2 {
    final String m_productType;

    private p_2(String productType) {
        m_productType = productType;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private String m_productType = null;

        public a_2 b(String productType) {
            m_productType = productType;
            return this;
        }

        public p_2 a() {
            return new p_2(m_productType);
        }
    }
}
