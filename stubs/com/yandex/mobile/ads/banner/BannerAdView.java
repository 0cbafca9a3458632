package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.view.View;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.MobileAds;

/**
 * Stand-in for Yandex Mobile Ads' banner: a real View with an ad unit and a size. A load answers
 * later on the main looper, loaded (then an impression) or failed.
 */
public class BannerAdView extends View {
    private String m_adUnitId = "";
    private AdSize m_adSize = null;
    private BannerAdEventListener m_listener = null;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        m_adSize = adSize;
    }

    public AdSize getAdSize() {
        return m_adSize;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        m_listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            BannerAdEventListener listener = m_listener;
            if (listener == null) {
                return;
            }
            AdRequestError error = MobileAds.loadError(m_adUnitId);
            if (error != null) {
                listener.onAdFailedToLoad(error);
            } else {
                listener.onAdLoaded();
                listener.onImpression(null);
            }
        });
    }

    public void destroy() {
        m_listener = null;
    }
}
