/*
 * Moves a game's save between local storage and two cloud stores. The save is the whole Cocos2d-x
 * preferences file written as JSON text. One store is a Firebase Realtime Database node named by
 * the Facebook user id. The other is a Google Play Games snapshot. The sign-in methods fetch the
 * cloud copy into m_savedString and report its gold and last stage to native code. The upload
 * methods send the current preferences, and useCloudData copies m_savedString back into the
 * preferences. m_facebook_uid has to be set by signWithFacebook before the Facebook download or
 * upload will run. The snapshot client exists only if the player was authenticated when the helper
 * was built, and every result is posted to the GL thread.
 */
package com.belvirex.toolkit;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class GameSaveHelper {

    private final String TAG = "GameSave";

    /**
     * Database URL given to FirebaseDatabase.getInstance for both the download and the upload, so
     * both use the same database.
     */
    private final String FB_GAME_SAVE_DATABASE = "https://game-save-db.example";
    /**
     * Snapshot name shared by both Google paths: the download opens it without creating it, and
     * the upload creates it if it is missing.
     */
    private final String SAVE_FILE_NAME = "GameSave";
    /**
     * Stays null unless the player was authenticated when the constructor ran; both Google methods
     * check it first.
     */
    private SnapshotsClient m_snapshotsClient = null;
    /**
     * Replaced with a new manager each time a fresh Facebook login starts; the login callbacks
     * below are registered on it.
     */
    public CallbackManager callbackManager = null;

    /**
     * Empty until a Facebook login or the cached profile supplies an id; while it is empty, the
     * Facebook download and upload return without reporting anything.
     */
    private String m_facebook_uid = "";
    /**
     * Last save text read from or sent to a cloud store; useCloudData applies whatever it holds at
     * the time it is called.
     */
    private String m_savedString = "";

    /**
     * The snapshot client is created only here, so signing in to Play Games after this runs still
     * leaves the Google paths reporting failure or doing nothing.
     */
    public GameSaveHelper() {
        AppActivity appActivity = FunctionLibrary.getAppActivity();

        if (null == appActivity) return;

        if (FunctionLibrary.isAuthenticated()) {
            // create snapshot client.
            m_snapshotsClient = PlayGames.getSnapshotsClient(appActivity);
        }
    }

    /**
     * Reads the value stored under the user's node, turns it into text with String.valueOf, parses
     * it as JSON and passes gold and last stage to native code. Every outcome other than a parsed,
     * non-blank save is reported as (-1, -1), the same code used when there is no save at all.
     */
    public void  getFacebookSave() {

        AppActivity appActivity = FunctionLibrary.getAppActivity();
        // Without an activity or a user id, nothing is posted to native code.
        if (null == appActivity || m_facebook_uid.isEmpty()) return;
        FirebaseDatabase database = FirebaseDatabase.getInstance(FB_GAME_SAVE_DATABASE);
        if (null != database) {
            // The read is asynchronous, so each result below is handed to the GL thread, where the
            // native callback runs.
            database.getReference(m_facebook_uid).get().addOnCompleteListener(new OnCompleteListener<DataSnapshot>() {
                @Override
                public void onComplete(@NonNull Task<DataSnapshot> task) {

                    if (task.isSuccessful()) {
                        try {
                            if (task.getResult() != null &&
                                    task.getResult().getValue() != null) {
                                // The text is stored before it is parsed, so a value that fails to
                                // parse still stays in m_savedString for useCloudData.
                                m_savedString = String.valueOf(task.getResult().getValue());
                                if (m_savedString != null && !m_savedString.trim().equals("")) {
                                    JSONObject data = new JSONObject(m_savedString);

                                    // Missing keys fall back to 100 gold and stage 1; for example
                                    // {"userGold":250} reports gold 250 and level 1.
                                    final int gold = data.optInt("userGold", 100);
                                    final int level = data.optInt("lastStage", 1);

                                    appActivity.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FunctionLibrary.nativeOnSyncDownloadSuc(gold, level);
                                        }
                                    });
                                } else {
                                    appActivity.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FunctionLibrary.nativeOnSyncDownloadSuc(-1, -1);
                                        }
                                    });
                                }
                            } else {
                                appActivity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FunctionLibrary.nativeOnSyncDownloadSuc(-1, -1);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Reached by a JSON parse error, among other things; such an error is
                            // reported as no save rather than as a failure.
                            appActivity.runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    FunctionLibrary.nativeOnSyncDownloadSuc(-1, -1);
                                }
                            });
                        }

                    } else {

                        // A failed database read is also reported as (-1, -1), not through the
                        // download-failed callback.
                        appActivity.runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                FunctionLibrary.nativeOnSyncDownloadSuc(-1, -1);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Begin the user-initiated sign in process.
     * **/
    public void signWithFacebook() {

        AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (null == appActivity) return;


        try {

            // The SDK's current token decides between starting a new login and reusing the cached
            // profile below.
            AccessToken currentToken = AccessToken.getCurrentAccessToken();

            // A new login starts only when there is no token or it has expired. Otherwise the user
            // id comes from the current profile.
            if (currentToken == null || currentToken.isExpired()) {

                // The manager is attached to the LoginManager singleton by registerCallback, and
                // the login result is delivered through the callbacks registered on it.
                callbackManager = CallbackManager.Factory.create();
                LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {

                                AccessToken token = loginResult.getAccessToken();
                                // With a valid token, the user id is set and the download starts,
                                // and the download reports the result. A null or expired token
                                // leaves the id unchanged and posts nothing to native code.
                                if (token != null && !token.isExpired()) {

                                    m_facebook_uid = token.getUserId();
                                    getFacebookSave();
                                }
                            }

                            @Override
                            public void onCancel() {
                                // Cancel and error report failure on the GL thread, like the
                                // download results.
                                onFacebookDownloadFailed(appActivity);
                            }

                            @Override
                            public void onError(FacebookException exception) {
                                onFacebookDownloadFailed(appActivity);
                            }
                        });

                // Asks only for the public_profile permission; the outcome arrives later through
                // the callbacks registered above.
                LoginManager.getInstance().logInWithReadPermissions(appActivity, Arrays.asList("public_profile"));

            } else {

                // A token is still valid here, but if the SDK has no cached profile the sign-in is
                // reported as failed.
                Profile profile = Profile.getCurrentProfile();
                if (profile != null) {
                    m_facebook_uid = profile.getId();
                    getFacebookSave();
                } else {
                    onFacebookDownloadFailed(appActivity);
                }
            }
        } catch (Exception e) {
            // Any exception from the SDK calls above is reported as a download failure.
            onFacebookDownloadFailed(appActivity);
        }
    }

    /**
     * Posts the download-failed callback to the GL thread; callers must pass a non-null activity.
     */
    private void onFacebookDownloadFailed(AppActivity appActivity) {
        appActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FunctionLibrary.nativeOnSyncDownloadFailed();
            }
        });
    }


    /**
     * Begin the user-initiated sign in process.
     * **/
    public void signWithGoogle() {

        // Declared final because the completion listener below captures it.
        final AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (null == appActivity) return;

        // With no client, the Google download fails at once and no open is attempted.
        if (null == m_snapshotsClient) {
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    FunctionLibrary.nativeOnSyncDownloadFailed();
                }
            });
            return;
        }

        try {
            // With create set to false, a missing save makes the task fail and is reported as (-1,
            // -1). The resolution policy lets the client resolve a conflict by keeping the most
            // recently modified version.
            m_snapshotsClient.open(
                    SAVE_FILE_NAME, /* create if not found */ false,
                    SnapshotsClient.RESOLUTION_POLICY_MOST_RECENTLY_MODIFIED)
                    .addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                        @Override
                        public void onComplete(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {

                            if (task.isSuccessful()) {
                                try {

                                    Snapshot snapshot = task.getResult().getData();
                                    byte[] data = snapshot.getSnapshotContents().readFully();
                                    // Only read here, so it is closed for later opens of the save.
                                    m_snapshotsClient.discardAndClose(snapshot);

                                    // Decoded with the platform default charset, the same one
                                    // getBytes uses in the upload, so text written there reads
                                    // back unchanged.
                                    m_savedString = new String(data);

                                    if (m_savedString != null && !m_savedString.trim().equals("")) {
                                        try {
                                            JSONObject save_data = new JSONObject(m_savedString);
                                            // Same defaults as the Facebook path: 100 gold and
                                            // stage 1 when a key is absent.
                                            final int gold = save_data.optInt("userGold", 100);
                                            final int level = save_data.optInt("lastStage", 1);

                                            appActivity.runOnGLThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FunctionLibrary.nativeOnSyncDownloadSuc(gold, level);
                                                }
                                            });
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            appActivity.runOnGLThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FunctionLibrary.nativeOnSyncDownloadSuc(-1, -1);
                                                }
                                            });
                                        } catch (NumberFormatException nfe) {
                                            nfe.printStackTrace();
                                            throw new RuntimeException("Save data has an invalid number in it: "
                                                    + m_savedString, nfe);
                                        }
                                    } else {
                                        appActivity.runOnGLThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                FunctionLibrary.nativeOnSyncDownloadSuc(-1, -1);
                                            }
                                        });
                                    }
                                } catch (IOException e) {
                                    // A failure reading the snapshot contents is reported as no
                                    // save.
                                    e.printStackTrace();
                                    appActivity.runOnGLThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            FunctionLibrary.nativeOnSyncDownloadSuc(-1, -1);
                                        }
                                    });
                                }

                            } else {
                                // A failed open is reported as no save; this includes the case
                                // where the snapshot was never created.
                                appActivity.runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        FunctionLibrary.nativeOnSyncDownloadSuc(-1, -1);
                                    }
                                });
                            }
                        }
                    });
        } catch (Exception e) {}
    }


    /**
     * Sends every local preference to the user's Firebase node as one JSON string, replacing what
     * was stored there. Because the value is stored as a string, the download gets the same text
     * back through String.valueOf.
     */
    public void uploadLocalDataWithFacebook() {

        if (m_facebook_uid.isEmpty()) return;

        AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (null == appActivity) return;

        try {
            // Mode 0 is MODE_PRIVATE. The same file is read by both upload methods and written by
            // useCloudData.
            SharedPreferences settings = appActivity.getSharedPreferences("Cocos2dxPrefsFile", 0);
            // getAll can return String, Integer, Long, Float, Boolean and Set<String> values;
            // JSONObject wraps each one, turning a set into a JSON array.
            Map allPrefs = settings.getAll();
            JSONObject save_data = new JSONObject(allPrefs);

            // Kept in m_savedString, so calling useCloudData after an upload writes this same data
            // back into the preferences.
            m_savedString = save_data.toString();
            // The database write starts from the UI thread, and its result is passed back to the
            // GL thread.
            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    FirebaseDatabase database = FirebaseDatabase.getInstance(FB_GAME_SAVE_DATABASE);
                    if (null != database) {
                        // Setting a String stores one string leaf at the user's node, overwriting
                        // the whole previous value.
                        database.getReference(m_facebook_uid).setValue(m_savedString)
                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                    @Override
                                    public void onComplete(@NonNull Task<Void> task) {

                                        if (task.isSuccessful()) {
                                            appActivity.runOnGLThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FunctionLibrary.nativeOnSyncUploadSuc();
                                                }
                                            });
                                        } else {
                                            appActivity.runOnGLThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FunctionLibrary.nativeOnSyncUploadFailed();
                                                }
                                            });
                                        }

                                    }
                                });
                    }
                }
            });
        } catch (Exception e) {
            // An error while reading the preferences or building the JSON is reported as an upload
            // failure.
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    FunctionLibrary.nativeOnSyncUploadFailed();
                }
            });
        }
    }

    /**
     * Writes the preferences JSON into the Play Games snapshot, creating the snapshot if needed.
     * The steps are open, then check for a conflict, then write, then commit and close. Success or
     * failure is reported only after the commit completes.
     */
    public void uploadLocalDataWithGoogle() {

        // Without a client this returns at once and posts nothing.
        if (null == m_snapshotsClient) return;

        AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (null == appActivity) return;

        try {
            SharedPreferences settings = appActivity.getSharedPreferences("Cocos2dxPrefsFile", 0);
            Map allPrefs = settings.getAll();
             // Declared final because the nested callbacks capture it; the bytes written below
             // come from it and match the text kept in m_savedString.
             final JSONObject finalObj = new JSONObject(allPrefs);

            m_savedString = finalObj.toString();

            appActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        m_snapshotsClient.open(SAVE_FILE_NAME, true).addOnCompleteListener(new OnCompleteListener<SnapshotsClient.DataOrConflict<Snapshot>>() {
                            @Override
                            public void onComplete(@NonNull Task<SnapshotsClient.DataOrConflict<Snapshot>> task) {
                                try {

                                    if (!task.isSuccessful()) {
                                        appActivity.runOnGLThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                FunctionLibrary.nativeOnSyncUploadFailed();
                                            }
                                        });
                                    } else {
                                        SnapshotsClient.DataOrConflict<Snapshot> result = task.getResult();
                                        // A conflict is reported as an upload failure, and the
                                        // conflicting snapshot is neither written nor committed.
                                        if (result.isConflict()) {
                                            appActivity.runOnGLThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    FunctionLibrary.nativeOnSyncUploadFailed();
                                                }
                                            });
                                        } else {
                                            Snapshot snapshot = result.getData();
                                            // writeBytes replaces the whole contents, so the
                                            // snapshot holds only the current preferences.
                                            snapshot.getSnapshotContents().writeBytes(finalObj.toString().getBytes());

                                            SnapshotMetadataChange changedMetadata =
                                                    new SnapshotMetadataChange.Builder()
                                                            .setDescription("game save").build();

                                            // commitAndClose saves the new contents and
                                            // description and closes the snapshot. Its task
                                            // decides which upload callback runs.
                                            m_snapshotsClient.commitAndClose(snapshot, changedMetadata).addOnCompleteListener(new OnCompleteListener<SnapshotMetadata>() {
                                                @Override
                                                public void onComplete(@NonNull Task<SnapshotMetadata> commitTask) {

                                                    try {
                                                        if (commitTask.isSuccessful()) {
                                                            appActivity.runOnGLThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    FunctionLibrary.nativeOnSyncUploadSuc();
                                                                }
                                                            });
                                                        } else {
                                                            appActivity.runOnGLThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    FunctionLibrary.nativeOnSyncUploadFailed();
                                                                }
                                                            });
                                                        }
                                                    } catch (Exception e) {
                                                    }

                                                }
                                            });

                                        }
                                    }
                                } catch (Exception e) {}
                            }
                        });
                    } catch (Exception e) {}
                }
            });
        } catch (Exception e) {}
    }

    /**
     * Writes each key of the last cloud save into the preferences. Keys that are not in the save
     * keep their local values, because the editor is never cleared. Nothing is written if the text
     * is blank or fails to parse.
     */
    public void useCloudData() {
        try {
            // If there is no activity, the call throws, and the catch below stops the method
            // without writing anything.
            SharedPreferences settings = FunctionLibrary.getAppActivity().getSharedPreferences("Cocos2dxPrefsFile", 0);
            SharedPreferences.Editor editor = settings.edit();
            if (null != m_savedString && !m_savedString.trim().isEmpty()) {
                JSONObject save_data = new JSONObject(m_savedString);
                String save_key = "";
                Object save_value = null;
                Iterator<String> save_keys = save_data.keys();
                while (save_keys.hasNext()) {
                    save_key = save_keys.next();
                    // The value's parsed JSON type decides which typed setter is used; types not
                    // listed below are skipped. For example, a string set saved as a JSON array is
                    // not written back.
                    save_value = save_data.get(save_key);
                    if (save_value instanceof String) {
                        editor.putString(save_key, save_value.toString());
                    } else if (save_value instanceof Integer) {
                        // Parsed JSON gives an Integer for any whole number that fits in an int. A
                        // preference first stored as a long, such as 5L, comes back as the int 5.
                        editor.putInt(save_key, Integer.parseInt(save_value.toString()));
                    } else if (save_value instanceof Boolean) {
                        editor.putBoolean(save_key, Boolean.parseBoolean(save_value.toString()));
                    } else if (save_value instanceof Float || save_value instanceof Double) {
                        // parsed JSON yields Double for decimals; preferences store them as float
                        editor.putFloat(save_key, Float.parseFloat(save_value.toString()));
                    } else if (save_value instanceof Long) {
                        // Only whole numbers too large for an int reach this branch, for example
                        // 5000000000.
                        editor.putLong(save_key, Long.parseLong(save_value.toString()));
                    }
                }

                // apply commits the edits in a single batch, writing them to disk in the
                // background.
                editor.apply();
            }
        } catch (Exception e) {}
    }
}
