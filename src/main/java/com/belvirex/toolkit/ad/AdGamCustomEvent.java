/*
 * Acts as a Google Mobile Ads mediation adapter that hands each banner, interstitial or rewarded
 * request to a loader class for that format. Initialization reports success at once without setup,
 * and both version methods report 0.0.0. Each load method builds its loader from the configuration
 * and callback and starts it. From then on the loader owns the callback and reports success or
 * failure. Exceptions from construction or start are swallowed here, while each loader catches its
 * own load errors and fails the callback.
 */
package com.belvirex.toolkit.ad;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import java.util.List;

@Keep
public class AdGamCustomEvent extends Adapter {
	protected static final String TAG = "AdGamCustomEvent";

	/**
	 * These references keep each loader reachable after its load method returns. Each loader is
	 * also the mediation ad object and its event listener.
	 */
	private BannerCustomEventLoader bannerLoader;
	private InterstitialCustomEventLoader interstitialLoader;
	private RewardedCustomEventLoader rewardedLoader;
	
	@Override
	public VersionInfo getSDKVersionInfo() {
	    return new VersionInfo(0, 0, 0);
	}

	@Override
	public VersionInfo getVersionInfo() {
		return new VersionInfo(0, 0, 0);
	}

	@Override
	public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback,
			List<MediationConfiguration> mediationConfigurations) {
		// Success is reported at once with no setup, so requests for any format can follow
		// immediately. The context and configurations are ignored.
		initializationCompleteCallback.onInitializationSucceeded();
	}

	/**
	 * Each load replaces the previous loader of the same format, so only the latest one stays
	 * referenced. The loader reports every outcome, a failed setup included, to the callback.
	 */
	@Override
	public void loadBannerAd(
			@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration,
			@NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
		try
		{
			bannerLoader = new BannerCustomEventLoader(mediationBannerAdConfiguration, mediationAdLoadCallback);
			bannerLoader.loadAd();
		}
		catch (Exception e) {
		}
	}

	/**
	 * Uses the same replace-then-start pattern as loadBannerAd, with the interstitial loader.
	 */
	@Override
	public void loadInterstitialAd(
			@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration,
			@NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
		try
		{
			interstitialLoader = new InterstitialCustomEventLoader(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
			interstitialLoader.loadAd();
		}
		catch (Exception e) {
		}
	}

	@Override
	public void loadRewardedAd(
			@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
			@NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
		try
		{
			rewardedLoader = new RewardedCustomEventLoader(mediationRewardedAdConfiguration, mediationAdLoadCallback);
			rewardedLoader.loadAd();
		}
		catch (Exception e) {
		}
	}
}
