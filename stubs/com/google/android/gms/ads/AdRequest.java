/*
 * Keeps keywords without the SDK's getter to read them back.
 */
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for Google Mobile Ads: an ad request with its keywords. */
public class AdRequest {
    private final Set<String> m_keywords;

    private AdRequest(Set<String> keywords) {
        m_keywords = keywords;
    }

    public static class Builder {
        private final Set<String> m_keywords = new HashSet<>();

        public Builder addKeyword(String keyword) {
            m_keywords.add(keyword);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(m_keywords);
        }
    }
}
