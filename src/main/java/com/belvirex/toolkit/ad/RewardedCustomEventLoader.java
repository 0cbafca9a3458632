/*
 * Loads a Google Mobile Ads rewarded ad for mediation and presents it through showAd, in the same
 * flow as the interstitial loader. loadAd takes the ad unit id from the "parameter" server
 * parameter. On success it gets the mediation callback from onSuccess, stores the ad and installs
 * a full-screen callback that forwards click, open with video start, impression, close and show
 * failure. The reward arrives through the listener passed to show, which reports video complete
 * and then the earned reward. A close or a failed show drops the stored ad.
 */
package com.belvirex.toolkit.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * Implements MediationRewardedAd so mediation calls showAd on the same object it received from
 * onSuccess.
 */
public class RewardedCustomEventLoader implements MediationRewardedAd {
	private static final String TAG = "RewardedCustomEvent";
	
	/**
	 * Set only after a successful load and cleared on dismissal or a failed show. While it is
	 * null, showAd does nothing.
	 */
	private RewardedAd m_rewardedAd = null;

	private MediationRewardedAdCallback m_rewardedAdCallback = null;

	// Used to load the rewarded ad.
    private final MediationRewardedAdConfiguration mediationRewardedAdConfiguration;
    private final MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
            mediationAdLoadCallback;
	
	public RewardedCustomEventLoader(
			MediationRewardedAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
                    callback) {
		mediationRewardedAdConfiguration = adConfiguration;
        mediationAdLoadCallback = callback;
	}
	
	public void loadAd() 
	{
		try
		{
			// A missing or empty "parameter" fails with error 101, and an exception with error 0.
			final Bundle serverParameters = mediationRewardedAdConfiguration.getServerParameters();
			final String adUnitId = serverParameters.getString("parameter");
			
			if (TextUtils.isEmpty(adUnitId)) {
				final AdError error = new AdError(101, "Ad unit id is empty", "com.belvirex.toolkit.customevent");
				mediationAdLoadCallback.onFailure(error);
				return;
			}
			
			final RewardedCustomEventLoader eventLoader = this;
			RewardedAd.load(mediationRewardedAdConfiguration.getContext(),
					adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
					// onSuccess registers this loader with mediation and returns the callback that
					// the full-screen handlers and the reward listener forward to.
					m_rewardedAdCallback = mediationAdLoadCallback.onSuccess(eventLoader);
					m_rewardedAd = rewardedAd;
					
					m_rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                        	if (m_rewardedAdCallback != null)
                			{
                				m_rewardedAdCallback.reportAdClicked();
                			}
                        }
                        
                        @Override
                        public void onAdShowedFullScreenContent() {
                        	if (m_rewardedAdCallback != null)
                			{
                				// Open and video start are reported together, so mediation sees
                				// the video begin as soon as the ad is shown.
                				m_rewardedAdCallback.onAdOpened();
                				m_rewardedAdCallback.onVideoStart();
                			}
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        	if (m_rewardedAdCallback != null)
        					{
        						m_rewardedAdCallback.onAdFailedToShow(adError);
        					}
                        	
                        	// Dropping the ad after a failed show keeps showAd from trying it
                        	// again.
                        	m_rewardedAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                        	if (m_rewardedAdCallback != null)
        					{
        						// The video counts as complete only with the reward, so an ad
        						// closed early reports closed alone.
        						m_rewardedAdCallback.onAdClosed();
        					}
                        	
                        	m_rewardedAd = null;
                        }
                        
						@Override
						public void onAdImpression() {
							if (m_rewardedAdCallback != null)
        					{
        						m_rewardedAdCallback.reportAdImpression();
        					}
						}
                    });
				}

				@Override
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
					// Load errors pass to mediation unchanged, and no ad or callback is stored.
					mediationAdLoadCallback.onFailure(loadAdError);
				}
			});
		}
		catch (Exception e) {
			// A bad configuration fails the load, so mediation moves on instead of waiting.
			mediationAdLoadCallback.onFailure(new AdError(0, String.valueOf(e), "com.belvirex.toolkit.customevent"));
		}
	}
	
	@Override
	public void showAd(Context context) {
		try
		{
			if (m_rewardedAd != null && context != null) 
			{
				// A context that is not an Activity makes the cast throw ClassCastException. The
				// catch swallows it, so nothing is shown.
				Activity activity = (Activity) context;
				// The reward listener is supplied with each show. When it fires, video complete is
				// reported first and then the RewardItem is passed on unchanged, and both are
				// skipped if no mediation callback exists.
				m_rewardedAd.show(activity, new OnUserEarnedRewardListener() {
					@Override
					public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
						if (m_rewardedAdCallback != null)
						{
							m_rewardedAdCallback.onVideoComplete();
							m_rewardedAdCallback.onUserEarnedReward(rewardItem);
						}
					}
				});
			}
		}
		catch (Exception e) {
		}
	}
}
