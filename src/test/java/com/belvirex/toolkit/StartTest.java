/*
 * Checks what starting the activity sets up in FunctionLibrary and what destroying it releases,
 * for both the default ad stack and the Russian one. start takes a locale qualifier. Only Russian
 * language with the RU region selects the Russian stack. In that stack AdMob is not created while
 * the Yandex, myTarget and Unity helpers are, and in-app purchases exist in both stacks.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends GameTest {
    @Test
    public void startSetsUpEveryHelperAndDestroyReleasesThem() {
        start("en-rUS");

        assertSame(activity, FunctionLibrary.getAppActivity());
        assertFalse(FunctionLibrary.m_isRussian);
        assertNotNull(FunctionLibrary.m_firebaseAnalytics);
        assertNotNull(FunctionLibrary.m_admobHelper);
        assertNotNull(FunctionLibrary.m_iapHelper);
        assertNotNull(FunctionLibrary.m_gameservicesHelper);
        assertNotNull(FunctionLibrary.m_realtimeDatabaseLib);
        assertNotNull(FunctionLibrary.m_firebaseRemoteConfig);

        // The activity goes through pause and stop before destroy, in normal lifecycle order;
        // destroy sets the AdMob, purchase and game-service helpers back to null.
        controller.pause().stop().destroy();
        assertNull(FunctionLibrary.m_admobHelper);
        assertNull(FunctionLibrary.m_iapHelper);
        assertNull(FunctionLibrary.m_gameservicesHelper);
    }

    @Test
    public void russianLocaleTakesTheRussianAdStackUntilDestroy() {
        start("ru-rRU");

        assertTrue(FunctionLibrary.m_isRussian);
        assertNull(FunctionLibrary.m_admobHelper);
        assertNotNull(field(RussianAdHelper.class, "m_yandexAdHelper"));
        assertNotNull(field(RussianAdHelper.class, "m_myTargetAdHelper"));
        assertNotNull(field(RussianAdHelper.class, "m_unityAdHelper"));
        assertNotNull(FunctionLibrary.m_iapHelper);

        controller.pause().stop().destroy();
        assertNull(field(RussianAdHelper.class, "m_yandexAdHelper"));
        assertNull(field(RussianAdHelper.class, "m_myTargetAdHelper"));
        assertNull(field(RussianAdHelper.class, "m_unityAdHelper"));
    }

    @Test
    public void onlyRussiaInRussianPicksTheRussianStack() {
        // The Russian region with English language still picks AdMob.
        start("en-rRU");
        assertFalse(FunctionLibrary.m_isRussian);
        assertNotNull(FunctionLibrary.m_admobHelper);
    }
}
