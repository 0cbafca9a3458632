package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads: the value of a paid event, in micros of US dollars. */
public class AdValue {
    public static final int PRECISION_TYPE_ESTIMATED = 1;

    private final long m_valueMicros;

    AdValue(long valueMicros) {
        m_valueMicros = valueMicros;
    }

    public long getValueMicros() {
        return m_valueMicros;
    }

    public int getPrecisionType() {
        return PRECISION_TYPE_ESTIMATED;
    }
}
