/*
 * Checks the analytics, revenue and sharing paths of FunctionLibrary. Analytics events appear in
 * the log as "name {params}" under the FirebaseAnalytics or AppsFlyer tag. Ad revenue is run
 * through RecordRevenueTask and ResetTaichitTask. Those tasks keep running totals in the
 * activity's private preferences and log an event when a total passes a threshold. Intents are
 * read back as the started activities.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class AnalyticsTest extends GameTest {
    /**
     * Holds the revenue caches and LastLoginDate that the revenue tasks read and write.
     */
    private SharedPreferences revenuePrefs() {
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    @Test
    public void eventsReachFirebaseAndAppsFlyer() {
        start("en-rUS");
        FunctionLibrary.logEvent("level_end");
        FunctionLibrary.logEventSS("level_end", "mode", "classic");
        FunctionLibrary.logInterstialImpression(true);
        FunctionLibrary.logRewardedImpression(true);
        FunctionLibrary.trackAFEvent("af_level");
        FunctionLibrary.trackAFRevenue(1.99, "inapp", "sku_lives", "USD");

        // A successful impression maps to f_show_interstial_suc or f_show_rv_suc, each with empty
        // params.
        assertEquals(Arrays.asList("level_end {}", "level_end {mode=classic}", "f_show_interstial_suc {}", "f_show_rv_suc {}"),
                logged("FirebaseAnalytics"));
        // trackAFRevenue turns its four arguments into af_purchase's content id, content type,
        // currency and revenue.
        assertEquals(Arrays.asList("af_level {}", "af_purchase {af_content_id=sku_lives, af_content_type=inapp, af_currency=USD, af_revenue=1.99}"),
                logged("AppsFlyer"));
    }

    @Test
    public void failedImpressionsNameTheLastLoadError() {
        start("en-rUS");
        FunctionLibrary.logInterstialImpression(false);
        FunctionLibrary.logRewardedImpression(false);
        // Before any load has failed, a failed impression logs nothing.
        assertTrue(logged("FirebaseAnalytics").isEmpty());

        MobileAds.noFill = true;
        FunctionLibrary.m_admobHelper.loadInterstitialAd();
        FunctionLibrary.m_admobHelper.loadRewardedAd();
        settle();
        FunctionLibrary.logInterstialImpression(false);
        FunctionLibrary.logRewardedImpression(false);
        FunctionLibrary.m_admobHelper.lastInterstitalLoadError = 7;
        FunctionLibrary.logInterstialImpression(false);

        // subList(2, 5) skips the two failed-load events logged at indexes 0 and 1. The no-fill
        // loads make both impressions report no_fill. Error code 7, set by hand, reports unknown.
        assertEquals(Arrays.asList("f_show_interstial_failed {type=no_fill}", "f_show_rv_failed {type=no_fill}", "f_show_interstial_failed {type=unknown}"),
                logged("FirebaseAnalytics").subList(2, 5));
        // The retries that the failed loads scheduled find an ad this time.
        MobileAds.noFill = false;
        waitFor("the reloads", 3000, () -> FunctionLibrary.isInterstitialAdLoaded() && FunctionLibrary.isRewardedAdLoaded());
    }

    /**
     * The fetched flag stays false until the fetch completes on the looper. Missing keys read as
     * false and 0.
     */
    @Test
    public void remoteConfigFetchesAndReadsItsDefaults() {
        start("en-rUS");
        assertFalse(FunctionLibrary.getIsRemoteConfigFetched());
        FunctionLibrary.fetchRemoteConfig();
        settle();

        assertTrue(FunctionLibrary.getIsRemoteConfigFetched());
        assertEquals(0.130, FunctionLibrary.getRemoteDouble("top50Threshold"), 1e-9);
        assertEquals(0.61, FunctionLibrary.getRemoteDouble("top10Threshold"), 1e-9);
        assertFalse(FunctionLibrary.getRemoteBool("missing"));
        assertEquals(0.0, FunctionLibrary.getRemoteDouble("missing"), 0.0);
        assertEquals(0, FunctionLibrary.getRemoteInt("missing"));
    }

    /**
     * The first 0.15 takes the day's total to 0.15 and crosses only the 0.13 threshold. The second
     * takes it to 0.30 and crosses 0.181 and 0.253. Each event carries the threshold it crossed,
     * not the total, and is logged only once.
     */
    @Test
    public void revenueCrossesEachThresholdOnceAndBucketsRestartWhenFull() {
        start("en-rUS");
        new RecordRevenueTask().execute(0.15);
        new RecordRevenueTask().execute(0.15);
        settle();
        assertEquals(Arrays.asList("AdLTV_OneDay_Top50Percent {currency=USD, value=0.13}",
                "AdLTV_OneDay_Top40Percent {currency=USD, value=0.181}",
                "AdLTV_OneDay_Top30Percent {currency=USD, value=0.253}"),
                logged("FirebaseAnalytics").stream().filter(event -> event.startsWith("AdLTV")).collect(java.util.stream.Collectors.toList()));
        assertEquals(0.30f, revenuePrefs().getFloat("TaichitCPAOnedayAdRevenueCache", 0f), 1e-6f);

        org.robolectric.shadows.ShadowLog.clear();
        // 0.008 plus 0.004 gives about 0.012, which fills TaichiTroasCache. One
        // Total_Ads_Revenue_001 event carries the sum, and that cache restarts at 0.
        // TaichiTroasCache_005 only grows to 0.004 and logs nothing.
        revenuePrefs().edit().putFloat("TaichiTroasCache", 0.008f).putFloat("TaichiTroasCache_005", 0f).commit();
        new RecordRevenueTask().execute(0.004);
        settle();
        assertEquals(1, logged("FirebaseAnalytics").size());
        // The pattern accepts both float roundings of the sum.
        assertTrue(logged("FirebaseAnalytics").get(0).matches("Total_Ads_Revenue_001 \\{currency=USD, value=0\\.01(19|20)\\d*}"));
        assertEquals(0f, revenuePrefs().getFloat("TaichiTroasCache", -1f), 0f);
        assertEquals(0.004f, revenuePrefs().getFloat("TaichiTroasCache_005", -1f), 1e-6f);
    }

    @Test
    public void aNewDayZeroesTheDailyRevenue() {
        start("en-rUS");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Starting the game has already stored today's date as LastLoginDate.
        assertEquals(today, revenuePrefs().getString("LastLoginDate", ""));

        revenuePrefs().edit().putFloat("TaichitCPAOnedayAdRevenueCache", 0.5f).commit();
        // On the same day, the task leaves the daily total untouched.
        new ResetTaichitTask().execute();
        assertEquals(0.5f, revenuePrefs().getFloat("TaichitCPAOnedayAdRevenueCache", 0f), 0f);

        revenuePrefs().edit().putString("LastLoginDate", "2000-01-01").commit();
        // An older stored date zeroes the daily total and stores today's date.
        new ResetTaichitTask().execute();
        assertEquals(0f, revenuePrefs().getFloat("TaichitCPAOnedayAdRevenueCache", -1f), 0f);
        assertEquals(today, revenuePrefs().getString("LastLoginDate", ""));
    }

    @Test
    public void rateShareAndEmailStartTheirIntents() {
        start("en-rUS");
        FunctionLibrary.rate();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=nvrs.block.puzzle", rate.getDataString());

        FunctionLibrary.share();
        // Share and email are wrapped in a chooser, so the real intent is read from EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Arrays.asList(Intent.ACTION_SEND, "text/plain"), Arrays.asList(share.getAction(), share.getType()));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=nvrs.block.puzzle"));

        FunctionLibrary.sendEmail();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The email carries a fixed subject, and its body holds the device model and Android
        // release.
        assertEquals(Arrays.asList(Intent.ACTION_SENDTO, "mailto:support@mail.example", "Block Puzzle", "(" + Build.MODEL + ", " + Build.VERSION.RELEASE + ")"),
                Arrays.asList(email.getAction(), email.getDataString(), email.getStringExtra(Intent.EXTRA_SUBJECT), email.getStringExtra(Intent.EXTRA_TEXT)));
    }
}
