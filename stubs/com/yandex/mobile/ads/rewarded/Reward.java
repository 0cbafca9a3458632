package com.yandex.mobile.ads.rewarded;

/** Stand-in for Yandex Mobile Ads: the reward a viewer earns. */
public interface Reward {
}
