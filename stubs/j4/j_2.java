package j4;

/**
 * Stand-in for Firebase Remote Config's settings (obfuscated names as called): the minimum fetch
 * interval in seconds, set through the builder b_2 (d sets it, c builds).
 */
public class j_2 {
    private final long m_minimumFetchIntervalInSeconds;

    private j_2(long minimumFetchIntervalInSeconds) {
        m_minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
    }

    public static class b_2 {
        private long m_minimumFetchIntervalInSeconds = 43200L;

        public b_2 d(long seconds) {
            m_minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public j_2 c() {
            return new j_2(m_minimumFetchIntervalInSeconds);
        }
    }
}
