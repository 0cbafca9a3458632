/*
 * Display scores here are the raw number as text, whereas Play Games formats them by the
 * leaderboard's score settings.
 */
package com.google.android.gms.games.leaderboard;

/** Stand-in for Play Games: one ranked score. */
public class LeaderboardScore {
    private final long m_rank;
    private final String m_holderName;
    private final long m_rawScore;

    public LeaderboardScore(long rank, String holderName, long rawScore) {
        m_rank = rank;
        m_holderName = holderName;
        m_rawScore = rawScore;
    }

    public long getRank() {
        return m_rank;
    }

    public String getScoreHolderDisplayName() {
        return m_holderName;
    }

    public String getDisplayScore() {
        return String.valueOf(m_rawScore);
    }
}
