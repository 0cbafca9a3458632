package com.my.target.ads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;

/**
 * Stand-in for the myTarget SDK: a rewarded ad for an integer slot. It loads later on the main
 * looper; show displays it, hands out the reward and dismisses it.
 */
public class RewardedAd {
    private final int m_slotId;
    private RewardedAdListener m_listener = null;
    private boolean m_loadCalled = false;
    private boolean m_loaded = false;

    public RewardedAd(int slotId, Context context) {
        m_slotId = slotId;
    }

    public interface RewardedAdListener {
        void onLoad(RewardedAd ad);

        void onNoAd(IAdLoadingError reason, RewardedAd ad);

        void onClick(RewardedAd ad);

        void onDisplay(RewardedAd ad);

        void onDismiss(RewardedAd ad);

        void onReward(Reward reward, RewardedAd ad);
    }

    public void setListener(RewardedAdListener listener) {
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
                m_listener.onReward(new Reward(), this);
                m_listener.onDismiss(this);
            }
        });
    }
}
