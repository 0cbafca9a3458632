package com.yandex.mobile.ads.rewarded;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * Stand-in for Yandex Mobile Ads: a rewarded ad. It loads later on the main looper; a loaded ad
 * shows once: shown, impression, reward, dismissed.
 */
public class RewardedAd {
    private String m_adUnitId = "";
    private RewardedAdEventListener m_listener = null;
    private boolean m_loaded = false;

    public RewardedAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setRewardedAdEventListener(RewardedAdEventListener listener) {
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
                m_listener.onRewarded(new Reward() {
                    public int getAmount() { return 1; }

                    public String getType() { return "reward"; }
                });
                m_listener.onAdDismissed();
            }
        });
    }
}
