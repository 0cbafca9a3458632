/*
 * Loads a Google Mobile Ads banner for mediation. It uses the ad unit id in the server parameter
 * named "parameter" and the requested size. It serves both as the AdView's listener and as the
 * MediationBannerAd whose getView returns that view. Load errors, an empty id and setup exceptions
 * all go to the load callback's onFailure. After a load, onSuccess supplies the banner callback,
 * and click, open, close and impression events are forwarded to it only once it exists.
 */
package com.belvirex.toolkit.ad;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import java.util.Set;

public class BannerCustomEventLoader extends AdListener implements MediationBannerAd {
	private static final String TAG = "BannerCustomEvent";
	
	private AdView m_adView;
	
	/**
	 * Stays null until onAdLoaded obtains it from onSuccess, which is why every event forwarder
	 * checks it first.
	 */
	private MediationBannerAdCallback m_bannerAdCallback = null;
	
	// This field is required to load the ad and call the success or failure callback.
	private final MediationBannerAdConfiguration mediationBannerAdConfiguration;
	private final MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
				mediationAdLoadCallback;
	
	public BannerCustomEventLoader(
			@NonNull MediationBannerAdConfiguration adConfiguration,
			@NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> callback) {
		m_adView = null;
		m_bannerAdCallback = null;
		
		mediationBannerAdConfiguration = adConfiguration;
		mediationAdLoadCallback = callback;
	}
	
	@NonNull
	@Override
	public View getView() {
		return m_adView;
	}
	
	public void loadAd() {
		try
		{
			Bundle serverParameters = mediationBannerAdConfiguration.getServerParameters();
			// A missing key yields null, which TextUtils.isEmpty rejects just like an empty
			// string, so both fail with error 101.
			String adUnitId = serverParameters.getString("parameter");
			
			if (TextUtils.isEmpty(adUnitId)) {
				AdError error = new AdError(101, "Ad unit id is empty", "com.belvirex.toolkit.customevent");
				mediationAdLoadCallback.onFailure(error);
				return;
			}
			
			m_adView = new AdView(mediationBannerAdConfiguration.getContext());
			
			m_adView.setAdUnitId(adUnitId);
			
			AdSize adSize = mediationBannerAdConfiguration.getAdSize();
			m_adView.setAdSize(adSize);
			m_adView.setAdListener(this);
			
			AdRequest.Builder request = new AdRequest.Builder();
			
			// load request keywords
			Set<String> keys = mediationBannerAdConfiguration.getMediationExtras().keySet();
			// Each mediation extra's value, read as a string, becomes a keyword, and the keys
			// themselves are not sent. For example, extras {a: "sports"} add the keyword "sports".
			for (String key : keys)
			{
				request.addKeyword(mediationBannerAdConfiguration.getMediationExtras().getString(key));
			}
			
			m_adView.loadAd(request.build());
		}
		catch (Exception e) {
			// A bad configuration fails the load, so mediation moves on instead of waiting.
			mediationAdLoadCallback.onFailure(new AdError(0, String.valueOf(e), "com.belvirex.toolkit.customevent"));
		}
	}
	
	@Override
	public void onAdClicked() {
		if (m_bannerAdCallback != null)
		{
			m_bannerAdCallback.reportAdClicked();
		}
	}

	@Override
	public void onAdClosed() {
		if (m_bannerAdCallback != null)
		{
			m_bannerAdCallback.onAdClosed();
		}
	}

	@Override
	public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
		mediationAdLoadCallback.onFailure(loadAdError);
	}

	@Override
	public void onAdImpression() {
		if (m_bannerAdCallback != null)
		{
			m_bannerAdCallback.reportAdImpression();
		}
	}

	@Override
	public void onAdLoaded() {
		// onSuccess hands this object to mediation as the banner and returns the callback that the
		// other event methods forward to.
		m_bannerAdCallback = mediationAdLoadCallback.onSuccess(this);
	}

	@Override
	public void onAdOpened() {
		if (m_bannerAdCallback != null)
		{
			m_bannerAdCallback.onAdOpened();
		}
	}
}
