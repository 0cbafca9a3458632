/*
 * Runs in-app purchases through m_billingClient, which the constructor builds with this object
 * passed into the builder chain; the class implements n_2 and overrides its onPurchasesUpdated.
 * connect starts setup, and when setup finishes with result 0 it queries details for a fixed list
 * of 33 "inapp" product IDs, caches them in m_productDetailsList and then queries existing
 * purchases. Each purchase reaching handlePurchase, from that query or from onPurchasesUpdated, is
 * consumed when its c() is 1, and each successful consume is reported with revenue taken from the
 * cached details. purchase needs that cache, so connect must have completed first.
 */
package com.belvirex.toolkit;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.f_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.m_2;
import com.android.billingclient.api.n_2;
import com.android.billingclient.api.o_2;
import com.android.billingclient.api.p_2;
import com.android.billingclient.api.q_2;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;

public class IAPHelper implements n_2 {
    private b_2 m_billingClient = null;
    /**
     * Counts re-initializations triggered by a disconnect. Nothing here resets it, so at most
     * MAX_RELOAD_TIMES (3) disconnects over this object's life lead to
     * FunctionLibrary.initializeIAP.
     */
    private int m_reloadTimes = 0;
    private final int MAX_RELOAD_TIMES = 3;
    /**
     * Product details from the last successful details query, looked up by the ID that b()
     * returns. purchase and the consume listener in handlePurchase both search it. It is empty
     * until the query in connect succeeds.
     */
    private List<j_2> m_productDetailsList = new ArrayList<>();

