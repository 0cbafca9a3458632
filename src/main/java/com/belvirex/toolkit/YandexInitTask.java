/*
 * Starts Mobile Ads SDK initialization from an AsyncTask background method using the application
 * context, and reports completion to RussianAdHelper.onInitializationComplete. If no activity is
 * available or the call throws, nothing is reported and the task returns null.
 */
package com.belvirex.toolkit;

import android.content.Context;
import android.os.AsyncTask;

import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

public class YandexInitTask extends AsyncTask<Void, Integer, Void> {
	
	@Override
	protected Void doInBackground(Void... params) {
		try
		{
			Context context = FunctionLibrary.getAppActivity();
			if (context != null)
			{
				MobileAds.initialize(context.getApplicationContext(), new InitializationListener() {
	                @Override
	                public void onInitializationCompleted() {
	                    RussianAdHelper.onInitializationComplete();
	                }
	            });
			}	
		}
		catch (Exception e) {
		}
		
		return null;
	}
}
