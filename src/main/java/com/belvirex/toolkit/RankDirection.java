package com.belvirex.toolkit;

/**
 * Paging direction for more scores; the game passes the ordinal, and any other value means next.
 */
public enum RankDirection {
    RANK_DIRECTION_PREV
}
