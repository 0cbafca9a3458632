package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings: the minimum fetch interval in seconds, set
 * through the Builder.
 */
public class FirebaseRemoteConfigSettings {
    private final long m_minimumFetchIntervalInSeconds;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds) {
        m_minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class Builder {
        private long m_minimumFetchIntervalInSeconds = 43200L;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            m_minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(m_minimumFetchIntervalInSeconds);
        }
    }
}
