/*
 * Exercises RussianAdHelper through FunctionLibrary: banner, interstitial and rewarded ads loaded
 * across Yandex, myTarget and Unity Ads. Each ad kind walks an ordered list of positions, and a
 * position whose load fails moves that kind's index on to the next network. Tests set the helper's
 * private statics to chosen positions, trigger a reload, and read the index and network fields
 * back. MobileAds.noFill and UnityAds.initializationFails switch the SDKs into failing. Loading
 * waits for both SDKs to report their start, and removeBanner drops every network.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.my.target.ads.MyTargetView;
import com.unity3d.ads.UnityAds;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.MobileAds;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class RussianAdTest extends GameTest {
    private static Object helper(String name) {
        return field(RussianAdHelper.class, name);
    }

    private static void sleep(long millis) {
        try {
            // An interruption becomes a test failure, because Thread.sleep's checked exception
            // cannot leave this helper otherwise.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts both SDKs as initializeAD does, with ads removed so that only the rewarded ad loads. */
    private void startWithAdsRemoved() {
        start("ru-rRU");
        // waitFor polls for up to 5000 ms, since the rewarded ad is not ready when initializeAD
        // returns.
        FunctionLibrary.initializeAD(true);
        waitFor("the rewarded ad", 5000, FunctionLibrary::isRewardedAdLoaded);
    }

    @Test
    public void initializeDisplaysBannerAndShowsRewardedAd() {
        start("ru-rRU");
        FunctionLibrary.initializeAD(false);
        settle();

        FrameLayout container = (FrameLayout) helper("m_containerView");
        // The banner view is the container's only child, and its height in pixels is both what the
        // game receives and what getBannerHeight returns.
        assertEquals(1, container.getChildCount());
        BannerAdView banner = (BannerAdView) container.getChildAt(0);
        int height = banner.getAdSize().getHeightInPixels(activity);
        assertEquals(Collections.singletonList(Collections.singletonList(height)), nativeCalls("nativeUpdateBannerHeight"));
        assertEquals(height, FunctionLibrary.getBannerHeight());
        FunctionLibrary.setBannerVisible(false);
        assertEquals(View.GONE, container.getVisibility());
        // Visibility is restored so that the rest of the test runs with the banner shown.
        FunctionLibrary.setBannerVisible(true);

        waitFor("the rewarded ad", 5000, FunctionLibrary::isRewardedAdLoaded);
        assertEquals(1, nativeCalls("nativeOnRewardedAdLoaded").size());
        FunctionLibrary.showRewardedAd();
        settle();
        assertEquals(1, nativeCalls("nativeOnEarnedRewarded").size());
        // Showing the rewarded ad uses it up, so it no longer reads as loaded.
        assertFalse(FunctionLibrary.isRewardedAdLoaded());

        // The interstitial gets a longer wait, 15000 ms, than the rewarded ad.
        waitFor("the interstitial", 15000, FunctionLibrary::isInterstitialAdLoaded);
        FunctionLibrary.showInterstitialAd();
        settle();
        assertEquals(1, nativeCalls("nativeOnInterstitialAdClosed").size());
        // The reloads take list position 1, a myTarget placeholder slot, which loads nothing.
        sleep(1500);
        settle();
        // Both indexes have moved from position 1 to 2, and the interstitial stays unloaded.
        assertEquals(2, helper("m_curInterstitialIndex"));
        assertEquals(2, helper("m_curRewardedIndex"));
        assertFalse(FunctionLibrary.isInterstitialAdLoaded());
    }

    @Test
    public void loadingStartsOnlyOnceBothSdksHaveReported() {
        start("ru-rRU");
        // Only the Unity report arrives here, and nothing loads during the wait; the Yandex report
        // below is what starts loading.
        RussianAdHelper.setAdRemoved(true);
        RussianAdHelper.onInitializationUnityComplete(true);
        sleep(1500);
        settle();
        assertTrue(nativeCalls("nativeOnRewardedAdLoaded").isEmpty());

        RussianAdHelper.onInitializationYandexComplete();
        waitFor("the rewarded ad", 5000, () -> !nativeCalls("nativeOnRewardedAdLoaded").isEmpty());
    }

    @Test
    public void failedLoadMovesToTheNetworkOfTheNextPosition() {
        startWithAdsRemoved();
        // From here every Yandex load gets no fill, so Yandex positions fail.
        MobileAds.noFill = true;

        // Interstitial position 5 is Yandex and 6 is Unity ("INTRU1").
        setField(RussianAdHelper.class, "m_curInterstitialIndex", 5);
        RussianAdHelper.reloadInterstitial();
        settle();
        // Position 5 failed on Yandex and the load moved on to Unity at 6, leaving the index at 7.
        assertEquals(7, helper("m_curInterstitialIndex"));
        assertEquals("INTRU1", field(helper("m_unityAdHelper"), "m_interstitialID"));

        // Rewarded position 4 is Yandex and 5 is Unity ("RVRU1").
        setField(RussianAdHelper.class, "m_curRewardedIndex", 4);
        RussianAdHelper.reloadRewarded();
        settle();
        assertEquals(6, helper("m_curRewardedIndex"));
        assertEquals("RVRU1", field(helper("m_unityAdHelper"), "m_rewardedID"));

        // Banner position 1 is Yandex and 2 is myTarget, whose placeholder slot is not a number.
        setField(RussianAdHelper.class, "m_containerView", new FrameLayout(activity));
        setField(RussianAdHelper.class, "m_curBannerIndex", 1);
        RussianAdHelper.reloadBanner();
        settle();
        // Banner position 1 failed on Yandex and moved on to myTarget at 2, leaving the index at
        // 3. A myTarget banner view now exists, and the Yandex banner is cleared.
        assertEquals(3, helper("m_curBannerIndex"));
        assertTrue(field(helper("m_myTargetAdHelper"), "m_banner") instanceof MyTargetView);
        assertNull(field(helper("m_yandexAdHelper"), "m_banner"));
    }

    @Test
    public void failedUnityStartMakesUnityPositionsFailAtOnce() {
        UnityAds.initializationFails = true;
        startWithAdsRemoved();
        assertEquals(2, field(helper("m_unityAdHelper"), "initializedResult"));

        setField(RussianAdHelper.class, "m_curInterstitialIndex", 6);
        RussianAdHelper.reloadInterstitial();
        // The move from 6, past the failed Unity position, to 8 happens inside reloadInterstitial
        // before settle runs any queued work. Position 8 then loads.
        assertEquals(8, helper("m_curInterstitialIndex"));
        settle();
        assertTrue(FunctionLibrary.isInterstitialAdLoaded());
        assertEquals("", field(helper("m_unityAdHelper"), "m_interstitialID"));
    }

    @Test
    public void afterTenAttemptsTheNextLoadWaits() {
        startWithAdsRemoved();
        // With 10 attempts already counted, this reload is the eleventh: it is counted, but the
        // index stays at 3 and nothing has loaded after settle.
        setField(RussianAdHelper.class, "m_interstitialLoadTimes", 10);
        setField(RussianAdHelper.class, "m_curInterstitialIndex", 3);
        RussianAdHelper.reloadInterstitial();
        settle();

        assertEquals(11, helper("m_interstitialLoadTimes"));
        assertEquals(3, helper("m_curInterstitialIndex"));
        assertFalse(FunctionLibrary.isInterstitialAdLoaded());
    }

    @Test
    public void sdksReportingAfterRemoveBannerLoadNothing() {
        start("ru-rRU");
        FunctionLibrary.initializeAD(false);
        // removeBanner runs before settle lets the SDK start reports through, so they arrive with
        // no networks left and load nothing.
        FunctionLibrary.removeBanner();
        settle();
        assertTrue(nativeCalls("nativeOnRewardedAdLoaded").isEmpty());
    }

    /** Position 1 of both lists is a myTarget slot, here a number as the real slots are. */
    @Test
    @SuppressWarnings("unchecked")
    public void myTargetAdIsReadyOnlyOnceLoaded() {
        start("ru-rRU");
        ((List<String>) helper("m_interstitialList")).set(1, "7");
        ((List<String>) helper("m_rewardedList")).set(1, "8");
        setField(RussianAdHelper.class, "m_curInterstitialIndex", 1);
        setField(RussianAdHelper.class, "m_curRewardedIndex", 1);
        RussianAdHelper.reloadInterstitial();
        RussianAdHelper.reloadRewarded();
        // Right after the reload calls the myTarget loads have not finished, so neither ad reads
        // as ready.
        assertFalse(FunctionLibrary.isInterstitialAdLoaded());
        assertFalse(FunctionLibrary.isRewardedAdLoaded());
        // Nothing is ready yet, so the game hears at once that the interstitial closed.
        FunctionLibrary.showInterstitialAd();
        settle();
        assertEquals(1, nativeCalls("nativeOnInterstitialAdClosed").size());

        // After settle the myTarget loads have completed, and both ads are ready.
        assertTrue(FunctionLibrary.isInterstitialAdLoaded());
        assertTrue(FunctionLibrary.isRewardedAdLoaded());
    }

    @Test
    public void removeBannerDropsEveryNetworkAndShowsReportAtOnce() {
        startWithAdsRemoved();
        // removeBanner clears the helpers at once, so the checks below need no settle.
        FunctionLibrary.removeBanner();

        assertNull(helper("m_yandexAdHelper"));
        assertNull(helper("m_myTargetAdHelper"));
        assertNull(helper("m_unityAdHelper"));
        assertEquals(0, FunctionLibrary.getBannerHeight());
        assertFalse(FunctionLibrary.isRewardedAdLoaded());
        // With no networks left, each show call reports straight away: the interstitial as closed
        // and the rewarded ad as earned.
        FunctionLibrary.showInterstitialAd();
        FunctionLibrary.showRewardedAd();
        settle();
        assertEquals(1, nativeCalls("nativeOnInterstitialAdClosed").size());
        assertEquals(1, nativeCalls("nativeOnEarnedRewarded").size());
    }
}
