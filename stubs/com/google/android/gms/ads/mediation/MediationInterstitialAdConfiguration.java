package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/** Stand-in for Google Mobile Ads mediation: a interstitial ad request. */
public class MediationInterstitialAdConfiguration extends MediationAdConfiguration {
    public MediationInterstitialAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras) {
        super(context, serverParameters, mediationExtras);
    }
}
