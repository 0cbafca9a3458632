package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's BillingFlowParams (a makes the builder, whose b sets the product
 * details params) and its ProductDetailsParams b_2 (a makes the builder, whose b sets the details).
 */
public class e_2 {
    final List<b_2> m_products;

    private e_2(List<b_2> products) {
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

        public e_2 a() {
            return new e_2(m_products);
        }
    }

    public static class b_2 {
        final j_2 m_details;

        private b_2(j_2 details) {
            m_details = details;
        }

        public static a_2 a() {
            return new a_2();
        }

        public static class a_2 {
            private j_2 m_details = null;

            public a_2 b(j_2 details) {
                m_details = details;
                return this;
            }

            public b_2 a() {
                return new b_2(m_details);
            }
        }
    }
}
