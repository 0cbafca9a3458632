package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.FullScreenAd;

/**
 * Stand-in for Yandex Mobile Ads: an interstitial. A loaded ad shows once: shown, impression,
 * dismissed.
 */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAdEventListener m_listener = null;

    /**
     * The context is ignored here, while the real SDK ad uses it.
     */
    public InterstitialAd(Context context) {
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        load(() -> m_listener.onAdLoaded(), error -> m_listener.onAdFailedToLoad(error));
    }

    public void show() {
        present(() -> {
            m_listener.onAdShown();
            m_listener.onImpression(null);
            m_listener.onAdDismissed();
        });
    }
}
