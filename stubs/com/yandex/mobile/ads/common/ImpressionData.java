package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads: the data of an impression. */
public interface ImpressionData {
}
