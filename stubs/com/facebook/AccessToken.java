package com.facebook;

import java.util.Date;

/**
 * Stand-in for the Facebook SDK's access token: its user id and expiry. A login sets the current
 * token.
 */
public class AccessToken {
    private static AccessToken s_current = null;

    private final String m_userId;
    private final Date m_expires;

    public AccessToken(String userId, Date expires) {
        m_userId = userId;
        m_expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return s_current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        s_current = token;
    }

    public String getUserId() {
        return m_userId;
    }

    public boolean isExpired() {
        return !new Date().before(m_expires);
    }
}
