/*
 * Answers mediation requests for banner, interstitial and rewarded ads, whatever the class name
 * suggests, by handing each one to a format-specific loader. Every load method creates the loader
 * from the SDK's configuration and callback, saves it, and starts loading. The callback goes only
 * to the loader, and this class makes no call on it. Startup succeeds at once, and both version
 * queries give 0.0.0.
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

/**
 * Keep protects the class from removal or renaming by code shrinking, so a reference to it by name
 * still resolves.
 */
@Keep
public class AdMobRewardedVideoCustomEvent_1 extends Adapter {

    protected static final String TAG = AdMobRewardedVideoCustomEvent_1.class.getSimpleName();

    /**
     * Each field holds one reference per format, always the loader of the most recent request.
     */
    private BannerCustomEventLoader bannerLoader;
    private InterstitialCustomEventLoader interstitialLoader;
    private RewardedCustomEventLoader rewardedLoader;

    /**
     * Returns a fresh 0.0.0 on every call, and so does getVersionInfo.
     */
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(0,0,0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(0,0,0);
    }

    /**
     * Reports success right away, without reading the context or the configuration list.
     */
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        // The loader is assigned before loadAd, so the field is set even if loading throws. Every
        // exception is caught and dropped, and no callback is made here.
        try {
            bannerLoader = new BannerCustomEventLoader(mediationBannerAdConfiguration, mediationAdLoadCallback);
            bannerLoader.loadAd();
        } catch (Exception e) {}
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        // Uses the same build, store, load sequence as the banner path, with interstitial types.
        try {
            interstitialLoader = new InterstitialCustomEventLoader(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
            interstitialLoader.loadAd();
        } catch (Exception e) {}
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        // A repeat rewarded request replaces the stored loader before loading.
        try {
            rewardedLoader = new RewardedCustomEventLoader(mediationRewardedAdConfiguration, mediationAdLoadCallback);
            rewardedLoader.loadAd();
        } catch (Exception e) {}
    }
}
