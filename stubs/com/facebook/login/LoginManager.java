package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * Stand-in for the Facebook SDK's login: registerCallback ties a callback to a CallbackManager, and
 * logInWithReadPermissions starts the login activity for result. Its result, OK with the user id in
 * EXTRA_USER_ID, signs that user in with a token valid for 60 days, and any other result cancels.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_USER_ID = "com.facebook.USER_ID";
    public static final String EXTRA_PERMISSIONS = "com.facebook.PERMISSIONS";

    private static final LoginManager s_instance = new LoginManager();

    public static LoginManager getInstance() {
        return s_instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String userId = data == null ? null : data.getStringExtra(EXTRA_USER_ID);
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (userId == null || userId.isEmpty()) {
                callback.onError(new FacebookException("The login result has no user id"));
            } else {
                AccessToken token = new AccessToken(userId, new Date(System.currentTimeMillis() + 60L * 24 * 3600 * 1000));
                AccessToken.setCurrentAccessToken(token);
                Profile.setCurrentProfile(new Profile(userId));
                callback.onSuccess(new LoginResult(token));
            }
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra(EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
