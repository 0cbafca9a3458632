package com.belvirex.toolkit.model;

import java.util.HashMap;
import java.util.Map;

/**
 * A match member as the realtime database keeps it. The no-argument constructor and the public
 * fields serve the database's mapping.
 */
public class Member {
    public String name;
    public int score;

    public Member() {
    }

    public Member(String name, int score) {
        this.name = name;
        this.score = score;
    }

    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("score", score);
        return map;
    }
}
