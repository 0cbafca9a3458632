/*
 * Hands the first two integers given to execute on to FunctionLibrary.loadMyScoreInTask in
 * AsyncTask's background step.
 */
package com.belvirex.toolkit;

import android.os.AsyncTask;

public class LoadMyScoreTask extends AsyncTask<Integer, Integer, Void> {
    @Override
    protected Void doInBackground(Integer... params) {
        FunctionLibrary.loadMyScoreInTask(params[0], params[1]);
        return null;
    }
}
