package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for Google Mobile Ads' banner view: a real View that keeps its ad unit, size and
 * listeners. A load answers later on the main looper; a filled banner then makes an impression and
 * a paid event. A click opens the ad and returns from it.
 */
public class AdView extends View {
    private String m_adUnitId = "";
    private AdSize m_adSize = null;
    private AdListener m_listener = null;
    private OnPaidEventListener m_paidListener = null;
    private boolean m_destroyed = false;

    public AdView(Context context) {
        super(context);
        setOnClickListener(view -> {
            if (m_listener != null) {
                m_listener.onAdClicked();
                m_listener.onAdOpened();
                m_listener.onAdClosed();
            }
        });
    }

    public void setAdUnitId(String adUnitId) {
        m_adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return m_adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        m_adSize = adSize;
    }

    public AdSize getAdSize() {
        return m_adSize;
    }

    public void setAdListener(AdListener listener) {
        m_listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        m_paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.post(() -> {
            if (m_destroyed || m_listener == null) {
                return;
            }
            LoadAdError error = MobileAds.loadError(m_adUnitId);
            if (error != null) {
                m_listener.onAdFailedToLoad(error);
                return;
            }
            m_listener.onAdLoaded();
            m_listener.onAdImpression();
            if (m_paidListener != null) {
                m_paidListener.onPaidEvent(new AdValue(MobileAds.paidValueMicros));
            }
        });
    }

    public void pause() {}

    public void resume() {}

    public void destroy() {
        m_destroyed = true;
    }
}
