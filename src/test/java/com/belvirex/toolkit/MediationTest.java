/*
 * Loads mediated ads through the custom-event adapters, all 25 of which are created by class name.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The Mobile Ads SDK's side of mediation: it creates an adapter by class name and hears back through
 * its load callback and the ad callback that onSuccess returns, both implemented here.
 */
public class MediationTest extends GameTest {
    /**
     * m_events records callbacks in the order they arrive. m_loaded holds each ad passed to
     * onSuccess, in order.
     */
    private final List<String> m_events = new ArrayList<>();
    private final List<Object> m_loaded = new ArrayList<>();
    private Activity m_host;

    /**
     * One object serves the banner, interstitial and rewarded callbacks, logging each as a short
     * word.
     */
    private class Host implements MediationBannerAdCallback, MediationInterstitialAdCallback, MediationRewardedAdCallback {
        public void reportAdClicked() { m_events.add("clicked"); }
        public void reportAdImpression() { m_events.add("impression"); }
        public void onAdOpened() { m_events.add("opened"); }
        public void onAdClosed() { m_events.add("closed"); }
        public void onAdFailedToShow(AdError adError) { m_events.add("failedToShow"); }
        public void onVideoStart() { m_events.add("videoStart"); }
        public void onVideoComplete() { m_events.add("videoComplete"); }
        public void onUserEarnedReward(RewardItem item) { m_events.add("reward " + item.getAmount() + " " + item.getType()); }
    }

    /**
     * onSuccess records the ad and returns a fresh Host, which receives the adapter's later
     * reports. onFailure records the error's code, message and domain.
     */
    private class LoadCallback<A, C> implements MediationAdLoadCallback<A, C> {
        @SuppressWarnings("unchecked")
        public C onSuccess(A ad) {
            m_loaded.add(ad);
            return (C) new Host();
        }

        public void onFailure(AdError error) {
            m_events.add("failure " + error.getCode() + " " + error.getMessage() + " " + error.getDomain());
        }
    }

    @Before
    public void createHost() {
        // A plain activity that interstitial and rewarded ads are shown in.
        m_host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Adapter create(String className) throws Exception {
        // Builds an adapter through its no-argument constructor, the way the SDK does.
        return (Adapter) Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static Bundle parameter(String adUnitId) {
        // The ad unit id goes under the "parameter" key of the server parameters.
        Bundle bundle = new Bundle();
        bundle.putString("parameter", adUnitId);
        return bundle;
    }

    /**
     * Requests a banner, an interstitial and a rewarded ad. When all succeed, m_loaded holds them
     * in that order.
     */
    private void loadAll(Adapter adapter, String adUnitId) {
        Bundle extras = new Bundle();
        extras.putString("k", "puzzle");
        adapter.loadBannerAd(new MediationBannerAdConfiguration(RuntimeEnvironment.getApplication(), parameter(adUnitId), extras, AdSize.BANNER),
                new LoadCallback<>());
        adapter.loadInterstitialAd(new MediationInterstitialAdConfiguration(RuntimeEnvironment.getApplication(), parameter(adUnitId), new Bundle()),
                new LoadCallback<>());
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(RuntimeEnvironment.getApplication(), parameter(adUnitId), new Bundle()),
                new LoadCallback<>());
        settle();
    }

    @Test
    public void adapterLoadsAndShowsEveryFormat() throws Exception {
        Adapter adapter = create("com.belvirex.toolkit.ad.AdGamCustomEvent");
        VersionInfo version = adapter.getVersionInfo();
        VersionInfo sdkVersion = adapter.getSDKVersionInfo();
        // Every reported version number, adapter and SDK alike, is 0.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), Arrays.asList(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion(),
                sdkVersion.getMajorVersion(), sdkVersion.getMinorVersion(), sdkVersion.getMicroVersion()));
        adapter.initialize(m_host, new InitializationCompleteCallback() {
            public void onInitializationSucceeded() { m_events.add("initialized"); }
            public void onInitializationFailed(String error) { m_events.add("initFailed"); }
        }, new ArrayList<>());
        // initialize reports success before returning.
        assertEquals(Collections.singletonList("initialized"), m_events);
        m_events.clear();

        loadAll(adapter, "unit-7");
        assertEquals(3, m_loaded.size());
        // During loading, only the banner reports anything: an impression.
        assertEquals(Collections.singletonList("impression"), m_events);
        View view = ((MediationBannerAd) m_loaded.get(0)).getView();
        assertEquals("unit-7", ((AdView) view).getAdUnitId());
        assertEquals(AdSize.BANNER, ((AdView) view).getAdSize());
        m_events.clear();
        view.performClick();
        // A click on the banner view reports clicked, opened and closed.
        assertEquals(Arrays.asList("clicked", "opened", "closed"), m_events);

        m_events.clear();
        MediationInterstitialAd interstitial = (MediationInterstitialAd) m_loaded.get(1);
        interstitial.showAd(m_host);
        settle();
        interstitial.showAd(m_host);
        settle();
        // Showing the same interstitial twice reports its open, impression and close only once.
        assertEquals(Arrays.asList("opened", "impression", "closed"), m_events);

        m_events.clear();
        ((MediationRewardedAd) m_loaded.get(2)).showAd(m_host);
        settle();
        assertEquals(Arrays.asList("opened", "videoStart", "impression", "videoComplete", "reward 1 reward", "closed"), m_events);
    }

    @Test
    public void emptyUnitFailsWith101AndNoFillPassesTheErrorOn() throws Exception {
        Adapter adapter = create("cn.fenvotor.toolkit.ad.AdMobRewardedVideoCustomEvent_3");
        loadAll(adapter, "");
        String empty = "failure 101 Ad unit id is empty com.belvirex.toolkit.customevent";
        assertEquals(Arrays.asList(empty, empty, empty), m_events);

        m_events.clear();
        MobileAds.noFill = true;
        loadAll(adapter, "unit-8");
        String noFill = "failure 1 No fill. com.google.android.gms.ads";
        assertEquals(Arrays.asList(noFill, noFill, noFill), m_events);
        assertTrue(m_loaded.isEmpty());
    }

    @Test
    public void showNeedsAnActivity() throws Exception {
        Adapter adapter = create("cn.fenvotor.toolkit.ad.AdMobInterstitialCustomEvent_5");
        loadAll(adapter, "unit-9");
        m_events.clear();
        ((MediationInterstitialAd) m_loaded.get(1)).showAd(RuntimeEnvironment.getApplication());
        ((MediationRewardedAd) m_loaded.get(2)).showAd(RuntimeEnvironment.getApplication());
        settle();
        assertTrue(m_events.isEmpty());
    }

    @Test
    public void everyAdapterLoadsABanner() throws Exception {
        List<String> names = new ArrayList<>(Collections.singletonList("com.belvirex.toolkit.ad.AdGamCustomEvent"));
        for (String format : new String[] {"Banner", "Interstitial", "RewardedVideo"}) {
            for (int i = 1; i <= 8; i++) {
                names.add("cn.fenvotor.toolkit.ad.AdMob" + format + "CustomEvent_" + i);
            }
        }
        for (String name : names) {
            create(name).loadBannerAd(new MediationBannerAdConfiguration(RuntimeEnvironment.getApplication(), parameter(name), new Bundle(), AdSize.BANNER),
                    new LoadCallback<>());
        }
        settle();
        assertEquals(25, m_loaded.size());
        for (int i = 0; i < names.size(); i++) {
            assertEquals(names.get(i), ((AdView) ((MediationBannerAd) m_loaded.get(i)).getView()).getAdUnitId());
        }
    }
}
