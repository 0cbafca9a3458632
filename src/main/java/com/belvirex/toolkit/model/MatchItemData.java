package com.belvirex.toolkit.model;

/**
 * One member of a match group handed to the game: its database key, a state (Match passes 1), the
 * member's name and score.
 */
public class MatchItemData {
    public String key;
    public int state;
    public String name;
    public int score;

    public MatchItemData(String key, int state, String name, int score) {
        this.key = key;
        this.state = state;
        this.name = name;
        this.score = score;
    }
}
