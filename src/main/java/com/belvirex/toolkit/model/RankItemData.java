package com.belvirex.toolkit.model;

/**
 * One leaderboard row handed to the game. rank is the Play Games rank; -1 and 0 mark no entry.
 */
public class RankItemData {
    public long rank;
    public String displayName;
    public String displayScore;

    public RankItemData(long rank, String displayName, String displayScore) {
        this.rank = rank;
        this.displayName = displayName;
        this.displayScore = displayScore;
    }
}
