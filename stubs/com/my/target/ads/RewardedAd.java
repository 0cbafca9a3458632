package com.my.target.ads;

import android.content.Context;

import com.my.target.common.models.IAdLoadingError;

/**
 * Stand-in for the myTarget SDK: a rewarded ad for an integer slot. show displays it, hands out the
 * reward and dismisses it.
 */
public class RewardedAd extends FullScreenAd {
    private RewardedAdListener m_listener = null;

    public RewardedAd(int slotId, Context context) {
        super(slotId);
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

    public void load() {
        load(() -> m_listener.onLoad(this), error -> m_listener.onNoAd(error, this));
    }

    public void show() {
        present(() -> {
            m_listener.onDisplay(this);
            m_listener.onReward(new Reward(), this);
            m_listener.onDismiss(this);
        });
    }
}
