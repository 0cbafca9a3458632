package com.yandex.mobile.ads.common;

/** Stand-in for Yandex Mobile Ads: why a load failed. */
public class AdRequestError {
    public static class Code {
        public static final int INVALID_REQUEST = 2;
        public static final int NO_FILL = 4;
    }

    private final int m_code;
    private final String m_description;

    public AdRequestError(int code, String description) {
        m_code = code;
        m_description = description;
    }
}
