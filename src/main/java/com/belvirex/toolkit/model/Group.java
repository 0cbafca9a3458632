package com.belvirex.toolkit.model;

import java.util.Map;

/**
 * A match group of every type but classic: its members by database key.
 */
public class Group {
    public Map<String, Member> members;
}
