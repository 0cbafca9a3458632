package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's ProductDetails (obfuscated names as called: a the one-time offer, b
 * the product id, c the product type). The offer's a is the price in micros, b the currency code.
 */
public class j_2 {
    private final String m_productId;
    private final String m_productType;
    private final a_2 m_offer;

    j_2(String productId, String productType, a_2 offer) {
        m_productId = productId;
        m_productType = productType;
        m_offer = offer;
    }

    public static class a_2 {
        private final long m_priceMicros;
        private final String m_currencyCode;

        a_2(long priceMicros, String currencyCode) {
            m_priceMicros = priceMicros;
            m_currencyCode = currencyCode;
        }

        public long a() {
            return m_priceMicros;
        }

        public String b() {
            return m_currencyCode;
        }
    }

    public a_2 a() {
        return m_offer;
    }

    public String b() {
        return m_productId;
    }

    public String c() {
        return m_productType;
    }
}
