package com.facebook;

import java.util.Date;

/**
 * Stand-in for the Facebook SDK's access token (obfuscated names as called: c the current token, m
 * the user id, n whether it has expired). A login sets the current token.
 */
public class AccessToken {
    private static AccessToken s_current = null;

    private final String m_userId;
    private final Date m_expires;

    public AccessToken(String userId, Date expires) {
        m_userId = userId;
        m_expires = expires;
    }

    public static AccessToken c() {
        return s_current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        s_current = token;
    }

    public String m() {
        return m_userId;
    }

    public boolean n() {
        return !new Date().before(m_expires);
    }
}
