/*
 * Connects the game to Play Games leaderboards. It checks sign-in, fetches the player's display
 * name, submits scores and loads pages of scores, and reports each asynchronous result through
 * FunctionLibrary callbacks rather than return values. Callers pass mode, span and direction as
 * enum ordinals, which the private helpers turn into a leaderboard ID, a LeaderboardVariant time
 * span and a page direction. A centered load stores its LeaderboardScoreBuffer in one of four
 * slots keyed by mode and span. loadMoreScores pages from that stored buffer, so a centered load
 * for the same mode and span has to come first.
 */
package com.belvirex.toolkit;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayersClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.belvirex.toolkit.model.RankItemData;

import java.util.ArrayList;
import java.util.List;

import nvrs.block.puzzle.R;

import org.cocos2dx.cpp.AppActivity;
import org.jetbrains.annotations.NotNull;

/**
 * Keeps no reference to the activity and fetches it from FunctionLibrary on every call. When the
 * activity is null, each method either returns or reports an empty result.
 */
public class GameServicesHelper {
    /**
     * Written only by the sign-in listener in init, so it reads false until that asynchronous
     * check has completed successfully.
     */
    private boolean m_isAuthenticated = false;
    /**
     * Empty until the player lookup in init succeeds; getPlayServicesName returns whatever value
     * is current.
     */
    private String m_playServicesName = "";
    /**
     * Page size for both centered loads and loadMoreScores, so each request asks for up to 25
     * entries.
     */
    private final int MAX_RESULT = 25;
    /**
     * Four buffer slots: classic mode has one per span, and champion mode has a single slot that
     * every span maps to. Each slot holds the latest buffer for its leaderboard so that
     * loadMoreScores can extend it.
     */
    private LeaderboardScoreBuffer m_classicDailyScoreBuffer = null;
    private LeaderboardScoreBuffer m_classicWeeklyScoreBuffer = null;
    private LeaderboardScoreBuffer m_classicAllTimeScoreBuffer = null;
    private LeaderboardScoreBuffer m_championAllTimeScoreBuffer = null;

    /**
     * Maps the RankDirection ordinal to the int passed to LeaderboardsClient.loadMoreScores: 1 for
     * RANK_DIRECTION_PREV and 0 for every other value, including out-of-range ones.
     */
    private int getDirection(int direction) {
        return (direction == RankDirection.RANK_DIRECTION_PREV.ordinal() ? 1 : 0);
    }

    /**
     * Reads the leaderboard ID from string resources. It returns an empty string when the activity
     * is missing or the mode is neither classic nor champion, and callers pass that value on
     * unchanged.
     */
    private String getRankID(int mode) {
        Context appActivity = FunctionLibrary.getAppActivity();
        if (appActivity != null) {
            if (mode == RankMode.RANK_MODE_CLASSIC.ordinal()) {
                return appActivity.getString(R.string.leaderboards_classic_id);
            } else if (mode == RankMode.RANK_MODE_CHAMPION.ordinal()) {
                return appActivity.getString(R.string.leaderboards_champion_id);
            }
        }
        return "";
    }

    /**
     * Any mode other than classic selects the champion slot whatever the span; for classic, any
     * span other than daily or weekly selects all-time. For example, mode=champion with span=daily
     * returns m_championAllTimeScoreBuffer. Returns null until a centered load has filled that
     * slot.
     */
    private LeaderboardScoreBuffer getScoreBuffer(int mode, int span) {
        if (mode == RankMode.RANK_MODE_CLASSIC.ordinal()) {
            if (span == RankSpan.RANK_SPAN_DAILY.ordinal()) {
                return m_classicDailyScoreBuffer;
            } else if (span == RankSpan.RANK_SPAN_WEEKLY.ordinal()) {
                return m_classicWeeklyScoreBuffer;
            } else {
                return m_classicAllTimeScoreBuffer;
            }
        } else {
            return m_championAllTimeScoreBuffer;
        }
    }

    /**
     * Unknown span ordinals fall back to TIME_SPAN_ALL_TIME, which matches the all-time slot that
     * getScoreBuffer picks for them.
     */
    private int getTimeSpan(int span) {
        if (span == RankSpan.RANK_SPAN_DAILY.ordinal()) {
            return LeaderboardVariant.TIME_SPAN_DAILY;
        } else if (span == RankSpan.RANK_SPAN_WEEKLY.ordinal()) {
            return LeaderboardVariant.TIME_SPAN_WEEKLY;
        } else {
            return LeaderboardVariant.TIME_SPAN_ALL_TIME;
        }
    }

