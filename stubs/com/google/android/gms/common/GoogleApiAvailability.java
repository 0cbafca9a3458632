package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check, on a device where the services are
 * installed and up to date.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability s_instance = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return s_instance;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
