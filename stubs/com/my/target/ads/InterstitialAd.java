package com.my.target.ads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;

/**
 * Stand-in for the myTarget SDK: an interstitial for an integer slot. It loads later on the main
 * looper; show displays it and, when it is closed, dismisses it.
 */
public class InterstitialAd {
    private final int m_slotId;
    private InterstitialAdListener m_listener = null;
    private boolean m_loadCalled = false;
    private boolean m_loaded = false;

    public InterstitialAd(int slotId, Context context) {
        m_slotId = slotId;
    }

    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(IAdLoadingError reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);
    }

    public void setListener(InterstitialAdListener listener) {
        m_listener = listener;
    }

    public boolean isLoadCalled() {
        return m_loadCalled;
    }

    public void load() {
        m_loadCalled = true;
        MyTargetView.postLater(() -> {
            IAdLoadingError error = MyTargetView.loadError(m_slotId);
            m_loaded = error == null;
            if (m_listener != null) {
                if (m_loaded) {
                    m_listener.onLoad(this);
                } else {
                    m_listener.onNoAd(error, this);
                }
            }
        });
    }

    public void show() {
        if (!m_loaded) {
            return;
        }
        m_loaded = false;
        MyTargetView.postLater(() -> {
            if (m_listener != null) {
                m_listener.onDisplay(this);
                m_listener.onDismiss(this);
            }
        });
    }
}
