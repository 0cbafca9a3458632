package com.facebook;

/**
 * Stand-in for the Facebook SDK's profile: its id. A login sets the current profile.
 */
public class Profile {
    private static Profile s_current = null;

    private final String m_id;

    public Profile(String id) {
        m_id = id;
    }

    public static Profile getCurrentProfile() {
        return s_current;
    }

    public static void setCurrentProfile(Profile profile) {
        s_current = profile;
    }

    public String getId() {
        return m_id;
    }
}
