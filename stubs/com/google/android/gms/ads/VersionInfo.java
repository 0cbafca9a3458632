package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: a major.minor.micro version. */
public class VersionInfo {
    private final int m_major;
    private final int m_minor;
    private final int m_micro;

    public VersionInfo(int major, int minor, int micro) {
        m_major = major;
        m_minor = minor;
        m_micro = micro;
    }

    public int getMajorVersion() {
        return m_major;
    }

    public int getMinorVersion() {
        return m_minor;
    }

    public int getMicroVersion() {
        return m_micro;
    }
}
