/*
 * Scores are kept in process memory and shared by every client, rather than on Play Games servers.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Play Games leaderboards. Every score submitted is kept with its time; a time span
 * ranks each player's best score since the span began (today, this week, ever), highest first. A
 * page direction of 1 pages to the previous (higher) ranks, 0 to the next.
 */
public class LeaderboardsClient {
    private static final int PAGE_PREVIOUS = 1;
    private static final Map<String, List<Submission>> s_submissions = new HashMap<>();

    private static class Submission {
        final String player;
        final long score;
        final long time;

        Submission(String player, long score, long time) {
            this.player = player;
            this.score = score;
            this.time = time;
        }
    }

    public static class LeaderboardScores {
        private final LeaderboardScoreBuffer m_scores;

        LeaderboardScores(LeaderboardScoreBuffer scores) {
            m_scores = scores;
        }

        public LeaderboardScoreBuffer getScores() {
            return m_scores;
        }
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (s_submissions) {
            s_submissions.computeIfAbsent(leaderboardId, id -> new ArrayList<>())
                    .add(new Submission(PlayGames.currentPlayerName(), score, System.currentTimeMillis()));
        }
    }

    /**
     * The collection and forceReload arguments are ignored, and maxResults is not held to the 1 to
     * 25 that Play Games requires.
     */
    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int timeSpan, int collection, int maxResults, boolean forceReload) {
        List<LeaderboardScore> ranked = ranked(leaderboardId, timeSpan);
        int me = indexOf(ranked, PlayGames.currentPlayerName());
        int start = me < 0 ? 0 : Math.max(0, Math.min(me - maxResults / 2, ranked.size() - maxResults));
        int end = Math.min(ranked.size(), start + maxResults);
        return PlayGames.completed(new AnnotatedData<>(new LeaderboardScores(new LeaderboardScoreBuffer(ranked, start, end))));
    }

    public Task<AnnotatedData<LeaderboardScores>> loadMoreScores(LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
        if (buffer == null) {
            return PlayGames.failed(new IllegalArgumentException("No score buffer to page from"));
        }
        LeaderboardScoreBuffer more = pageDirection == PAGE_PREVIOUS
                ? buffer.extend(Math.max(0, buffer.getStart() - maxResults), buffer.getEnd())
                : buffer.extend(buffer.getStart(), buffer.getEnd() + maxResults);
        return PlayGames.completed(new AnnotatedData<>(new LeaderboardScores(more)));
    }

    /**
     * Completes with null when the player has no score in the span.
     */
    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int timeSpan, int collection) {
        List<LeaderboardScore> ranked = ranked(leaderboardId, timeSpan);
        int me = indexOf(ranked, PlayGames.currentPlayerName());
        return PlayGames.completed(new AnnotatedData<>(me < 0 ? null : ranked.get(me)));
    }

    private static int indexOf(List<LeaderboardScore> ranked, String player) {
        for (int i = 0; i < ranked.size(); i++) {
            if (ranked.get(i).getScoreHolderDisplayName().equals(player)) {
                return i;
            }
        }
        return -1;
    }

    private static List<LeaderboardScore> ranked(String leaderboardId, int timeSpan) {
        // Spans start at local midnight and on the locale's first weekday, not on the fixed
        // Pacific-time resets that Play Games uses.
        Calendar since = Calendar.getInstance();
        since.set(Calendar.HOUR_OF_DAY, 0);
        since.set(Calendar.MINUTE, 0);
        since.set(Calendar.SECOND, 0);
        since.set(Calendar.MILLISECOND, 0);
        if (timeSpan == LeaderboardVariant.TIME_SPAN_WEEKLY) {
            since.set(Calendar.DAY_OF_WEEK, since.getFirstDayOfWeek());
        }
        long from = timeSpan == LeaderboardVariant.TIME_SPAN_ALL_TIME ? Long.MIN_VALUE : since.getTimeInMillis();

        Map<String, Long> best = new HashMap<>();
        synchronized (s_submissions) {
            for (Submission submission : s_submissions.getOrDefault(leaderboardId, new ArrayList<>())) {
                if (submission.time >= from) {
                    best.merge(submission.player, submission.score, Math::max);
                }
            }
        }
        List<Map.Entry<String, Long>> entries = new ArrayList<>(best.entrySet());
        // Higher scores always rank first, whereas a Play Games leaderboard can be set so that
        // smaller scores are better.
        entries.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey()) : Long.compare(b.getValue(), a.getValue()));
        List<LeaderboardScore> ranked = new ArrayList<>();
        for (Map.Entry<String, Long> entry : entries) {
            ranked.add(new LeaderboardScore(ranked.size() + 1, entry.getKey(), entry.getValue()));
        }
        return ranked;
    }
}
