/*
 * Routes match calls by match type to one of two Match objects, each bound to its own database and
 * both using a group size of 50. Each public method looks up the Match for the given type and
 * forwards the remaining arguments to it; a type with no entry is ignored.
 */
package com.belvirex.toolkit;

import java.util.HashMap;
import java.util.Map;

public class RealtimeDatabaseLibrary {
    public final String CUP_MATCH_DATABASE = "https://cup-match-db.example";
    public final String CLASSIC_MATCH_DATABASE = "https://classic-match-db.example";
    /**
     * Passed to each Match as its group size, so counter values 1 to 50 go to group1 and 51 to 100
     * go to group2.
     */
    public final int GROUP_MEMBERS_COUNT = 50;
    // Member Variables
    private Map<Integer, Match> m_matchMap = new HashMap<>();

    //--------------------------------------------------------------------------
    // Internal Utility
    private Match getMatch(int key) {
        // Returns null for any type that the constructor did not register, and every caller then
        // does nothing.
        if (m_matchMap.containsKey(key)) {
            return m_matchMap.get(key);
        }
        else {
            return null;
        }
    }

    //--------------------------------------------------------------------------
    // Construction
    public RealtimeDatabaseLibrary() {
        // Keys are MatchType ordinals, the same values each Match compares its own type against to
        // pick a data layout.
        m_matchMap.put(MatchType.MATCH_CUP_MATCH.ordinal(), new Match(MatchType.MATCH_CUP_MATCH.ordinal(),
                GROUP_MEMBERS_COUNT, CUP_MATCH_DATABASE));
        m_matchMap.put(MatchType.MATCH_CLASSIC_MATCH.ordinal(), new Match(MatchType.MATCH_CLASSIC_MATCH.ordinal(),
                GROUP_MEMBERS_COUNT, CLASSIC_MATCH_DATABASE));
    }

    //--------------------------------------------------------------------------
    // Message Interface
    public void addMatchListener(int type, String path) {
        Match match = getMatch(type);
        if (null != match) {
            match.addListener(path);
        }
    }

    public void changeUserName(int type, String path, String username, String name) {
        Match match = getMatch(type);
        if (null != match) {
            match.changeUserName(path, username, name);
        }
    }

    public void joinMatch(int type, String path, String name, int score) {
        Match match = getMatch(type);
        if (null != match) {
            match.joinMatch(path, name, score);
        }
    }

    public void removeMatchListener(int type, String path) {
        Match match = getMatch(type);
        if (null != match) {
            match.removeListener(path);
        }
    }

    public void submitMatchScore(int type, String path, String username, int score) {
        Match match = getMatch(type);
        if (null != match) {
            match.submitMatchScore(path, username, score);
        }
    }
}
