package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's ProductDetailsResponseListener. */
public interface k_2 {
    void onProductDetailsResponse(f_2 billingResult, List<j_2> productDetails);
}
