package com.belvirex.toolkit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the game the way Android does, through AppActivity, and reads what reaches the game's
 * native side and the logs of the analytics stand-ins. FunctionLibrary's static state outlives an
 * activity, as it would in one process, so each test starts from a fresh process's values.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected ActivityController<AppActivity> controller = null;
    protected AppActivity activity = null;

    @Before
    public void resetProcess() {
        ShadowFunctionLibrary.calls.clear();
        ShadowLog.clear();
        // AsyncTask bodies run where they are started, so a test sees their effects in order.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FunctionLibrary.m_isRussian = false;
        FunctionLibrary.m_remoteConfigFetched = false;
        FunctionLibrary.m_isGooglePlayServicesAvailable = true;
        FunctionLibrary.m_gameSaveHelper = null;
        resetRussianAdHelper();
        com.google.android.gms.ads.MobileAds.noFill = false;
        com.google.android.gms.ads.MobileAds.paidValueMicros = 2000L;
        com.google.android.gms.ads.MobileAds.closeBeforeReward = false;
        com.yandex.mobile.ads.common.MobileAds.noFill = false;
        com.my.target.ads.MyTargetView.noFill = false;
        com.unity3d.ads.UnityAds.initializationFails = false;
        com.unity3d.ads.UnityAds.noFill = false;
        com.unity3d.ads.UnityAds.showCompletionState = com.unity3d.ads.UnityAds.UnityAdsShowCompletionState.COMPLETED;
        setField(com.android.billingclient.api.b_2.class, "s_paid", false);
        ((List<?>) field(com.android.billingclient.api.b_2.class, "s_owned")).clear();
        ((java.util.Set<?>) field(com.google.android.gms.games.SnapshotsClient.class, "s_open")).clear();
        com.facebook.AccessToken.setCurrentAccessToken(null);
        com.facebook.Profile.setCurrentProfile(null);
        System.clearProperty(com.google.android.gms.games.PlayGames.PLAYER_PROPERTY);
    }

    private static void resetRussianAdHelper() {
        setField(RussianAdHelper.class, "m_bannerVisible", true);
        setField(RussianAdHelper.class, "m_isAdRemoved", false);
        setField(RussianAdHelper.class, "m_containerView", null);
        setField(RussianAdHelper.class, "m_initialAdContainerComplete", false);
        for (String name : new String[] {"m_bannerHeight", "m_curRewardedIndex", "m_curInterstitialIndex", "m_curBannerIndex",
                "m_bannerLoadTimes", "m_interstitialLoadTimes", "m_rewardedLoadTimes"}) {
            setField(RussianAdHelper.class, name, 0);
        }
    }

    @After
    public void stopGame() {
        if (controller != null && !activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
        FunctionLibrary.m_activity = null;
    }

    /** Launches AppActivity (create, start, resume) with a locale such as "en-rUS" or "ru-rRU". */
    protected AppActivity start(String locale) {
        RuntimeEnvironment.setQualifiers(locale);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Runs what is queued on the main looper, the stand-ins' callbacks and the GL queue among it. */
    protected static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Settles until the condition holds, for work that real timers start; fails after the timeout. */
    protected static void waitFor(String what, long timeoutMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMillis;
        settle();
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            settle();
        }
    }

    /** The arguments of each native call of that name, in order. */
    protected static List<List<Object>> nativeCalls(String name) {
        List<List<Object>> found = new ArrayList<>();
        synchronized (ShadowFunctionLibrary.calls) {
            for (List<Object> call : ShadowFunctionLibrary.calls) {
                if (call.get(0).equals(name)) {
                    found.add(call.subList(1, call.size()));
                }
            }
        }
        return found;
    }

    /** The messages logged under a tag: "FirebaseAnalytics" or "AppsFlyer" give "name {params}". */
    protected static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static Object field(Object owner, String name) {
        try {
            Field field = fieldOf(owner, name);
            return field.get(owner instanceof Class ? null : owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void setField(Object owner, String name, Object value) {
        try {
            fieldOf(owner, name).set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field fieldOf(Object owner, String name) throws NoSuchFieldException {
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
