/*
 * Checks FunctionLibrary's in-app purchase flow, using the s_paid and s_owned fields of b_2 to set
 * how the store behaves. Connecting loads the product list. A purchase fails while the store takes
 * no payment. Once it does, the product is consumed, reported to the game and logged as an
 * AppsFlyer purchase event. Purchases the store already holds at connect time are consumed or kept
 * according to their state.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PurchaseTest extends GameTest {
    /** Test code alone switches the billing stand-in to paid. */
    private static void storeTakesPayments() {
        setField(b_2.class, "s_paid", true);
    }

    /**
     * Builds a Purchase through its non-public constructor by reflection and adds it to the owned
     * list. It runs before start so that the purchase is there when initializeIAP connects.
     */
    @SuppressWarnings("unchecked")
    private static void storeOwns(String productId, String token, int state) throws Exception {
        Constructor<Purchase> constructor = Purchase.class.getDeclaredConstructor(String.class, String.class, int.class);
        constructor.setAccessible(true);
        ((List<Purchase>) field(b_2.class, "s_owned")).add(constructor.newInstance(productId, token, state));
    }

    @Test
    public void purchaseFailsUnpaidAndIsConsumedAndTrackedWhenPaid() {
        start("en-rUS");
        FunctionLibrary.initializeIAP();
        settle();
        // Connecting fills the helper's product details list, which holds 33 products in this
        // setup.
        assertEquals(33, ((List<?>) field(FunctionLibrary.m_iapHelper, "m_productDetailsList")).size());

        FunctionLibrary.purchase("remove_ad");
        settle();
        assertEquals(1, nativeCalls("nativeOnPurchaseFailed").size());
        assertTrue(nativeCalls("nativeOnConsumeSuccess").isEmpty());

        storeTakesPayments();
        FunctionLibrary.purchase("remove_ad");
        settle();
        assertEquals(Collections.singletonList(Collections.singletonList("remove_ad")), nativeCalls("nativeOnConsumeSuccess"));
        // The event carries the product id, the inapp type, and the product's price as revenue in
        // USD.
        assertEquals(Collections.singletonList("af_purchase {af_content_id=remove_ad, af_content_type=inapp, af_currency=USD, af_revenue=0.99}"),
                logged("AppsFlyer"));
        // The failure count stays at the one from the unpaid attempt, so the paid purchase adds no
        // failure.
        assertEquals(1, nativeCalls("nativeOnPurchaseFailed").size());
    }

    @Test
    public void purchaseBeforeConnectingFailsAndAnUnknownProductDoesNothing() {
        start("en-rUS");
        FunctionLibrary.purchase("remove_ad");
        settle();
        assertEquals(1, nativeCalls("nativeOnPurchaseFailed").size());

        FunctionLibrary.initializeIAP();
        settle();
        storeTakesPayments();
        FunctionLibrary.purchase("sku_unknown");
        settle();
        // The single recorded call is the failure from before connecting, so buying an unknown
        // product produces no callback to the game at all.
        assertEquals(1, ShadowFunctionLibrary.calls.size());
    }

    @Test
    public void ownedPurchasesAreConsumedAtConnectButPendingOnesAreNot() throws Exception {
        storeOwns("sku_lives", "token-lives", 1);
        storeOwns("sku_1_gold", "token-gold", 2);
        start("en-rUS");
        FunctionLibrary.initializeIAP();
        settle();

        // Only the state-1 purchase is consumed; the state-2 one stays in the owned list.
        assertEquals(Collections.singletonList(Arrays.<Object>asList("sku_lives")), nativeCalls("nativeOnConsumeSuccess"));
        assertEquals(1, ((List<?>) field(b_2.class, "s_owned")).size());
    }
}
