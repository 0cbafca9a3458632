/*
 * Hands the first three integers given to execute on to FunctionLibrary.loadMoreScoresInTask in
 * AsyncTask's background step.
 */
package com.belvirex.toolkit;

import android.os.AsyncTask;

public class LoadMoreScoresTask extends AsyncTask<Integer, Integer, Void> {
    @Override
    protected Void doInBackground(Integer... params) {
        FunctionLibrary.loadMoreScoresInTask(params[0], params[1], params[2]);
        return null;
    }
}
