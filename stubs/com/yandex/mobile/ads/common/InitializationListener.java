package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads: told when the SDK has started. */
public interface InitializationListener {
    void onInitializationCompleted();
}
