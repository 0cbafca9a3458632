/*
 * Serves as a Google Mobile Ads mediation adapter that passes every banner, interstitial and
 * rewarded load request to the matching toolkit loader. Each load method makes a loader from the
 * SDK's configuration and callback, stores it, then starts it with loadAd, so the outcome reaches
 * the SDK through that callback, not a return value. Initialization reports success immediately,
 * so no setup must precede a load here.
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
 * Keeps the class and its name through code shrinking, because the ads SDK instantiates mediation
 * adapters reflectively using the class name in the mediation configuration.
 */
@Keep
public class AdMobInterstitialCustomEvent_4 extends Adapter {

    /**
     * Only the most recent loader of each format is held; another request of that format
     * overwrites it, and the field keeps the current loader reachable after the load method
     * returns.
     */
    private BannerCustomEventLoader bannerLoader;
    private InterstitialCustomEventLoader interstitialLoader;
    private RewardedCustomEventLoader rewardedLoader;

    protected static final String TAG = "AdMobInterstitialCustomEvent_4";

    @Override
    public VersionInfo getSDKVersionInfo() {
        // Reports major, minor and micro as zero, matching getVersionInfo.
        return new VersionInfo(0, 0, 0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(0, 0, 0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations) {
        // Signals success at once without looking at the context or configurations.
        callback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration mediationBannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> mediationAdLoadCallback) {
        try {
            // Because the callback goes into the loader, the loader alone reports a loaded or
            // failed banner to the SDK.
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

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        try {
            // As in the other load methods, an exception from creating or starting the loader is
            // caught and not rethrown, so the method returns normally.
            rewardedLoader = new RewardedCustomEventLoader(mediationRewardedAdConfiguration, mediationAdLoadCallback);
            rewardedLoader.loadAd();
        } catch (Exception e) {
        }
    }

}
