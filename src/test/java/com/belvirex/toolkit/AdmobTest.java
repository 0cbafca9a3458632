/*
 * Drives AdMob banners, interstitials and rewarded ads through FunctionLibrary and its
 * m_admobHelper. Every result is read from what reached the native side, the FirebaseAnalytics
 * log, the activity's preferences, or the helper's fields by reflection. Loads finish through real
 * timers, so waitFor polls with timeouts. MobileAds' static switches, noFill, closeBeforeReward
 * and paidValueMicros, choose the outcome of each load or show.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AdmobTest extends GameTest {
    /**
     * Reads the helper's private m_banner by reflection. It is null before a banner is made and
     * after removeBanner.
     */
    private AdView banner() {
        return (AdView) field(FunctionLibrary.m_admobHelper, "m_banner");
    }

    @Test
    public void initializeShowsBannerThenLoadsAndShowsInterstitialAndRewarded() {
        start("en-rUS");
        // Hiding the banner before initializeAD means it is created with GONE visibility, as
        // asserted below.
        FunctionLibrary.setBannerVisible(false);
        FunctionLibrary.initializeAD(false);
        settle();

        AdView banner = banner();
        assertEquals(activity.getString(nvrs.block.puzzle.R.string.admob_banner_id), banner.getAdUnitId());
        assertEquals(View.GONE, banner.getVisibility());
        int height = banner.getAdSize().getHeightInPixels(activity);
        // The native side hears the banner height exactly once, in pixels taken from the banner's
        // ad size for this activity. getBannerHeight returns the same number.
        assertEquals(Collections.singletonList(Collections.singletonList(height)), nativeCalls("nativeUpdateBannerHeight"));
        assertEquals(height, FunctionLibrary.getBannerHeight());
        FunctionLibrary.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());

        waitFor("the rewarded ad", 5000, FunctionLibrary::isRewardedAdLoaded);
        assertEquals(1, nativeCalls("nativeOnRewardedAdLoaded").size());
        // The interstitial gets the longer timeout of the two waits.
        waitFor("the interstitial", 15000, FunctionLibrary::isInterstitialAdLoaded);

        FunctionLibrary.showInterstitialAd();
        settle();
        // Showing reports the close once and clears the loaded flag. The reload asserted below
        // starts only afterwards.
        assertEquals(1, nativeCalls("nativeOnInterstitialAdClosed").size());
        assertFalse(FunctionLibrary.isInterstitialAdLoaded());
        FunctionLibrary.showRewardedAd();
        settle();
        assertEquals(1, nativeCalls("nativeOnEarnedRewarded").size());
        assertFalse(FunctionLibrary.isRewardedAdLoaded());
        // Both formats load again by themselves after being shown.
        waitFor("the reloads", 5000, () -> FunctionLibrary.isInterstitialAdLoaded() && FunctionLibrary.isRewardedAdLoaded());

        FunctionLibrary.removeBanner();
        assertNull(banner());
        assertEquals(0, FunctionLibrary.getBannerHeight());
    }

    /**
     * Each load attempt logs f_loadAd_interstitial_N, with N counting attempts. Here 1 and 2 fail,
     * and 3 succeeds about a second later. The success resets the error to -1 and the retry count
     * to 0.
     */
    @Test
    public void failedLoadsRetryAfterASecondUntilTenAndSuccessResetsTheCount() {
        start("en-rUS");
        AdmobHelper helper = FunctionLibrary.m_admobHelper;
        MobileAds.noFill = true;
        helper.loadInterstitialAd();
        settle();
        assertEquals(1, helper.lastInterstitalLoadError);
        assertTrue(logged("FirebaseAnalytics").contains("f_loadAd_interstitial_1 {type=fail}"));
        waitFor("the retry", 3000, () -> logged("FirebaseAnalytics").contains("f_loadAd_interstitial_2 {type=fail}"));

        MobileAds.noFill = false;
        waitFor("the second retry", 3000, FunctionLibrary::isInterstitialAdLoaded);
        assertTrue(logged("FirebaseAnalytics").contains("f_loadAd_interstitial_3 {type=success}"));
        assertEquals(-1, helper.lastInterstitalLoadError);
        assertEquals(0, field(helper, "m_interstialReloadTimes"));

        // At ten failures no further load is scheduled.
        setField(helper, "m_interstialReloadTimes", 10);
        MobileAds.noFill = true;
        helper.loadInterstitialAd();
        settle();
        assertEquals(10, field(helper, "m_interstialReloadTimes"));
        assertFalse(FunctionLibrary.isInterstitialAdLoaded());
        // The rewarded ad keeps its own count. Its first failure schedules a retry, and that retry
        // logs f_loadAd_rewarded_2 with success.
        helper.loadRewardedAd();
        settle();
        assertEquals(1, helper.lastRewardedLoadError);
        MobileAds.noFill = false;
        waitFor("the rewarded retry", 3000, FunctionLibrary::isRewardedAdLoaded);
        assertTrue(logged("FirebaseAnalytics").contains("f_loadAd_rewarded_2 {type=success}"));
        // Sleeping past the one-second retry delay shows that no interstitial load was scheduled
        // after the tenth failure.
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        settle();
        assertFalse(FunctionLibrary.isInterstitialAdLoaded());
    }

    /**
     * With ads removed, no banner is made and no height is sent. Only the rewarded ad loads.
     */
    @Test
    public void adsRemovedLoadsOnlyTheRewardedAd() {
        start("en-rUS");
        FunctionLibrary.initializeAD(true);
        settle();
        waitFor("the rewarded ad", 5000, FunctionLibrary::isRewardedAdLoaded);

        assertNull(banner());
        assertTrue(nativeCalls("nativeUpdateBannerHeight").isEmpty());
        assertFalse(FunctionLibrary.isInterstitialAdLoaded());
    }

    /**
     * Showing with nothing loaded still reports a close and a reward exactly once each.
     */
    @Test
    public void showsWithoutAnAdReportAtOnce() {
        start("en-rUS");
        FunctionLibrary.showInterstitialAd();
        FunctionLibrary.showRewardedAd();
        settle();

        assertEquals(1, nativeCalls("nativeOnInterstitialAdClosed").size());
        assertEquals(1, nativeCalls("nativeOnEarnedRewarded").size());
    }

    /**
     * When the ad closes before the reward, nativeOnGiveUpRewarded fires instead of the earned
     * callback. The ad then reloads.
     */
    @Test
    public void closingTheRewardedAdBeforeTheRewardGivesUp() {
        start("en-rUS");
        FunctionLibrary.m_admobHelper.loadRewardedAd();
        settle();
        MobileAds.closeBeforeReward = true;
        FunctionLibrary.showRewardedAd();
        settle();

        assertEquals(1, nativeCalls("nativeOnGiveUpRewarded").size());
        assertTrue(nativeCalls("nativeOnEarnedRewarded").isEmpty());
        waitFor("the reload", 3000, FunctionLibrary::isRewardedAdLoaded);
    }

    @Test
    public void paidEventLogsItsValueAndRecordsRevenue() {
        start("en-rUS");
        FunctionLibrary.m_admobHelper.loadInterstitialAd();
        settle();
        // 20000 micros divided by 1,000,000 gives the 0.02 USD value seen in both logged events
        // and both preference caches.
        MobileAds.paidValueMicros = 20000L;
        FunctionLibrary.showInterstitialAd();
        settle();

        String params = "{ad_format=interstitial, currency=USD, precision_type=1, value=0.02}";
        assertTrue(logged("FirebaseAnalytics").containsAll(Arrays.asList("onPaidEvent " + params, "ad_impression " + params)));
        assertEquals(0.02f, activity.getPreferences(Context.MODE_PRIVATE).getFloat("TaichitCPAOnedayAdRevenueCache", -1f), 1e-6f);
        assertEquals(0.02f, activity.getPreferences(Context.MODE_PRIVATE).getFloat("TaichiTroasCache_005", -1f), 1e-6f);
        waitFor("the reload", 3000, FunctionLibrary::isInterstitialAdLoaded);
    }
}
