package com.yandex.mobile.ads.rewarded;

import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

/** Stand-in for Yandex Mobile Ads: a rewarded ad's events. */
public interface RewardedAdEventListener {
    void onAdShown();

    void onAdDismissed();

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError adRequestError);

    /**
     * The stub ads never call this, while the real SDK reports clicks here.
     */
    void onAdClicked();

    void onLeftApplication();

    void onReturnedToApplication();

    void onImpression(ImpressionData impressionData);

    void onRewarded(Reward reward);
}
