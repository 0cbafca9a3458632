package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads: the reward a viewer earns. */
public interface RewardItem {
    int getAmount();

    String getType();
}
