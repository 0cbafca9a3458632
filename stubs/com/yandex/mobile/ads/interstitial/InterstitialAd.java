package com.yandex.mobile.ads.interstitial;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * Stand-in for Yandex Mobile Ads: an interstitial. It loads later on the main looper; a loaded ad
 * shows once: shown, impression, dismissed.
 */
public class InterstitialAd {
    private String m_adUnitId = "";
    private InterstitialAdEventListener m_listener = null;
    private boolean m_loaded = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setInterstitialAdEventListener(InterstitialAdEventListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            AdRequestError error = MobileAds.loadError(m_adUnitId);
            m_loaded = error == null;
            if (m_listener != null) {
                if (m_loaded) {
                    m_listener.onAdLoaded();
                } else {
                    m_listener.onAdFailedToLoad(error);
                }
            }
        });
    }

    public boolean isLoaded() {
        return m_loaded;
    }

    public void show() {
        if (!m_loaded) {
            return;
        }
        m_loaded = false;
        MobileAds.post(() -> {
            if (m_listener != null) {
                m_listener.onAdShown();
                m_listener.onImpression(null);
                m_listener.onAdDismissed();
            }
        });
    }
}
