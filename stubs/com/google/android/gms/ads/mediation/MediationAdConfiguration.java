package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Google Mobile Ads mediation: what a load request carries, the context, the server
 * parameters (the custom event's "parameter" among them) and the mediation extras.
 */
public class MediationAdConfiguration {
    private final Context m_context;
    private final Bundle m_serverParameters;
    private final Bundle m_mediationExtras;

    public MediationAdConfiguration(Context context, Bundle serverParameters, Bundle mediationExtras) {
        m_context = context;
        m_serverParameters = serverParameters;
        m_mediationExtras = mediationExtras;
    }

    public Context getContext() {
        return m_context;
    }

    public Bundle getServerParameters() {
        return m_serverParameters;
    }

    public Bundle getMediationExtras() {
        return m_mediationExtras;
    }
}
