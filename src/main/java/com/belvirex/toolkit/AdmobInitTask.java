/*
 * Initializes the Mobile Ads SDK on an AsyncTask background thread and forwards the SDK's
 * completion callback to FunctionLibrary.onAdmobInitializationComplete.
 */
package com.belvirex.toolkit;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class AdmobInitTask extends AsyncTask<Void, Integer, Void>
{
  public AdmobInitTask() {}

  @Override
  protected Void doInBackground(Void... params)
  {
    try
    {
      Context activity = FunctionLibrary.getAppActivity();
      if (activity != null)
      {
        // Uses the application context. When there is no activity, initialization is skipped and
        // completion is never reported.
        MobileAds.initialize(activity.getApplicationContext(), new OnInitializationCompleteListener()
        {
          @Override
          public void onInitializationComplete(InitializationStatus status)
          {
            FunctionLibrary.onAdmobInitializationComplete();
          }
        });
      }
    }
    catch (Exception ex) { ex.printStackTrace(); }

    // The task produces no result; completion arrives only through the listener.
    return null;
  }
}
