package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.FullScreenAd;

/**
 * Stand-in for Yandex Mobile Ads: a rewarded ad. A loaded ad shows once: shown, impression, reward,
 * dismissed.
 */
public class RewardedAd extends FullScreenAd {
    private RewardedAdEventListener m_listener = null;

    public RewardedAd(Context context) {
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        load(() -> m_listener.onAdLoaded(), error -> m_listener.onAdFailedToLoad(error));
    }

    public void show() {
        present(() -> {
            m_listener.onAdShown();
            m_listener.onImpression(null);
            m_listener.onRewarded(new Reward() {});
            m_listener.onAdDismissed();
        });
    }
}