    /**
     * Uses the same mode and span mapping as getScoreBuffer, so the buffer written here is the one
     * read back there.
     */
    private void setScoreBuffer(int mode, int span, LeaderboardScoreBuffer scoreBuffer) {
        // The buffer it replaces is released, so its data is not held.
        LeaderboardScoreBuffer previous = getScoreBuffer(mode, span);
        // The identity check stops a buffer from being released when the same instance is stored
        // again.
        if (previous != null && previous != scoreBuffer) {
            previous.release();
        }
        if (mode == RankMode.RANK_MODE_CLASSIC.ordinal()) {
            if (span == RankSpan.RANK_SPAN_DAILY.ordinal()) {
                m_classicDailyScoreBuffer = scoreBuffer;
            } else if (span == RankSpan.RANK_SPAN_WEEKLY.ordinal()) {
                m_classicWeeklyScoreBuffer = scoreBuffer;
            } else {
                m_classicAllTimeScoreBuffer = scoreBuffer;
            }
        } else {
            m_championAllTimeScoreBuffer = scoreBuffer;
        }
    }

    public String getPlayServicesName() {
        return m_playServicesName;
    }

    /**
     * Asks Play Games whether the player is signed in and, only if so, requests the current
     * player's display name. Both steps finish asynchronously after init has returned.
     */
    public void init() {
        final AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (appActivity == null) {
            return;
        }

        try {
            GamesSignInClient gamesSignInClient = PlayGames.getGamesSignInClient(appActivity);
            if (gamesSignInClient != null) {
                gamesSignInClient.isAuthenticated()
                    .addOnCompleteListener(task -> {
                        // A failed task counts as not signed in. Because && short-circuits,
                        // getResult is only reached when isSuccessful is true.
                        boolean isAuthenticated = (task.isSuccessful() &&
                                task.getResult().isAuthenticated());
                        if (isAuthenticated) {
                            m_isAuthenticated = true;
                            PlayersClient playersClient = PlayGames.getPlayersClient(appActivity);
                            if (playersClient != null && playersClient.getCurrentPlayer() != null) {
                                playersClient.getCurrentPlayer()
                                    .addOnCompleteListener(playerTask -> {
                                        if (playerTask.isComplete() && playerTask.isSuccessful()) {
                                            // The name is cached before it is forwarded, so
                                            // getPlayServicesName can return it later without
                                            // another request.
                                            m_playServicesName = playerTask.getResult().getDisplayName();
                                            FunctionLibrary.onGetPlayServicesName(m_playServicesName);
                                        }
                                    });
                            }
                        } else {
                            m_isAuthenticated = false;
                        }
                    });
            }
        } catch (Exception ex) {
        }
    }

    public boolean isAuthenticated() {
        return m_isAuthenticated;
    }

