/*
 * Hands the first two integers given to execute on to FunctionLibrary.loadCenteredScoresInTask in
 * AsyncTask's background step.
 */
package com.belvirex.toolkit;

import android.os.AsyncTask;

public class LoadCenteredScoresTask extends AsyncTask<Integer, Integer, Void> {
    @Override
    protected Void doInBackground(Integer... params) {
        FunctionLibrary.loadCenteredScoresInTask(params[0], params[1]);
        return null;
    }
}
