package com.android.billingclient.api;

/** Stand-in for Play Billing's purchase history record. */
public class PurchaseHistoryRecord {
}
