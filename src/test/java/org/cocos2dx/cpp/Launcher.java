/*
 * Runs a full activity start under Robolectric as a runnable check, and prints which services
 * FunctionLibrary set up along with one remote config value. The locale comes from the
 * launcher.locale system property, defaulting to en-rUS, and decides which ad stack is reported.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvirex.toolkit.FunctionLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app: Robolectric creates AppActivity and takes it through create, start and resume,
 * then this prints what FunctionLibrary.init set up. Run it with
 * mvn -q test -Dtest=Launcher [-Dlauncher.locale=ru-rRU]
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void launch() {
        RuntimeEnvironment.setQualifiers(System.getProperty("launcher.locale", "en-rUS"));
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Idling the main looper runs tasks posted during setup, so the fields printed below
        // include that queued work.
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing with the built activity shows whether init stored this instance.
        System.out.println("AppActivity resumed: " + !activity.isFinishing() + ", FunctionLibrary.init ran: " + (FunctionLibrary.getAppActivity() == activity));
        System.out.println("  ad stack: " + (FunctionLibrary.m_isRussian ? "Russian (Yandex, myTarget, Unity Ads)" : "AdMob"));
        System.out.println("  analytics: " + (FunctionLibrary.m_firebaseAnalytics != null)
                + ", remote config: " + (FunctionLibrary.m_firebaseRemoteConfig != null)
                + " (top50Threshold=" + FunctionLibrary.getRemoteDouble("top50Threshold") + ")");
        System.out.println("  game services: " + (FunctionLibrary.m_gameservicesHelper != null)
                + ", in-app purchases: " + (FunctionLibrary.m_iapHelper != null)
                + ", realtime database: " + (FunctionLibrary.m_realtimeDatabaseLib != null));
    }
}
