/*
 * Drives FunctionLibrary's Play Games paths end to end: signing in, submitting and loading
 * leaderboard scores, and saving the game preferences to a Google snapshot and restoring them.
 * Each test starts the activity, signs a player in by setting the PlayGames player property, calls
 * FunctionLibrary, lets queued work run with settle, and then checks the native callbacks that
 * ShadowFunctionLibrary recorded. Score rows are compared as "rank name score" strings built by
 * describe. Saves are checked through the values the download reports and the values written back
 * into the Cocos2dxPrefsFile preferences.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.belvirex.toolkit.model.RankItemData;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class PlayGamesTest extends GameTest {
    private static final int CLASSIC = RankMode.RANK_MODE_CLASSIC.ordinal();
    private static final int CHAMPION = RankMode.RANK_MODE_CHAMPION.ordinal();
    /**
     * Span value the tests pass under the all-time name, in the same argument that takes RankSpan
     * ordinals elsewhere.
     */
    private static final int ALL_TIME = 2;
    private static final int PREV = RankDirection.RANK_DIRECTION_PREV.ordinal();
    /**
     * Direction value for loadMoreScores alongside PREV; in these tests it returns the ranks after
     * the current page.
     */
    private static final int NEXT = 1;

    /**
     * The player name comes from a system property, so setting the property without signing in
     * also decides who submits a score, as the sixty-rival loop does. settle lets the sign-in
     * callbacks run before the test checks them.
     */
    private static void signIn(String player) {
        System.setProperty(PlayGames.PLAYER_PROPERTY, player);
        FunctionLibrary.initGameServices();
        settle();
    }

    private static String describe(Object item) {
        // A recorded argument that is not a RankItemData fails here with ClassCastException. A row
        // with no score reads "0  ", with rank 0 and an empty name and score.
        RankItemData data = (RankItemData) item;
        return data.rank + " " + data.displayName + " " + data.displayScore;
    }

    /** The rows of the last call of that name, its list being the last argument. */
    private static List<String> lastRows(String name) {
        // Each entry holds the arguments of one recorded call of that name, and the rows are taken
        // from the newest call.
        List<List<Object>> calls = nativeCalls(name);
        List<String> rows = new ArrayList<>();
        for (Object item : (List<?>) calls.get(calls.size() - 1).get(calls.get(0).size() - 1)) {
            rows.add(describe(item));
        }
        return rows;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE; the save tests read and write the same store that the game's
     * upload and restore use.
     */
    private SharedPreferences prefs() {
        return activity.getSharedPreferences("Cocos2dxPrefsFile", 0);
    }

    @Test
    public void signedInPlayerSubmitsAndLoadsScores() {
        start("en-rUS");
        signIn("Alice");
        assertEquals(Collections.singletonList(Collections.singletonList("Alice")), nativeCalls("nativeonGetPlayServicesName"));
        assertTrue(FunctionLibrary.isAuthenticated());

        // The score goes in under CLASSIC and is read back from the all-time span, where Alice,
        // the only player, is rank 1.
        FunctionLibrary.submitScore(CLASSIC, 500);
        FunctionLibrary.loadMyScore(CLASSIC, ALL_TIME);
        settle();
        List<Object> myScore = nativeCalls("nativeOnLoadMyScore").get(0);
        assertEquals(Arrays.asList(CLASSIC, ALL_TIME, "1 Alice 500"), Arrays.asList(myScore.get(0), myScore.get(1), describe(myScore.get(2))));

        FunctionLibrary.loadCenteredScores(CLASSIC, RankSpan.RANK_SPAN_DAILY.ordinal());
        settle();
        assertEquals(Collections.singletonList("1 Alice 500"), lastRows("nativeOnLoadCenteredScores"));
        // With one entry on the daily board, asking for the next page still calls back, with an
        // empty list.
        FunctionLibrary.loadMoreScores(CLASSIC, RankSpan.RANK_SPAN_DAILY.ordinal(), NEXT);
        settle();
        assertEquals(Collections.emptyList(), lastRows("nativeOnLoadMoreScores"));
    }

    @Test
    public void moreScoresAddPreviousRanksBeforeAndNextRanksAfter() {
        start("en-rUS");
        // Rival i submits 10000 - i, so Rival i ends up at rank i; for example Rival40 scores 9960
        // and ranks 40.
        for (int i = 1; i <= 60; i++) {
            System.setProperty(PlayGames.PLAYER_PROPERTY, "Rival" + i);
            FunctionLibrary.submitScore(CHAMPION, 10000 - i);
        }
        signIn("Rival40");
        FunctionLibrary.loadCenteredScores(CHAMPION, ALL_TIME);
        settle();
        List<String> centered = lastRows("nativeOnLoadCenteredScores");
        // The centered page holds 25 rows with the player in the middle: ranks 40 - 12 = 28
        // through 40 + 12 = 52.
        assertEquals(Arrays.asList(25, "28 Rival28 9972", "52 Rival52 9948"), Arrays.asList(centered.size(), centered.get(0), centered.get(24)));

        FunctionLibrary.loadMoreScores(CHAMPION, ALL_TIME, PREV);
        settle();
        List<String> previous = lastRows("nativeOnLoadMoreScores");
        // PREV returns the 25 ranks just before the centered page, 28 - 25 = 3 through 27.
        assertEquals(Arrays.asList(25, "3 Rival3 9997", "27 Rival27 9973"), Arrays.asList(previous.size(), previous.get(0), previous.get(24)));

        FunctionLibrary.loadMoreScores(CHAMPION, ALL_TIME, NEXT);
        settle();
        List<String> next = lastRows("nativeOnLoadMoreScores");
        // NEXT starts after rank 52 and stops at the last of the 60 players, so it holds only 60 -
        // 52 = 8 rows.
        assertEquals(Arrays.asList(8, "53 Rival53 9947", "60 Rival60 9940"), Arrays.asList(next.size(), next.get(0), next.get(7)));
    }

    @Test
    public void googleSaveUploadsDownloadsAndRestoresThePreferences() {
        start("en-rUS");
        signIn("Gina");
        // With no snapshot saved yet, the download reports -1 for both values.
        FunctionLibrary.signWithGoogle();
        settle();
        assertEquals(Collections.singletonList(Arrays.<Object>asList(-1, -1)), nativeCalls("nativeOnSyncDownloadSuc"));

        // commit writes synchronously, so the upload that follows sees all four keys.
        prefs().edit().putInt("userGold", 250).putInt("lastStage", 7).putString("skin", "wood").putBoolean("sound", true).commit();
        FunctionLibrary.uploadLocalDataWithGoogle();
        settle();
        assertEquals(1, nativeCalls("nativeOnSyncUploadSuc").size());

        // Clearing the store and leaving a different gold value shows that the download reports
        // the cloud values, 250 and 7, and that only useCloudData writes them back locally.
        prefs().edit().clear().putInt("userGold", 1).commit();
        FunctionLibrary.signWithGoogle();
        settle();
        assertEquals(Arrays.<Object>asList(250, 7), nativeCalls("nativeOnSyncDownloadSuc").get(1));
        FunctionLibrary.useCloudData();
        assertEquals(Arrays.<Object>asList(250, 7, "wood", true),
                Arrays.asList(prefs().getInt("userGold", 0), prefs().getInt("lastStage", 0), prefs().getString("skin", ""), prefs().getBoolean("sound", false)));
        // The download closed the snapshot, so the save opens again.
        FunctionLibrary.uploadLocalDataWithGoogle();
        settle();
        assertEquals(2, nativeCalls("nativeOnSyncUploadSuc").size());
    }

    /** A save that another copy of the game left blank or unreadable reads as no save. */
    @Test
    public void blankOrBrokenGoogleSaveReportsNoSave() {
        start("en-rUS");
        signIn("Hana");
        SnapshotsClient client = PlayGames.getSnapshotsClient(activity);
        // Each pass overwrites the GameSave snapshot directly through the client, then lets
        // signWithGoogle read it; both texts give the no-save result.
        for (String text : new String[] {" ", "not a save"}) {
            Snapshot snapshot = client.open("GameSave", true).getResult().getData();
            snapshot.getSnapshotContents().writeBytes(text.getBytes());
            client.commitAndClose(snapshot, new SnapshotMetadataChange.Builder().build());
            FunctionLibrary.signWithGoogle();
            settle();
        }
        assertEquals(Arrays.asList(Arrays.<Object>asList(-1, -1), Arrays.<Object>asList(-1, -1)), nativeCalls("nativeOnSyncDownloadSuc"));
    }

    @Test
    public void missingScoreAndMissingSaveKeysFallBack() {
        start("en-rUS");
        signIn("Nadia");
        FunctionLibrary.loadMyScore(CHAMPION, RankSpan.RANK_SPAN_WEEKLY.ordinal());
        settle();
        // A board with no entry for the player still calls back, with rank 0 and an empty name and
        // score.
        assertEquals("0  ", describe(nativeCalls("nativeOnLoadMyScore").get(0).get(2)));

        prefs().edit().putInt("lastStage", 5).commit();
        // signWithGoogle and the upload are queued before a single settle, and the save they write
        // holds lastStage only.
        FunctionLibrary.signWithGoogle();
        FunctionLibrary.uploadLocalDataWithGoogle();
        settle();
        FunctionLibrary.signWithGoogle();
        settle();
        // The missing userGold key comes back as 100, while lastStage keeps the saved 5.
        assertEquals(Arrays.<Object>asList(100, 5), nativeCalls("nativeOnSyncDownloadSuc").get(1));
    }

    @Test
    public void googleSaveWithoutSignInFails() {
        start("en-rUS");
        // No signIn comes first, so the download fails once and no success is reported.
        FunctionLibrary.signWithGoogle();
        settle();
        assertEquals(1, nativeCalls("nativeOnSyncDownloadFailed").size());
        assertTrue(nativeCalls("nativeOnSyncDownloadSuc").isEmpty());
    }
}
