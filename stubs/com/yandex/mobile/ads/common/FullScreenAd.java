package com.yandex.mobile.ads.common;

import java.util.function.Consumer;

/**
 * Stand-in for Yandex Mobile Ads: what InterstitialAd and RewardedAd share. A load answers later on
 * the main looper; a loaded ad shows once, later on the main looper.
 */
public abstract class FullScreenAd {
    private String m_adUnitId = "";
    private boolean m_loaded = false;

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public boolean isLoaded() {
        return m_loaded;
    }

    protected void load(Runnable loaded, Consumer<AdRequestError> failed) {
        MobileAds.post(() -> {
            AdRequestError error = MobileAds.loadError(m_adUnitId);
            m_loaded = error == null;
            if (m_loaded) {
                loaded.run();
            } else {
                failed.accept(error);
            }
        });
    }

    protected void present(Runnable showing) {
        if (m_loaded) {
            m_loaded = false;
            MobileAds.post(showing);
        }
    }
}
