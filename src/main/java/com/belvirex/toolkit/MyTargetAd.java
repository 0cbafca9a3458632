/*
 * Loads and shows banner, interstitial and rewarded ads through the imported ad SDK, holding at
 * most one ad of each kind. Each load builds a new ad object from the activity's application
 * context and a slot id parsed from the unit id string. The ad's listener reports back: a loaded
 * ad sets the flag that the is...Loaded and show methods check, a failed load is handed to
 * RussianAdHelper to retry, and a dismissal clears the ad, notifies FunctionLibrary and asks it to
 * load another after a delay.
 */
package com.belvirex.toolkit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.my.target.ads.InterstitialAd;
import com.my.target.ads.MyTargetView;
import com.my.target.ads.Reward;
import com.my.target.ads.RewardedAd;
import com.my.target.common.models.IAdLoadingError;

public class MyTargetAd {
    // Member Variables
    private MyTargetView m_banner = null;
    private InterstitialAd m_interstitial = null;
    private RewardedAd m_rewarded = null;
    /**
     * Set by onLoad and cleared by each new load, so an ad still loading is not reported as ready.
     */
    private boolean m_interstitialLoaded = false;
    /**
     * Follows the same rule as m_interstitialLoaded, for the rewarded ad.
     */
    private boolean m_rewardedLoaded = false;
    /**
     * Set by onReward and reset at each rewarded load, so onDismiss reports whether the ad created
     * by that load granted the reward.
     */
    private boolean m_userEarnedReward = false;

    //--------------------------------------------------------------------------
    // Internal Utility
    private void createBanner(String unitId) {
        // Needs the current activity; when there is none, nothing is built and m_banner keeps its
        // previous value.
        try {
            Context appActivity = FunctionLibrary.getAppActivity();
            if (null != appActivity) {
                m_banner = new MyTargetView(appActivity.getApplicationContext());
                m_banner.setSlotId(Integer.parseInt(unitId));
                // Automatic refresh is off, so the banner content only changes when it is loaded
                // again.
                m_banner.setRefreshAd(false);
                m_banner.setListener(new MyTargetView.MyTargetViewListener() {
                    @Override
                    public void onLoad(MyTargetView myTargetView) {
                        // Display is left to RussianAdHelper once the ad has loaded, together with
                        // the banner's height in pixels taken from its loaded size.
                        RussianAdHelper.displayBanner(m_banner, m_banner.getSize().getHeightPixels());
                    }

                    @Override
                    public void onNoAd(@NonNull IAdLoadingError iAdLoadingError, @NonNull MyTargetView myTargetView) {
                        // When no ad is returned, RussianAdHelper decides whether and when to
                        // retry.
                        RussianAdHelper.reloadBanner();
                    }

                    @Override
                    public void onClick(MyTargetView myTargetView) {
                    }

                    @Override
                    public void onShow(MyTargetView myTargetView) {
                    }
                });
            }
        }
        catch (Exception e) {
            //
        }
    }

    //--------------------------------------------------------------------------
    // Message Interface
    public void destroyBanner() {
        try {
            if (null != m_banner) {
                // The listener is detached before destroy so that no callback for the destroyed
                // banner reaches this object.
                m_banner.setListener(null);
                m_banner.destroy();
                m_banner = null;
            }
        }
        catch (Exception e) {
            //
        }
    }

    public boolean isInterstitialAdLoaded() {
        // Both checks are needed because onDismiss nulls the ad without clearing
        // m_interstitialLoaded, so the flag alone would report an ad that was already shown as
        // ready.
        if (null != m_interstitial && m_interstitialLoaded) {
            return true;
        }
        else {
            return false;
        }
    }

    public boolean isRewardedAdLoaded() {
        if (null != m_rewarded && m_rewardedLoaded) {
            return true;
        }
        else {
            return false;
        }
    }

    public void loadBanner(String unitId) {
        createBanner(unitId);
        if (null != m_banner) {
            m_banner.load();
        }
    }

