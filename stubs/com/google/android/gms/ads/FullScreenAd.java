package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.function.Consumer;

/**
 * Stand-in for Google Mobile Ads: what InterstitialAd and RewardedAd share. An ad shows once: later
 * on the main looper it is shown, makes an impression and a paid event, hands out its reward (if it
 * has one and the viewer stays) and is dismissed. Showing it again fails to show.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback m_callback = null;
    private OnPaidEventListener m_paidListener = null;
    private boolean m_shown = false;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        m_callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        m_paidListener = listener;
    }

    /**
     * Loads later on the main looper and hands the ad, or the error, to the caller's callbacks.
     */
    protected static void load(String adUnitId, Runnable loaded, Consumer<LoadAdError> failed) {
        MobileAds.post(() -> {
            LoadAdError error = MobileAds.loadError(adUnitId);
            if (error == null) {
                loaded.run();
            } else {
                failed.accept(error);
            }
        });
    }

    protected void present(OnUserEarnedRewardListener rewardListener) {
        MobileAds.post(() -> {
            FullScreenContentCallback callback = m_callback;
            if (callback == null) {
                return;
            }
            if (m_shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            m_shown = true;
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
            if (m_paidListener != null) {
                m_paidListener.onPaidEvent(new AdValue(MobileAds.paidValueMicros));
            }
            if (rewardListener != null && !MobileAds.closeBeforeReward) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    public int getAmount() { return 1; }

                    public String getType() { return "reward"; }
                });
            }
            callback.onAdDismissedFullScreenContent();
        });
    }
}
