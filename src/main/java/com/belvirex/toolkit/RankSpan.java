package com.belvirex.toolkit;

/**
 * Leaderboard time spans; the game passes their ordinals, and any other value means all time.
 */
public enum RankSpan {
    RANK_SPAN_DAILY,
    RANK_SPAN_WEEKLY
}