    /**
     * A missing activity or any exception here leaves m_billingClient null. Every method that uses
     * the client then returns early, except purchase, which reports onPurchaseFailed.
     */
    public IAPHelper() {
        try {
            Context appActivity = FunctionLibrary.getAppActivity();
            if (appActivity != null) {
                m_billingClient = b_2.e(appActivity.getApplicationContext())
                        .b()
                        .c(this)
                        .a();
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Starts setup with a d_2 listener whose two callbacks do the real work, so connect returns
     * before anything has been loaded.
     */
    public void connect() {
       if (m_billingClient == null) {
           return;
       }

       try {
           m_billingClient.l(new d_2() {
               public void onBillingServiceDisconnected() {
                   // end to connect
                   if (m_reloadTimes < MAX_RELOAD_TIMES) {
                       m_reloadTimes++;
                       FunctionLibrary.initializeIAP();
                   }

                   return;
               }

               @Override
               public void onBillingSetupFinished(f_2 billingResult) {
                   // end to connect
                   if (billingResult.b() == 0) {
                       try {
                           // Every product entry is built the same way: its ID string goes to b()
                           // and "inapp" goes to c(). An ID left out of this list never gets
                           // details, so purchase cannot find it and no revenue is tracked for it.
                           o_2.a_2 paramsBuilder = o_2.a();
                           o_2.b_2 productRemoveAd = o_2.b_2.a()
                                   .b("remove_ad")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productPopularPack = o_2.b_2.a()
                                   .b("sku_popular_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productBeginnerPack = o_2.b_2.a()
                                   .b("sku_beginner_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productBestBack = o_2.b_2.a()
                                   .b("sku_best_back")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productSuperiorPack = o_2.b_2.a()
                                   .b("sku_superior_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product1Gold = o_2.b_2.a()
                                   .b("sku_1_gold")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product2Gold = o_2.b_2.a()
                                   .b("sku_2_gold")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product3Gold = o_2.b_2.a()
                                   .b("sku_3_gold")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product4Gold = o_2.b_2.a()
                                   .b("sku_4_gold")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product5Gold = o_2.b_2.a()
                                   .b("sku_5_gold")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product6Gold = o_2.b_2.a()
                                   .b("sku_6_gold")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productLives = o_2.b_2.a()
                                   .b("sku_lives")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productHalloweenPack = o_2.b_2.a()
                                   .b("sku_halloween_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productThanksgivingPack = o_2.b_2.a()
                                   .b("sku_thanksgiving_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productChristChristmasPack = o_2.b_2.a()
                                   .b("sku_christmas_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productValentinePack = o_2.b_2.a()
                                   .b("sku_valentine_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productEasterPack = o_2.b_2.a()
                                   .b("sku_easter_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productChampionshipLeaguePack = o_2.b_2.a()
                                   .b("championship_league_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productSummerPack = o_2.b_2.a()
                                   .b("sku_summer_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productNewStarterPack = o_2.b_2.a()
                                   .b("sku_new_starter_pack")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productTreasurePlanetPack = o_2.b_2.a()
                                   .b("sku_treasure_planet")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product1Offer = o_2.b_2.a()
                                   .b("sku_1_offer")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product2Offer = o_2.b_2.a()
                                   .b("sku_2_offer")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product3Offer = o_2.b_2.a()
                                   .b("sku_3_offer")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product4Offer = o_2.b_2.a()
                                   .b("sku_4_offer")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product5Offer = o_2.b_2.a()
                                   .b("sku_5_offer")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product6Offer = o_2.b_2.a()
                                   .b("sku_6_offer")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product7Offer = o_2.b_2.a()
                                   .b("sku_7_offer")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productEasterParty = o_2.b_2.a()
                                   .b("sku_easter_party")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product1MiniOffer = o_2.b_2.a()
                                   .b("sku_mini_offer_1")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 product2MiniOffer = o_2.b_2.a()
                                   .b("sku_mini_offer_2")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productNewLuckyOffer01 = o_2.b_2.a()
                                   .b("sku_new_lucky_offer_01")
                                   .c("inapp")
                                   .a();
                           o_2.b_2 productNewLuckyOffer02 = o_2.b_2.a()
                                   .b("sku_new_lucky_offer_02")
                                   .c("inapp")
                                   .a();
                           // All 33 entries go into a single request, so one response fills the
                           // whole cache.
                           o_2 queryProductDetailsParams = paramsBuilder
                                   .b(ImmutableList.of(
                                           productRemoveAd,
                                           productPopularPack,
                                           productBeginnerPack,
                                           productBestBack,
                                           productSuperiorPack,
                                           product1Gold,
                                           product2Gold,
                                           product3Gold,
                                           product4Gold,
                                           product5Gold,
                                           product6Gold,
                                           productLives,
                                           productHalloweenPack,
                                           productThanksgivingPack,
                                           productChristChristmasPack,
                                           productValentinePack,
                                           productEasterPack,
                                           productChampionshipLeaguePack,
                                           productSummerPack,
                                           productNewStarterPack,
                                           productTreasurePlanetPack,
                                           product1Offer,
                                           product2Offer,
                                           product3Offer,
                                           product4Offer,
                                           product5Offer,
                                           product6Offer,
                                           product7Offer,
                                           productEasterParty,
                                           product1MiniOffer,
                                           product2MiniOffer,
                                           productNewLuckyOffer01,
                                           productNewLuckyOffer02
                                   ))
                                   .a();

                           m_billingClient.f(queryProductDetailsParams, new k_2() {
                               @Override
                               public void onProductDetailsResponse(f_2 billingResult, List<j_2> list) {
                                   // A nonzero result leaves the cache as it was and does not
                                   // query purchases.
                                   if (billingResult.b() == 0) {
                                       // Clearing before refilling replaces the cache instead of
                                       // appending to it, so running setup again after a reconnect
                                       // does not leave duplicate details. The cache is filled
                                       // before purchases are queried so the consume listeners can
                                       // find details for revenue tracking.
                                       m_productDetailsList.clear();
                                       for (j_2 details : list) {
                                           m_productDetailsList.add(details);
                                       }

                                       // query all unhandled purchases
                                       queryPurchasesAsync();
                                   }
                               }
                           });
                       }
                       catch (Exception ex) {

                       }
                   }
                   return;
               }
           });
       } catch (Exception ex) {
       }
    }

    /**
     * Consumes a purchase only when its c() is 1; any other value consumes and reports nothing. A
     * purchase whose b() lists several product IDs issues one consume call per ID, each built from
     * the same purchase.d() value.
     */
    public void handlePurchase(Purchase purchase) {
        if (m_billingClient == null) {
            return;
        }

        try {
            if (purchase.c() == 1) {
                for (String productID : purchase.b()) {
                    g_2 consumeParams = g_2.b()
                            .b(purchase.d())
                            .a();
                    // The listener captures productID from the loop, so each consume response is
                    // matched to the ID that started it. A nonzero result reports nothing.
                    h_2 consumeListener = new h_2() {
                        @Override
                        public void onConsumeResponse(f_2 billingResult, String s) {
                            if (billingResult.b() == 0) {
                                // onConsumeSuccess fires before revenue tracking, even when no
                                // cached detail matches the ID.
                                FunctionLibrary.onConsumeSuccess(productID);
                                for (j_2 productDetail : m_productDetailsList) {
                                    // Each detail is checked inside its own try, so a failure on
                                    // one entry does not stop the search.
                                    try {
                                        String detailProductID = productDetail.b();
                                        if (detailProductID.equals(productID)) {
                                            // The first argument is a().a() divided by 1,000,000
                                            // as a double; for example, 1990000 becomes 1.99. The
                                            // other arguments are c(), the product ID and a().b()
                                            // of the matching detail.
                                            FunctionLibrary.trackAFRevenue(productDetail.a().a() * 1.0 / 1000000, productDetail.c(), detailProductID, productDetail.a().b());
                                        }
                                    }
                                    catch (Exception ex) {

                                    }
                                }
                            }
                        }
                    };
                    m_billingClient.a(consumeParams, consumeListener);
                }
            } else {
                purchase.c();
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Calls b() on the client and drops the reference, so later calls find null and return early,
     * except purchase, which reports onPurchaseFailed.
     */
    public void onDestroy() {
        try {
            if (m_billingClient != null) {
                m_billingClient.b();
                m_billingClient = null;
            }
        } catch (Exception ex) {
        }

    }

    @Override
    public void onPurchasesUpdated(f_2 billingResult, List<Purchase> list) {
        if (billingResult.b() == 0
                && list != null) {
            for (Purchase purchase : list) {
                handlePurchase(purchase);
            }
        } else if (billingResult.b() == 1) {
            // Handle an error caused by a user cancelling the purchase flow.
            FunctionLibrary.onPurchaseFailed();
        } else {
            // Handle any other error codes.
            FunctionLibrary.onPurchaseFailed();
        }
    }

    /**
     * Starts a purchase for one product ID using the cached details. It reports onPurchaseFailed
     * at once when there is no activity, there is no client, or m_billingClient.c() returns false.
     */
    public void purchase(String productID) {
        AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (appActivity == null || m_billingClient == null || m_billingClient.c() == false) {
            FunctionLibrary.onPurchaseFailed();
            return;
        }

        try {
            // search product details under id
            j_2 selectedDetails = null;
            for (j_2 productDetails : m_productDetailsList) {
                if (productDetails.b().equals(productID)) {
                    selectedDetails = productDetails;
                    break;
                }
            }

            // An ID with no cached details returns here without any FunctionLibrary callback. This
            // happens, for example, before the details query in connect has succeeded.
            if (selectedDetails == null) {
                return;
            }

            // The flow is built from exactly one product's details.
            ImmutableList productDetailsParamsList =
                    ImmutableList.of(
                            e_2.b_2.a()
                                    .b(selectedDetails)
                                    .a()
                    );

            e_2 billingFlowParams = e_2.a()
                    .b(productDetailsParamsList)
                    .a();

            // Launch the billing flow
            f_2 billingResult = m_billingClient.d(appActivity, billingFlowParams);
            // A result of 0 ends this call without any callback; any other result falls through to
            // onPurchaseFailed.
            if (billingResult.b() == 0) {
                return;
            }

            FunctionLibrary.onPurchaseFailed();
        }
        catch (Exception ex) {
            // Exceptions are only printed, so a throw after the initial checks reports no failure
            // to FunctionLibrary.
            ex.printStackTrace();
        }
    }

    public void queryPurchaseHistoryAsync() {
        if (m_billingClient == null) {
            return;
        }

        try {
            m_billingClient.g(p_2.a()
                    .b("inapp")
                    .a(), new l_2() {
                @Override
                public void onPurchaseHistoryResponse(f_2 billingResult, List<PurchaseHistoryRecord> list) {

                }
            });
        }
        catch (Exception ex) {
        }
    }

    /**
     * Asks for the current "inapp" purchases and, when the result is 0, passes each one to
     * handlePurchase. Each purchase returned is then consumed and reported the same way as a new
     * one. A nonzero result is ignored.
     */
    public void queryPurchasesAsync() {
        if (m_billingClient == null) {
            return;
        }

        try {
            m_billingClient.i(q_2.a()
                    .b("inapp")
                    .a(), new m_2() {
                @Override
                public void onQueryPurchasesResponse(f_2 billingResult, List<Purchase> list) {
                    if (billingResult.b() == 0) {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                        }
                    }
                }
            });
        }
        catch (Exception ex) {
        }
    }
}
