package com.google.android.gms.ads.mediation;

import android.view.View;

/** Stand-in for Google Mobile Ads mediation: a loaded banner and its view. */
public interface MediationBannerAd {
    View getView();
}
