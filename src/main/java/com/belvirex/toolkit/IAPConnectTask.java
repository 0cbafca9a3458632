/*
 * Calls FunctionLibrary.connectIAP on an AsyncTask background thread and returns no result.
 */
package com.belvirex.toolkit;

import android.os.AsyncTask;

public class IAPConnectTask extends AsyncTask<Void, Integer, Void> {
    @Override
    protected Void doInBackground(Void... voids) {
        FunctionLibrary.connectIAP();
        return null;
    }
}
