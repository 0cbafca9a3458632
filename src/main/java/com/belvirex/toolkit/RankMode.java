package com.belvirex.toolkit;

/**
 * Leaderboard modes; the game passes their ordinals.
 */
public enum RankMode {
    RANK_MODE_CLASSIC,
    RANK_MODE_CHAMPION
}
