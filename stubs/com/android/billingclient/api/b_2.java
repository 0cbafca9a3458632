package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Play Billing's client (obfuscated names as called: e makes the builder; l
 * connects, c tells whether it is ready, f queries product details, i owned purchases, g the
 * purchase history, d launches the billing flow, a consumes, b ends the connection). Answers come
 * later on the main looper. The store answers unpaid: a billing flow ends cancelled (response 1)
 * and nothing is owned. Every product costs 0.99 USD.
 */
public class b_2 {
    static final long PRICE_MICROS = 990000L;
    static final String CURRENCY = "USD";

    /** Switched on by tests alone, never by the game: then a billing flow ends in a purchase. */
    private static boolean s_paid = false;
    /** The store's purchases that are not consumed yet. */
    private static final List<Purchase> s_owned = new ArrayList<>();
    private static int s_orders = 0;

    private final n_2 m_listener;
    private boolean m_ready = false;

    private b_2(n_2 listener) {
        m_listener = listener;
    }

    public static a_2 e(Context context) {
        return new a_2();
    }

    public static class a_2 {
        private n_2 m_listener = null;

        /** Enables pending purchases. */
        public a_2 b() {
            return this;
        }

        public a_2 c(n_2 listener) {
            m_listener = listener;
            return this;
        }

        public b_2 a() {
            return new b_2(m_listener);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void l(d_2 listener) {
        post(() -> {
            m_ready = true;
            listener.onBillingSetupFinished(new f_2(0));
        });
    }

    public boolean c() {
        return m_ready;
    }

    public void b() {
        m_ready = false;
    }

    public void f(o_2 params, k_2 listener) {
        post(() -> {
            List<j_2> details = new ArrayList<>();
            for (o_2.b_2 product : params.m_products) {
                details.add(new j_2(product.m_productId, product.m_productType, new j_2.a_2(PRICE_MICROS, CURRENCY)));
            }
            listener.onProductDetailsResponse(new f_2(0), details);
        });
    }

    public void i(q_2 params, m_2 listener) {
        post(() -> {
            List<Purchase> owned;
            synchronized (s_owned) {
                owned = new ArrayList<>(s_owned);
            }
            listener.onQueryPurchasesResponse(new f_2(0), owned);
        });
    }

    public void g(p_2 params, l_2 listener) {
        post(() -> listener.onPurchaseHistoryResponse(new f_2(0), new ArrayList<PurchaseHistoryRecord>()));
    }

    public f_2 d(Activity activity, e_2 params) {
        if (!m_ready) {
            return new f_2(-1);
        }
        String productId = params.m_products.get(0).m_details.b();
        post(() -> {
            if (!s_paid) {
                m_listener.onPurchasesUpdated(new f_2(1), null);
                return;
            }
            Purchase purchase = new Purchase(productId, "token-" + productId + "-" + (++s_orders), 1);
            synchronized (s_owned) {
                s_owned.add(purchase);
            }
            m_listener.onPurchasesUpdated(new f_2(0), Collections.singletonList(purchase));
        });
        return new f_2(0);
    }

    /**
     * Consumes the owned purchase with the token: response 0, or 8 (item not owned) when none has it.
     */
    public void a(g_2 params, h_2 listener) {
        post(() -> {
            boolean consumed;
            synchronized (s_owned) {
                consumed = s_owned.removeIf(purchase -> purchase.d().equals(params.m_purchaseToken));
            }
            listener.onConsumeResponse(new f_2(consumed ? 0 : 8), params.m_purchaseToken);
        });
    }
}
