/*
 * Serves as a Google Mobile Ads mediation adapter: it answers the SDK's setup and version queries
 * with fixed values and passes each banner, interstitial and rewarded load request to a new loader
 * of the matching kind. Each load method builds its loader from the configuration and callback it
 * is given and starts it at once. The result therefore reaches the SDK only through that callback,
 * never through a return value here.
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
public class AdMobBannerCustomEvent_3 extends Adapter {
    protected static final String TAG = "AdMobBannerCustomEvent_3";

    /**
     * Each field holds only the most recent loader of its kind, and a later request of that kind
     * overwrites it.
     */
    private BannerCustomEventLoader bannerLoader;
    private InterstitialCustomEventLoader interstitialLoader;
    private RewardedCustomEventLoader rewardedLoader;

    /**
     * Both version methods report 0.0.0, for the adapter and for the SDK alike.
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
     * Reports success at once without reading the context or the configuration list, so load calls
     * need no earlier setup from this class.
     */
    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        initializationCompleteCallback.onInitializationSucceeded();
    }

    @Override
    public void loadBannerAd(@NonNull MediationBannerAdConfiguration bannerAdConfiguration, @NonNull MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback> bannerAdLoadCallback) {
        try {
            // Construction and loadAd share one try, so an exception from either is dropped and
            // this method sends nothing to the callback. If the constructor throws, the field
            // keeps its previous loader.
            bannerLoader = new BannerCustomEventLoader(bannerAdConfiguration, bannerAdLoadCallback);
            bannerLoader.loadAd();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void loadInterstitialAd(@NonNull MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration, @NonNull MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback> mediationAdLoadCallback) {
        try {
            // Interstitial requests follow the same build-then-load order as banners.
            interstitialLoader = new InterstitialCustomEventLoader(mediationInterstitialAdConfiguration, mediationAdLoadCallback);
            interstitialLoader.loadAd();
        } catch (Exception ignore) {
        }
    }

    @Override
    public void loadRewardedAd(@NonNull MediationRewardedAdConfiguration mediationRewardedAdConfiguration, @NonNull MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {
        try {
            // Rewarded requests follow the same order, and the catch treats their exceptions the
            // same way.
            rewardedLoader = new RewardedCustomEventLoader(mediationRewardedAdConfiguration, mediationAdLoadCallback);
            rewardedLoader.loadAd();
        } catch (Exception ignore) {
        }
    }
}
