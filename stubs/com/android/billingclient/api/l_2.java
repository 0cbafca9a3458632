package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's PurchaseHistoryResponseListener. */
public interface l_2 {
    void onPurchaseHistoryResponse(f_2 billingResult, List<PurchaseHistoryRecord> records);
}
