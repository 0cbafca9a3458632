package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams (a makes the builder, whose b sets the
 * products) and its Product b_2 (a makes the builder, whose b sets the id and c the type).
 */
public class o_2 {
    final List<b_2> m_products;

    private o_2(List<b_2> products) {
        m_products = products;
    }

    public static a_2 a() {
        return new a_2();
    }

    public static class a_2 {
        private List<b_2> m_products = null;

        public a_2 b(List<b_2> products) {
            m_products = products;
            return this;
        }

        public o_2 a() {
            return new o_2(m_products);
        }
    }

    public static class b_2 {
        final String m_productId;
        final String m_productType;

        private b_2(String productId, String productType) {
            m_productId = productId;
            m_productType = productType;
        }

        public static a_2 a() {
            return new a_2();
        }

        public static class a_2 {
            private String m_productId = null;
            private String m_productType = null;

            public a_2 b(String productId) {
                m_productId = productId;
                return this;
            }

            public a_2 c(String productType) {
                m_productType = productType;
                return this;
            }

            public b_2 a() {
                return new b_2(m_productId, m_productType);
            }
        }
    }
}
