package com.google.android.gms.games.leaderboard;

import java.util.List;

/**
 * Stand-in for Play Games: a window of consecutive ranks, from start up to end, of one ranked
 * leaderboard. Paging gives a new buffer over a wider window of the same ranking.
 */
public class LeaderboardScoreBuffer {
    private final List<LeaderboardScore> m_ranked;
    private final int m_start;
    private final int m_end;
    private boolean m_released = false;

    public LeaderboardScoreBuffer(List<LeaderboardScore> ranked, int start, int end) {
        m_ranked = ranked;
        m_start = start;
        m_end = Math.min(end, ranked.size());
    }

    public LeaderboardScoreBuffer extend(int start, int end) {
        return new LeaderboardScoreBuffer(m_ranked, start, end);
    }

    public int getStart() {
        return m_start;
    }

    public int getEnd() {
        return m_end;
    }

    public int getCount() {
        return m_released ? 0 : m_end - m_start;
    }

    public LeaderboardScore get(int position) {
        return m_ranked.get(m_start + position);
    }

    public void release() {
        m_released = true;
    }
}
