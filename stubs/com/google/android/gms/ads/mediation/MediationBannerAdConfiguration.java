package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.ads.AdSize;

/** Stand-in for Google Mobile Ads mediation: a banner request, with its ad size. */
public class MediationBannerAdConfiguration extends MediationAdConfiguration {
    private final AdSize m_adSize;

    public MediationBannerAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras, AdSize adSize) {
        super(context, serverParameters, mediationExtras);
        m_adSize = adSize;
    }

    public AdSize getAdSize() {
        return m_adSize;
    }
}
