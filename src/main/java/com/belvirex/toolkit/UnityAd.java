/*
 * Wraps the Unity Ads SDK for interstitial and rewarded ads on behalf of RussianAdHelper; its
 * banner methods do nothing. RussianAdHelper sets initializedResult from the SDK callback, and
 * each load checks it first, handing control back to the rotation when the SDK is not ready. A
 * load clears the stored placement ID, and the SDK's load callback either stores it and reports
 * success or sends the request back to the retry path. The stored ID also serves as the ready
 * flag: show uses it, then clears it and schedules the next load through FunctionLibrary, whether
 * the show completed or failed.
 */
package com.belvirex.toolkit;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import org.cocos2dx.cpp.AppActivity;

public class UnityAd {
    /**
     * 0 while the SDK has not reported, 1 after success and 2 after failure; loads go ahead only
     * at 1.
     */
    public int initializedResult = 0;
    /**
     * Placement of a loaded ad; non-empty only between a successful load callback and the end of
     * the next show.
     */
    private String m_interstitialID = "";
    private String m_rewardedID = "";

    /**
     * No banner is created, loaded or destroyed here, and RussianAdHelper never routes banner
     * units to this class.
     */
    private void createBanner(String adUnitId)
    {

    }

    public void destroyBanner()
    {

    }

    public boolean isInterstitialAdLoaded()
    {
        return !this.m_interstitialID.isEmpty();
    }

    public boolean isRewardedAdLoaded()
    {
        return !this.m_rewardedID.isEmpty();
    }

    public void loadBanner(String adUnitId)
    {

    }

    /**
     * Starts a Unity Ads load for the given placement. If the SDK has not succeeded, the ad is
     * skipped and RussianAdHelper.reloadInterstitial moves the rotation to the next unit, using up
     * one attempt.
     */
    public void loadInterstitialAd(String adUnitId)
    {
        if (this.initializedResult != 1)
        {
            this.m_interstitialID = "";
            RussianAdHelper.reloadInterstitial();
            return;
        }
        try
        {
            AppActivity activity = FunctionLibrary.getAppActivity();
            if (activity == null)
            {
                return;
            }
            // Cleared first, so an older ad is not reported ready while this request is pending.
            this.m_interstitialID = "";
        	UnityAds.load(adUnitId, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    // The SDK's placementId is stored, so show uses exactly the placement that
                    // loaded.
                    m_interstitialID = placementId;
                    RussianAdHelper.onInterstitialAdLoaded();
                }
                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    m_interstitialID = "";
                    // A failed load goes back through the rotation and its back-off.
                    RussianAdHelper.reloadInterstitial();
                }
            });
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * Same flow as loadInterstitialAd; a successful load also tells FunctionLibrary that a
     * rewarded ad is available.
     */
    public void loadRewardedAd(String adUnitId)
    {
        if (this.initializedResult != 1)
        {
            this.m_rewardedID = "";
            RussianAdHelper.reloadRewarded();
            return;
        }
        try
        {
            AppActivity activity = FunctionLibrary.getAppActivity();
            if (activity == null)
            {
                return;
            }
            this.m_rewardedID = "";
        	UnityAds.load(adUnitId, new IUnityAdsLoadListener() {
                @Override
                public void onUnityAdsAdLoaded(String placementId) {
                    m_rewardedID = placementId;
                    RussianAdHelper.onRewardedAdLoaded();
                    FunctionLibrary.onRewardedAdLoaded();
                }
                @Override
                public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                    m_rewardedID = "";
                    RussianAdHelper.reloadRewarded();
                }
            });
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    public void onDestroy()
    {
        this.destroyBanner();
    }

    /**
     * Does nothing without a loaded ad or an activity; RussianAdHelper calls it only after
     * isInterstitialAdLoaded returns true.
     */
    public void showInterstitialAd()
    {
        if (isInterstitialAdLoaded())
        {
            AppActivity activity = FunctionLibrary.getAppActivity();
            if (activity != null)
            {
                try
                {
                	UnityAds.show(activity, this.m_interstitialID, new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            // Failure and completion are handled alike: clear the ID, report the
                            // ad closed and schedule the next load with a delay of 1000.
                            m_interstitialID = "";
                            FunctionLibrary.onInterstitialAdClosed();
                            FunctionLibrary.delayLoadInterstitialAd(1000);
                        }
                        @Override
                        public void onUnityAdsShowStart(String placementId) {

                        }
                        @Override
                        public void onUnityAdsShowClick(String placementId) {

                        }
                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            m_interstitialID = "";
                            FunctionLibrary.onInterstitialAdClosed();
                            FunctionLibrary.delayLoadInterstitialAd(1000);
                        }
                    });
                }
                catch (Exception e)
                {
                    // do nothing.
                }
            }
        }
    }

    /**
     * Shows the loaded rewarded ad; on a show failure the closed callback gets true, and the next
     * load is scheduled with a delay of 500.
     */
    public void showRewardedAd()
    {
        if (isRewardedAdLoaded())
        {
            AppActivity activity = FunctionLibrary.getAppActivity();
            if (activity != null)
            {
                try
                {
                    UnityAds.show(activity, this.m_rewardedID, new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                            m_rewardedID = "";
                            FunctionLibrary.onRewardedAdClosed(true);
                            FunctionLibrary.delayLoadRewardedAd(500);
                        }
                        @Override
                        public void onUnityAdsShowStart(String placementId) {

                        }
                        @Override
                        public void onUnityAdsShowClick(String placementId) {

                        }
                        @Override
                        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                            m_rewardedID = "";
                            // A skipped ad does not reach the COMPLETED state, so it reports false
                            // here.
                            FunctionLibrary.onRewardedAdClosed(state == UnityAds.UnityAdsShowCompletionState.COMPLETED);
                            FunctionLibrary.delayLoadRewardedAd(500);
                        }
                    });
                }
                catch (Exception e)
                {
                    // do nothing.
                }
            }
        }
    }
}
