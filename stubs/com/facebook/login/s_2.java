package com.facebook.login;

import com.facebook.AccessToken;

/** Stand-in for the Facebook SDK's LoginResult (a is the new access token). */
public class s_2 {
    private final AccessToken m_accessToken;

    s_2(AccessToken accessToken) {
        m_accessToken = accessToken;
    }

    public AccessToken a() {
        return m_accessToken;
    }
}
