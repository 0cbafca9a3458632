package com.belvirex.toolkit;

/**
 * Match types; the game passes their ordinals.
 */
public enum MatchType {
    MATCH_CUP_MATCH,
    MATCH_CLASSIC_MATCH
}
