/*
 * Covers the Facebook cloud save. signWithFacebook starts the SDK login, and the result comes back
 * through AppActivity.onActivityResult. Downloads report their values through
 * nativeOnSyncDownloadSuc, and useCloudData writes them into Cocos2dxPrefsFile. Like every native
 * result, failures arrive only after the main looper runs.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class FacebookSaveTest extends GameTest {
    /** The login activity the SDK started ends with this result. */
    private void finishLogin(int resultCode, String userId) {
        // Takes the next activity started for a result and checks it is the SDK login. It then
        // feeds the given code and user id back through the activity's result path.
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        Intent result = new Intent();
        result.putExtra(LoginManager.EXTRA_USER_ID, userId);
        shadowOf(activity).receiveResult(login.intent, resultCode, result);
    }

    @Test
    public void facebookSaveUploadsAndDownloadsByUserId() {
        start("en-rUS");
        SharedPreferences prefs = activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
        FunctionLibrary.signWithFacebook();
        finishLogin(Activity.RESULT_OK, "u1");
        settle();
        // With nothing saved yet for this user, the first download reports -1 for both values.
        assertEquals(Collections.singletonList(Arrays.<Object>asList(-1, -1)), nativeCalls("nativeOnSyncDownloadSuc"));

        prefs.edit().putInt("userGold", 320).putInt("lastStage", 12).commit();
        FunctionLibrary.uploadLocalDataWithFacebook();
        settle();
        assertEquals(1, nativeCalls("nativeOnSyncUploadSuc").size());

        prefs.edit().clear().commit();
        FunctionLibrary.signWithFacebook();
        settle();
        // A second sign-in reuses the login and starts no new login activity. The download returns
        // the uploaded userGold and lastStage even though the local preferences were cleared.
        assertEquals(Arrays.<Object>asList(320, 12), nativeCalls("nativeOnSyncDownloadSuc").get(1));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        FunctionLibrary.useCloudData();
        // useCloudData copies the downloaded values back into the local preferences.
        assertEquals(Arrays.asList(320, 12), Arrays.asList(prefs.getInt("userGold", 0), prefs.getInt("lastStage", 0)));
    }

    @Test
    public void cancelledLoginFailsTheDownload() {
        start("en-rUS");
        FunctionLibrary.signWithFacebook();
        finishLogin(Activity.RESULT_CANCELED, null);
        // The failure waits on the GL thread's queue, like every other result for the game.
        assertTrue(nativeCalls("nativeOnSyncDownloadFailed").isEmpty());

        // Only after the looper runs does the failure arrive, and no success is reported.
        settle();
        assertEquals(1, nativeCalls("nativeOnSyncDownloadFailed").size());
        assertTrue(nativeCalls("nativeOnSyncDownloadSuc").isEmpty());
    }
}
