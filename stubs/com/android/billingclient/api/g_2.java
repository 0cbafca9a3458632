package com.android.billingclient.api;

/** Stand-in for Play Billing's ConsumeParams (b makes the builder, whose b sets the token). */
public class g_2 {
    final String m_purchaseToken;

    private g_2(String purchaseToken) {
        m_purchaseToken = purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    public static class a_2 {
        private String m_purchaseToken = null;

        public a_2 b(String purchaseToken) {
            m_purchaseToken = purchaseToken;
            return this;
        }

        public g_2 a() {
            return new g_2(m_purchaseToken);
        }
    }
}