    public void loadInterstitialAd(String unitId) {
        try {
            Context appActivity = FunctionLibrary.getAppActivity();
            if (null != appActivity) {
                // Cleared before the new ad replaces the old one, so isInterstitialAdLoaded stays
                // false until this ad's onLoad runs.
                m_interstitialLoaded = false;
                m_interstitial = new InterstitialAd(Integer.parseInt(unitId), appActivity.getApplicationContext());
                m_interstitial.setListener(new InterstitialAd.InterstitialAdListener() {
                    @Override
                    public void onLoad(InterstitialAd ad) {
                        m_interstitialLoaded = true;
                        RussianAdHelper.onInterstitialAdLoaded();
                    }

                    @Override
                    public void onNoAd(@NonNull IAdLoadingError reason, @NonNull InterstitialAd ad) {
                        // Dropping the failed ad keeps isInterstitialAdLoaded false while
                        // RussianAdHelper handles the retry.
                        m_interstitial = null;
                        RussianAdHelper.reloadInterstitial();
                    }

                    @Override
                    public void onClick(InterstitialAd ad) {
                    }

                    @Override
                    public void onDisplay(InterstitialAd ad) {
                    }

                    @Override
                    public void onDismiss(InterstitialAd ad) {
                        m_interstitial = null;
                        FunctionLibrary.onInterstitialAdClosed();
                        // A fresh interstitial is requested after each dismissal so one can be
                        // ready for the next show; the delay value is passed to FunctionLibrary as
                        // is.
                        FunctionLibrary.delayLoadInterstitialAd(1000);
                    }

                    @Override
                    public void onVideoCompleted(InterstitialAd ad) {
                    }
                });
                m_interstitial.load();
            }
        }
        catch (Exception e) {
            //
        }
    }

    public void loadRewardedAd(String unitId) {
        try {
            Context appActivity = FunctionLibrary.getAppActivity();
            if (null != appActivity) {
                // Both flags are reset before the new ad is created, so neither carries over from
                // an earlier rewarded ad.
                m_userEarnedReward = false;
                m_rewardedLoaded = false;
                m_rewarded = new RewardedAd(Integer.parseInt(unitId), appActivity.getApplicationContext());
                m_rewarded.setListener(new RewardedAd.RewardedAdListener() {
                    @Override
                    public void onLoad(RewardedAd ad) {
                        m_rewardedLoaded = true;
                        RussianAdHelper.onRewardedAdLoaded();
                        FunctionLibrary.onRewardedAdLoaded();
                    }

                    @Override
                    public void onNoAd(@NonNull IAdLoadingError reason, @NonNull RewardedAd ad) {
                        m_rewarded = null;
                        RussianAdHelper.reloadRewarded();
                    }

                    @Override
                    public void onClick(RewardedAd ad) {
                    }

                    @Override
                    public void onDisplay(RewardedAd ad) {
                    }

                    @Override
                    public void onDismiss(RewardedAd ad) {
                        m_rewarded = null;
                        // Reports whether onReward fired for this ad along with the close event.
                        FunctionLibrary.onRewardedAdClosed(m_userEarnedReward);
                        FunctionLibrary.delayLoadRewardedAd(500);
                    }

                    @Override
                    public void onReward(Reward reward, RewardedAd ad) {
                        m_userEarnedReward = true;
                    }
                });
                m_rewarded.load();
            }
        }
        catch (Exception e) {
            //
        }
    }

    /**
     * Only the banner is destroyed here; the interstitial and rewarded objects are left as they
     * are.
     */
    public void onDestroy() {
        destroyBanner();
    }

    /**
     * Does nothing unless a loaded ad is held, and no new load is started from here.
     */
    public void showInterstitialAd() {
        if (m_interstitial != null && isInterstitialAdLoaded()) {
            m_interstitial.show();
        }
    }

    public void showRewardedAd() {
        if (m_rewarded != null && isRewardedAdLoaded()) {
            m_rewarded.show();
        }
    }
}
