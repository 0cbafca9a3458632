package com.facebook;

/**
 * Stand-in for the Facebook SDK's profile (obfuscated names as called: d the current profile, e
 * its id). A login sets the current profile.
 */
public class Profile {
    private static Profile s_current = null;

    private final String m_id;

    public Profile(String id) {
        m_id = id;
    }

    public static Profile d() {
        return s_current;
    }

    public static void setCurrentProfile(Profile profile) {
        s_current = profile;
    }

    public String e() {
        return m_id;
    }
}
