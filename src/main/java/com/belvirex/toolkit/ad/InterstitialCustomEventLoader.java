/*
 * Loads a Google Mobile Ads interstitial for mediation and presents it through showAd. loadAd
 * reads the ad unit id from the "parameter" server parameter and starts an asynchronous load. On
 * success it gets the mediation callback from onSuccess, stores the ad and installs a full-screen
 * callback that forwards click, open, impression, close and show-failure events. A close or a
 * failed show drops the stored ad, and showAd does nothing without a stored ad. showAd needs a
 * context that is an Activity.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;

/**
 * Implements MediationInterstitialAd so mediation calls showAd on the same object it received from
 * onSuccess.
 */
public class InterstitialCustomEventLoader implements MediationInterstitialAd {
	private static final String TAG = "InterstitialCustomEvent";

	/**
	 * Set only after a successful load and cleared after dismissal or a failed show, so showAd
	 * finds null once the ad has closed or failed.
	 */
	private InterstitialAd m_interstitalAd = null;

	private MediationInterstitialAdCallback m_interstitialAdCallback = null;

	// Used to load the interstitial ad.
    private final MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration;
    private final MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
            mediationAdLoadCallback;

	public InterstitialCustomEventLoader(
			MediationInterstitialAdConfiguration adConfiguration,
            MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
                    callback) {
		this.mediationInterstitialAdConfiguration = adConfiguration;
        this.mediationAdLoadCallback = callback;
	}

	/**
	 * A missing or empty "parameter" fails with error 101 and no request is made. An exception
	 * fails the load with error 0.
	 */
	public void loadAd() 
	{
		try
		{
			final Bundle serverParameters = mediationInterstitialAdConfiguration.getServerParameters();
			final String adUnitId = serverParameters.getString("parameter");
			
			if (TextUtils.isEmpty(adUnitId)) {
				final AdError error = new AdError(101, "Ad unit id is empty", "com.belvirex.toolkit.customevent");
				mediationAdLoadCallback.onFailure(error);
				return;
			}
			
			// Captures the loader for the anonymous callback, where "this" means the callback,
			// because onSuccess must receive the loader itself.
			final InterstitialCustomEventLoader eventLoader = this;
			
			InterstitialAd.load(mediationInterstitialAdConfiguration.getContext(),
					adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
					// onSuccess registers this loader with mediation and returns the callback that
					// the full-screen handlers below forward to.
					m_interstitialAdCallback = mediationAdLoadCallback.onSuccess(eventLoader);
					m_interstitalAd = interstitialAd;
					
					m_interstitalAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                        	if (m_interstitialAdCallback != null)
                			{
                				m_interstitialAdCallback.reportAdClicked();
                			}
                        }
                        
                        @Override
                        public void onAdShowedFullScreenContent() {
                        	if (m_interstitialAdCallback != null)
                			{
                				m_interstitialAdCallback.onAdOpened();
                			}
                        }                        

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                        	if (m_interstitialAdCallback != null)
        					{
        						m_interstitialAdCallback.onAdFailedToShow(adError);
        					}
                        	
                        	// Dropping the ad after a failed show keeps showAd from trying it
                        	// again.
                        	m_interstitalAd = null;
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                        	if (m_interstitialAdCallback != null)
        					{
        						m_interstitialAdCallback.onAdClosed();
        					}
                        	
                        	m_interstitalAd = null;
                        }
                        
						@Override
						public void onAdImpression() {
							if (m_interstitialAdCallback != null)
        					{
        						m_interstitialAdCallback.reportAdImpression();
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
			if (m_interstitalAd != null && context != null)
			{
				// A context that is not an Activity makes the cast throw ClassCastException. The
				// catch swallows it, so nothing is shown.
				Activity activity = (Activity) context;
				m_interstitalAd.show(activity);
			}
		}
		catch (Exception e) {
		}
	}
}
