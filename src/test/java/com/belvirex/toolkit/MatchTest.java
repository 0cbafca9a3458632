/*
 * Runs cup and classic matches against in-memory Firebase databases, one per match type. Joining
 * increments a counter under the match path and places the player in a numbered group.
 * nativeOnJoinMatchSuc then reports the type, the group path and the member's key. Listeners on
 * the group push nativeOnUpdateMatchRankData with MatchItemData lists until they are removed. A
 * second Match object plays another player on the same database.
 */
package com.belvirex.toolkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belvirex.toolkit.model.MatchItemData;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class MatchTest extends GameTest {
    private static final int CUP = MatchType.MATCH_CUP_MATCH.ordinal();
    private static final int CLASSIC = MatchType.MATCH_CLASSIC_MATCH.ordinal();
    private static final String CUP_DATABASE = "https://cup-match-db.example";
    private static final String CLASSIC_DATABASE = "https://classic-match-db.example";

    /** Each member of the last rank update as "name score". */
    private static List<String> lastRanks() {
        List<List<Object>> updates = nativeCalls("nativeOnUpdateMatchRankData");
        List<String> ranks = new ArrayList<>();
        for (Object item : (List<?>) updates.get(updates.size() - 1).get(1)) {
            ranks.add(((MatchItemData) item).name + " " + ((MatchItemData) item).score);
        }
        return ranks;
    }

    private static Object read(String database, String path) {
        // A one-element array lets the listener lambda store the snapshot. settle delivers the
        // listener before getValue is read.
        DataSnapshot[] snapshot = new DataSnapshot[1];
        FirebaseDatabase.getInstance(database).getReference(path).get().addOnSuccessListener(result -> snapshot[0] = result);
        settle();
        return snapshot[0].getValue();
    }

    @Test
    public void playersJoinACupGroupAndFollowItsRanks() {
        start("en-rUS");
        FunctionLibrary.joinMatch(CUP, "cup/2026", "alice", 10);
        settle();
        List<Object> joined = nativeCalls("nativeOnJoinMatchSuc").get(0);
        String key = (String) joined.get(2);
        // The counter goes from 0 to 1, so the first joiner lands in group1.
        assertEquals(Arrays.asList(CUP, "cup/2026/group1"), joined.subList(0, 2));
        assertEquals(1L, read(CUP_DATABASE, "cup/2026/counter"));
        assertEquals(Arrays.asList("alice 10"), lastRanks());

        // The second player's Match uses a group size of 50. Its join makes both listeners fire,
        // so the last two updates both list two members.
        Match otherPlayer = new Match(CUP, 50, CUP_DATABASE);
        otherPlayer.joinMatch("cup/2026", "bob", 20);
        settle();
        List<List<Object>> updates = nativeCalls("nativeOnUpdateMatchRankData");
        assertEquals(Arrays.asList("alice 10", "bob 20"), lastRanks());
        assertEquals(2, ((List<?>) updates.get(updates.size() - 2).get(1)).size());

        FunctionLibrary.submitMatchScore(CUP, "cup/2026/group1", key, 99);
        settle();
        assertEquals(Arrays.asList("alice 99", "bob 20"), lastRanks());
        FunctionLibrary.changeUserName(CUP, "cup/2026/group1", key, "Alice");
        settle();
        assertEquals(Arrays.asList("Alice 99", "bob 20"), lastRanks());

        // Once both listeners are removed, a score change sends no further rank update.
        FunctionLibrary.removeMatchListener(CUP, "cup/2026/group1");
        otherPlayer.removeListener("cup/2026/group1");
        int seen = nativeCalls("nativeOnUpdateMatchRankData").size();
        FunctionLibrary.submitMatchScore(CUP, "cup/2026/group1", key, 5);
        settle();
        assertEquals(seen, nativeCalls("nativeOnUpdateMatchRankData").size());
    }

    @Test
    public void theFiftyFirstJoinerOpensTheSecondGroup() {
        start("en-rUS");
        FirebaseDatabase.getInstance(CUP_DATABASE).getReference("cup/split/counter").setValue(50);
        FunctionLibrary.joinMatch(CUP, "cup/split", "zoe", 1);
        settle();

        List<Object> joined = nativeCalls("nativeOnJoinMatchSuc").get(0);
        assertEquals("cup/split/group2", joined.get(1));
        Map<?, ?> member = (Map<?, ?>) read(CUP_DATABASE, "cup/split/group2/members/" + joined.get(2));
        assertEquals(Arrays.asList("zoe", 1L), Arrays.asList(member.get("name"), member.get("score")));
    }

    @Test
    public void classicMatchKeepsMembersDirectlyUnderTheGroup() {
        start("en-rUS");
        FunctionLibrary.joinMatch(CLASSIC, "classic/2026", "carol", 5);
        settle();

        List<Object> joined = nativeCalls("nativeOnJoinMatchSuc").get(0);
        String key = (String) joined.get(2);
        assertEquals(Arrays.asList(CLASSIC, "classic/2026/group1"), joined.subList(0, 2));
        assertEquals("carol", ((Map<?, ?>) read(CLASSIC_DATABASE, "classic/2026/group1/" + key)).get("name"));
        assertNull(read(CLASSIC_DATABASE, "classic/2026/group1/members"));
        FunctionLibrary.submitMatchScore(CLASSIC, "classic/2026/group1", key, 42);
        settle();
        assertEquals(Arrays.asList("carol 42"), lastRanks());
    }

    @Test
    public void aJoinWhileOneIsPendingIsDropped() {
        start("en-rUS");
        FunctionLibrary.joinMatch(CUP, "cup/pending", "dan", 3);
        FunctionLibrary.joinMatch(CUP, "cup/pending", "dan", 3);
        settle();

        assertEquals(1, nativeCalls("nativeOnJoinMatchSuc").size());
        assertEquals(1L, read(CUP_DATABASE, "cup/pending/counter"));
    }
}
