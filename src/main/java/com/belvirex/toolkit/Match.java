/*
 * Keeps one player's place in an online match stored in a Firebase Realtime Database, using one of
 * two data layouts chosen by the match type given at construction. joinMatch raises a shared
 * counter under the match path in a transaction and turns the new count into a group number. It
 * then writes the player under that group and calls addListener on the group, so every later
 * change is read back as a list of MatchItemData and passed to
 * FunctionLibrary.onUpdateMatchRankData. changeUserName and submitMatchScore then overwrite single
 * fields of that member's record. The shared fields track one attached listener and one pending
 * join at a time.
 */
package com.belvirex.toolkit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;
import com.belvirex.toolkit.model.Group;
import com.belvirex.toolkit.model.MatchItemData;
import com.belvirex.toolkit.model.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Match {
    // Member Variables
    private FirebaseDatabase m_database = null;
    /**
     * Holds only the most recently added listener, attached at m_listenerPath. Each addListener
     * call detaches the one before it first.
     */
    private ValueEventListener m_listener = null;
    /**
     * Path the current listener is attached to. It starts empty, and removeListener treats an
     * empty path as nothing attached, so the first addListener call detaches nothing.
     */
    private String m_listenerPath = "";
    /**
     * Compared with MatchType ordinals. MATCH_CLASSIC_MATCH keeps members as direct children of
     * the group path; any other value keeps them under a members child.
     */
    private int m_matchType;
    /**
     * Group size used by joinMatch. It must be above zero because the counter value is divided by
     * it.
     */
    private int m_memberCount;
    /**
     * Set while a join transaction is pending, so a second joinMatch call returns at once. It is
     * cleared in onComplete, or when starting the transaction throws.
     */
    private boolean m_requesting = false;

    //--------------------------------------------------------------------------
    // Construction
    public Match(int matchType, int memberCount, String databaseName) {
        m_matchType = matchType;
        m_memberCount = memberCount;
        // Any exception from getInstance or from enabling persistence leaves m_database null, and
        // every public method then returns without doing anything.
        try {
            m_database = FirebaseDatabase.getInstance(databaseName);
            if (m_database != null) {
                // Offline persistence has to be switched on before the instance is used for
                // anything else, so it is done right after getInstance.
                m_database.setPersistenceEnabled(true);
            }
        }
        catch (Exception e) {
            m_database = null;
        }
    }

    //--------------------------------------------------------------------------
    // Message interface
    public void addListener(String path) {
        if (null == m_database) {
            return;
        }
        // Detaches the previous listener from its own stored path before replacing it, so only one
        // listener stays attached; with the initial empty path this does nothing.
        removeListener(m_listenerPath);
        m_listenerPath = path;

        // Classic layout: each child of the path is a Member keyed by the push key it got in
        // joinMatch.
        if (m_matchType == MatchType.MATCH_CLASSIC_MATCH.ordinal()) {
            m_listener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (null != dataSnapshot) {
                        try {
                            List<MatchItemData> itemDataList = new ArrayList<>();
                            // The whole list is rebuilt from the full snapshot on every change; a
                            // group with three children yields three items, each with the fixed
                            // value 1 as its second argument.
                            for (DataSnapshot item : dataSnapshot.getChildren()) {
                                Member member = item.getValue(Member.class);
                                MatchItemData matchItemData = new MatchItemData(item.getKey(), 1, member.name, member.score);
                                itemDataList.add(matchItemData);
                            }
                            // Any exception while reading, such as a child that does not map to a
                            // Member, drops this update without calling onUpdateMatchRankData.
                            FunctionLibrary.onUpdateMatchRankData(m_matchType, itemDataList);
                        }
                        catch (Exception e) {
                            //
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            // Attached at the same path just stored in m_listenerPath, so a later addListener or
            // removeListener can detach it from there.
            m_database.getReference(path).addValueEventListener(m_listener);
        }
        else {
            // Other layouts: the snapshot at the path is a Group whose members map holds the
            // players.
            m_listener = new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    if (null != dataSnapshot) {
                        try {
                            List<MatchItemData> itemDataList = new ArrayList<>();
                            Group group = dataSnapshot.getValue(Group.class);
                            // When nothing is stored at the path the group is null, and an empty
                            // list is still reported.
                            if (null != group) {
                                Map<String, Member> members = group.members;
                                for (Map.Entry<String, Member> entry : members.entrySet()) {
                                    MatchItemData matchItemData = new MatchItemData(entry.getKey(), 1,
                                            entry.getValue().name, entry.getValue().score);
                                    itemDataList.add(matchItemData);
                                }
                            }
                            FunctionLibrary.onUpdateMatchRankData(m_matchType, itemDataList);
                        }
                        catch (Exception e) {
                            //
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {

                }
            };
            m_database.getReference(path).addValueEventListener(m_listener);
        }
    }

    /**
     * Sets the name field of one member record, where username is the member key that joinMatch
     * generated under the group path. An empty path or username writes nothing, and exceptions are
     * swallowed.
     */
    public void changeUserName(String path, String username, String name) {
        if (null == m_database) {
            return;
        }

        try {
            if (m_matchType == MatchType.MATCH_CLASSIC_MATCH.ordinal()) {
                if (!path.isEmpty() && !username.isEmpty()) {
                    m_database.getReference(path).child(username).child("name").setValue(name);
                }
            }
            else {
                if (!path.isEmpty() && !username.isEmpty()) {
                    m_database.getReference(path).child("members").child(username).child("name").setValue(name);
                }
            }
        }
        catch (Exception e) {
            //
        }
    }

    /**
     * Only one join runs at a time; calls made while m_requesting is set are dropped, not queued.
     */
    public void joinMatch(String path, String name, int score) {
        if (null == m_database) {
            return;
        }
        if (m_requesting) {
            return;
        }
        if (m_matchType == MatchType.MATCH_CLASSIC_MATCH.ordinal()) {
            try {
                m_requesting = true;
                // The counter under the match path is raised in a transaction, so players joining
                // at the same moment each get a distinct count, and that count fixes their group.
                m_database.getReference(path).child("counter").runTransaction(new Transaction.Handler() {
                    @NonNull
                    @Override
                    public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                        if (null == mutableData) {
                            return Transaction.success(mutableData);
                        }
                        else {
                            // A missing counter starts at 1, so the first player to join gets
                            // index 1.
                            if (null == mutableData.getValue()) {
                                mutableData.setValue(1);
                            } else {
                                int count = mutableData.getValue(int.class);
                                mutableData.setValue(count + 1);
                            }
                            return Transaction.success(mutableData);
                        }
                    }
                    @Override
                    public void onComplete(@Nullable DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot) {
                        // Cleared before the result is checked, so a failed or aborted transaction
                        // still lets another join start.
                        m_requesting = false;

                        // dataSnapshot holds the counter value after the increment once the
                        // transaction has committed.
                        if (committed && dataSnapshot.getValue() != null) {
                            try {
                                int memberIndex = dataSnapshot.getValue(int.class);
                                // Counts 1 to m_memberCount map to group 1, the next m_memberCount
                                // counts to group 2, and so on; with 50, count 50 gives 49/50+1 =
                                // 1 and count 51 gives 50/50+1 = 2.
                                int groupIndex = (memberIndex - 1) / m_memberCount + 1;

                                String groupPath = path + "/group" + groupIndex;
                                // push() only generates a unique key on the client. The record
                                // itself is written by the updateChildren call below, which is
                                // addressed from the root by the full path.
                                String key = m_database.getReference(groupPath).push().getKey();
                                Map<String, Object> updateMap = new HashMap<>();
                                Map<String, Object> valueMap = (new Member(name, score)).toMap();
                                updateMap.put(groupPath + "/" + key, valueMap);
                                m_database.getReference().updateChildren(updateMap);

                                // Listens to the group just joined, replacing any listener on an
                                // earlier group, before passing the group path and new member key
                                // to FunctionLibrary.
                                addListener(groupPath);
                                FunctionLibrary.onJoinMatchSuc(m_matchType, groupPath, key);
                            }
                            catch (Exception e) {
                                //
                            }
                        }
                    }
                });
            }
            catch (Exception e) {
                // If starting the transaction throws, no onComplete follows, so the flag is reset
                // here.
                m_requesting = false;
            }
        }
        else {
            try {
                m_requesting = true;
                m_database.getReference(path).child("counter").runTransaction(new Transaction.Handler() {
                    @NonNull
                    @Override
                    public Transaction.Result doTransaction(@NonNull MutableData mutableData) {
                        if (null == mutableData) {
                            return Transaction.success(mutableData);
                        }
                        else {
                            if (null == mutableData.getValue()) {
                                mutableData.setValue(1);
                            } else {
                                int count = mutableData.getValue(int.class);
                                mutableData.setValue(count + 1);
                            }
                            return Transaction.success(mutableData);
                        }
                    }
                    @Override
                    public void onComplete(@Nullable DatabaseError databaseError, boolean committed, @Nullable DataSnapshot dataSnapshot) {
                        m_requesting = false;

                        if (committed && dataSnapshot.getValue() != null) {
                            try {
                                int memberIndex = dataSnapshot.getValue(int.class);
                                int groupIndex = (memberIndex - 1) / m_memberCount + 1;

                                String groupPath = path + "/group" + groupIndex;
                                // Same steps as the classic branch, but the key is generated and
                                // the record written under the group's members child, where
                                // changeUserName and submitMatchScore look for it.
                                String key = m_database.getReference(groupPath).child("members").push().getKey();
                                Map<String, Object> updateMap = new HashMap<>();
                                Map<String, Object> valueMap = (new Member(name, score)).toMap();
                                updateMap.put(groupPath + "/members/" + key, valueMap);
                                m_database.getReference().updateChildren(updateMap);

                                addListener(groupPath);
                                FunctionLibrary.onJoinMatchSuc(m_matchType, groupPath, key);
                            }
                            catch (Exception e) {
                                //
                            }
                        }
                    }
                });
            }
            catch (Exception e) {
                m_requesting = false;
            }
        }
    }

    /**
     * Detaches m_listener from the given path and clears it, while m_listenerPath keeps its value.
     * An empty path or no current listener leaves everything unchanged.
     */
    public void removeListener(String path) {
        try {
            if (null != m_database && null != m_listener && !path.isEmpty()) {
                m_database.getReference(path).removeEventListener(m_listener);
                m_listener = null;
            }
        }
        catch (Exception e) {
            //
        }
    }

    /**
     * Writes one member's score field at the same place changeUserName writes the name, so the
     * listener on that group reports the new score through onDataChange.
     */
    public void submitMatchScore(String path, String username, int score) {
        if (null == m_database) {
            return;
        }

        try {
            if (m_matchType == MatchType.MATCH_CLASSIC_MATCH.ordinal()) {
                if (!path.isEmpty() && !username.isEmpty()) {
                    m_database.getReference(path).child(username).child("score").setValue(score);
                }
            }
            else {
                if (!path.isEmpty() && !username.isEmpty()) {
                    m_database.getReference(path).child("members").child(username).child("score").setValue(score);
                }
            }
        }
        catch (Exception e) {
            //
        }
    }
}
