/*
 * Acts as a Google Mobile Ads mediation adapter. Initialize reports success at once. Each load
 * call for a banner, interstitial or rewarded ad builds that format's loader from the given
 * configuration and callback, stores it, then starts it. Answering the load callback is left to
 * the loader, and this class only keeps the latest loader for each format.
 */
package cn.fenvotor.toolkit.ad;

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
import com.belvirex.toolkit.ad.BannerCustomEventLoader;
import com.belvirex.toolkit.ad.InterstitialCustomEventLoader;
import com.belvirex.toolkit.ad.RewardedCustomEventLoader;

import java.util.List;

@Keep
public class AdMobRewardedVideoCustomEvent_6 extends Adapter {
    protected static final String TAG = "AdMobRewardedVideoCustomEvent_6";

    /**
     * Holds the newest banner loader so it stays reachable after loadBannerAd returns; each later
     * call replaces it.
     */
    private BannerCustomEventLoader bannerLoader;
    private InterstitialCustomEventLoader interstitialLoader;
    private RewardedCustomEventLoader rewardedLoader;


    /**
     * Both version methods report 0.0.0, building a new VersionInfo on every call.
     */
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(0, 0, 0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(0, 0, 0);
    }

    /**
     * Reports success immediately; the context and the configuration list are never read.
     */
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        initializationCompleteCallback.onInitializationSucceeded();
    }

    /**
     * Exceptions from building or starting the loader are swallowed, so in that case nothing here
     * calls the load callback.
     */
    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        try {
            bannerLoader = new BannerCustomEventLoader(mediationBannerAdConfiguration, mediationAdLoadCallback);
            bannerLoader.loadAd();
        } catch (Exception e) {
        }
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        try {
            interstitialLoader = new InterstitialCustomEventLoader(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
            interstitialLoader.loadAd();
        } catch (Exception e) {
        }
    }

    /**
     * If the constructor throws, the assignment never runs and the field keeps the previous
     * rewarded loader.
     */
    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        try {
            rewardedLoader = new RewardedCustomEventLoader(mediationRewardedAdConfiguration, mediationAdLoadCallback);
            rewardedLoader.loadAd();
        } catch (Exception e) {
        }
    }


}