    /**
     * Loads up to MAX_RESULT public scores around the current player, with forceReload set to
     * true. The missing-activity, no-client and request-failure paths each report an empty list
     * for the same mode and span.
     */
    public void loadCenteredScores(int mode, int span) {
        final AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (appActivity == null) {
            FunctionLibrary.onLoadCenteredScores(mode, span, new ArrayList<>());
            return;
        }

        try {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(appActivity);
            if (leaderboardsClient != null) {
                leaderboardsClient.loadPlayerCenteredScores(
                        getRankID(mode),
                        getTimeSpan(span),
                        LeaderboardVariant.COLLECTION_PUBLIC,
                        MAX_RESULT,
                        true
                        )
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull @NotNull Exception e) {
                            FunctionLibrary.onLoadCenteredScores(mode, span, new ArrayList<>());
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScoresAnnotatedData) {
                            try {
                                // Storing the buffer before reading from it makes it the base that
                                // loadMoreScores pages from, and it releases any buffer an earlier
                                // load had stored in this slot.
                                LeaderboardScoreBuffer scoreBuffer = leaderboardScoresAnnotatedData.get().getScores();
                                setScoreBuffer(mode, span, scoreBuffer);
                                List<RankItemData> list = new ArrayList<>();
                                int length = scoreBuffer.getCount();
                                for (int i = 0; i < length; i++) {
                                    LeaderboardScore score = scoreBuffer.get(i);
                                    // Each row carries the rank, the holder's name and the
                                    // formatted score string, in buffer order.
                                    list.add(new RankItemData(score.getRank(), score.getScoreHolderDisplayName(), score.getDisplayScore()));
                                }
                                FunctionLibrary.onLoadCenteredScores(mode, span, list);
                            } catch (Exception ex) {
                            }
                        }
                    });
            } else {
                FunctionLibrary.onLoadCenteredScores(mode, span, new ArrayList<>());
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Extends the stored buffer for this mode and span by up to MAX_RESULT entries in the
     * requested direction. Only the newly added rows are reported to
     * FunctionLibrary.onLoadMoreScores.
     */
    public void loadMoreScores(int mode, int span, int direction) {
        final AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (appActivity == null) {
            FunctionLibrary.onLoadMoreScores(mode, span, direction, new ArrayList<>());
            return;
        }

        try {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(appActivity);
            if (leaderboardsClient != null) {
                leaderboardsClient.loadMoreScores(getScoreBuffer(mode, span), MAX_RESULT, getDirection(direction))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull @NotNull Exception e) {
                            FunctionLibrary.onLoadMoreScores(mode, span, direction, new ArrayList<>());
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardsClient.LeaderboardScores>>() {
                        @Override
                        public void onSuccess(AnnotatedData<LeaderboardsClient.LeaderboardScores> leaderboardScoresAnnotatedData) {
                            try {
                                // Read before setScoreBuffer swaps the slot, because the new rows
                                // are found from the difference between this count and the
                                // returned buffer's count.
                                final int previousBufferCount = getScoreBuffer(mode, span).getCount();
                                LeaderboardScoreBuffer scoreBuffer = leaderboardScoresAnnotatedData.get().getScores();
                                setScoreBuffer(mode, span, scoreBuffer);
                                List<RankItemData> list = new ArrayList<>();
                                // Rows for the previous direction are taken from the front of the
                                // returned buffer, and rows for the next direction from the back.
                                // For example, with 25 stored and 50 returned, PREV yields indices
                                // 0 to 24 and NEXT yields indices 25 to 49.
                                if (direction == RankDirection.RANK_DIRECTION_PREV.ordinal()) {
                                    int index = 0;
                                    int length = scoreBuffer.getCount() - previousBufferCount;
                                    for (int i = 0; i < length; i++) {
                                        LeaderboardScore score = scoreBuffer.get(i);
                                        // Inserting at a running index appends in buffer order, so
                                        // the rows keep the order they have in the buffer.
                                        list.add(index++, new RankItemData(score.getRank(), score.getScoreHolderDisplayName(), score.getDisplayScore()));
                                    }
                                } else {
                                    int length = scoreBuffer.getCount();
                                    for (int i = previousBufferCount; i < length; i++) {
                                        LeaderboardScore score = scoreBuffer.get(i);
                                        list.add(new RankItemData(score.getRank(), score.getScoreHolderDisplayName(), score.getDisplayScore()));
                                    }
                                }
                                FunctionLibrary.onLoadMoreScores(mode, span, direction, list);
                            } catch (Exception ex) {
                            }
                        }
                    });
            } else {
                FunctionLibrary.onLoadMoreScores(mode, span, direction, new ArrayList<>());
            }
        } catch (Exception ex) {
            // For example no centered load has stored a buffer to page from yet.
            FunctionLibrary.onLoadMoreScores(mode, span, direction, new ArrayList<>());
        }
    }

    /**
     * Fetches the current player's own public entry for this mode and span. A failed request
     * reports rank -1, and a successful one that returns no score reports rank 0, both with empty
     * strings, so the caller can tell the two cases apart.
     */
    public void loadMyScore(int mode, int span) {
        final AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (appActivity == null) {
            return;
        }

        try {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(appActivity);
            if (leaderboardsClient != null) {
                leaderboardsClient.loadCurrentPlayerLeaderboardScore(
                    getRankID(mode),
                    getTimeSpan(span),
                    LeaderboardVariant.COLLECTION_PUBLIC
                )
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull @NotNull Exception e) {
                        FunctionLibrary.onLoadMyScore(mode, span, new RankItemData(-1, "", ""));
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<AnnotatedData<LeaderboardScore>>() {
                    @Override
                    public void onSuccess(AnnotatedData<LeaderboardScore> leaderboardScoreAnnotatedData) {
                        try {
                            LeaderboardScore score = leaderboardScoreAnnotatedData.get();
                            if (score != null) {
                                FunctionLibrary.onLoadMyScore(mode, span, new RankItemData(score.getRank(), score.getScoreHolderDisplayName(), score.getDisplayScore()));
                            } else {
                                FunctionLibrary.onLoadMyScore(mode, span, new RankItemData(0, "", ""));
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Releases all four stored buffers and clears their slots, so a later setScoreBuffer or
     * onDestroy does not release the same buffer a second time.
     */
    public void onDestroy() {
        try {
            if (m_classicDailyScoreBuffer != null) {
                m_classicDailyScoreBuffer.release();
                m_classicDailyScoreBuffer = null;
            }

            if (m_classicWeeklyScoreBuffer != null) {
                m_classicWeeklyScoreBuffer.release();
                m_classicWeeklyScoreBuffer = null;
            }

            if (m_classicAllTimeScoreBuffer != null) {
                m_classicAllTimeScoreBuffer.release();
                m_classicAllTimeScoreBuffer = null;
            }

            if (m_championAllTimeScoreBuffer != null) {
                m_championAllTimeScoreBuffer.release();
                m_championAllTimeScoreBuffer = null;
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Submits without a completion listener, so no result reaches FunctionLibrary. The score goes
     * to whichever leaderboard ID getRankID resolves for the mode.
     */
    public void submitScore(int mode, int score) {
        final AppActivity appActivity = FunctionLibrary.getAppActivity();
        if (appActivity == null) {
            return;
        }

        try {
            LeaderboardsClient leaderboardsClient = PlayGames.getLeaderboardsClient(appActivity);
            if (leaderboardsClient != null) {
                leaderboardsClient.submitScore(getRankID(mode), score);
            }
        } catch (Exception ex) {
        }
    }
}
