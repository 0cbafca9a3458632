package com.my.target.ads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;

/**
 * Stand-in for the myTarget SDK: an interstitial for an integer slot. show displays it and, when it
 * is closed, dismisses it.
 */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAdListener m_listener = null;

    public InterstitialAd(int slotId, Context context) {
        super(slotId);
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

    public void load() {
        load(() -> m_listener.onLoad(this), error -> m_listener.onNoAd(error, this));
    }

    public void show() {
        present(() -> {
            m_listener.onDisplay(this);
            m_listener.onDismiss(this);
        });
    }
}
