/*
 * Bridges the native game engine and Android services through static methods: engine calls hop to
 * the UI thread and reach game services, ads, purchases, cloud saves, a realtime match database,
 * analytics and remote config, while results from those helpers come back through wrappers that
 * post JNI callbacks onto the GL thread. All state lives in static fields that init fills, so init
 * must run first with the activity. m_isRussian, fixed in init from the device locale, decides for
 * every ad call whether RussianAdHelper or the AdMob helper handles it. The activity is held
 * weakly, so most entry points first fetch it and do nothing once it is gone.
 */
package com.belvirex.toolkit;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.belvirex.toolkit.model.MatchItemData;
import com.belvirex.toolkit.model.RankItemData;
import com.smaato.sdk.core.Config;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.log.LogLevel;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;
import com.yandex.mobile.ads.common.InitializationListener;
import com.yandex.mobile.ads.common.MobileAds;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import nvrs.block.puzzle.R;

import org.cocos2dx.cpp.AppActivity;

public class FunctionLibrary {
	
	/**
	 * Weak so this static holder does not keep the activity alive after it is destroyed; read it
	 * through getAppActivity, which yields null before init or after collection.
	 */
	public static WeakReference<AppActivity> m_activity = null;
	public static GameServicesHelper m_gameservicesHelper = null;
	public static AdmobHelper m_admobHelper = null;
	public static IAPHelper m_iapHelper = null;
	public static RealtimeDatabaseLibrary m_realtimeDatabaseLib = null;
	/**
	 * Not created by init but lazily by the first signWithFacebook or signWithGoogle, so the
	 * upload, cloud-data and activity-result paths do nothing until one of those has run.
	 */
	public static GameSaveHelper m_gameSaveHelper = null;
	public static FirebaseAnalytics m_firebaseAnalytics = null;
	public static FirebaseRemoteConfig m_firebaseRemoteConfig = null;
	/**
	 * Set true only when a fetchAndActivate succeeds and never cleared, so it tells whether at
	 * least one fetch succeeded in this process, not whether the values are fresh.
	 */
	public static boolean m_remoteConfigFetched = false;
	/**
	 * Decided once in init and read by every ad dispatcher below to pick the ad stack.
	 */
	public static boolean m_isRussian = false;
	/**
	 * Starts true and is cleared by init when Play services are not in the SUCCESS state; it gates
	 * the game-services calls and picks the store link form in rate.
	 */
	public static boolean m_isGooglePlayServicesAvailable = true;

	/**
	 * JNI callbacks into the native engine; the ones used in this class are invoked from wrapper
	 * methods below that post them onto the GL thread with runOnGLThread.
	 */
	public static native void nativeOnLoadMyScore(int iMode, int iSpan, RankItemData myRankData);
	public static native void nativeOnLoadCenteredScores(int iMode, int iSpan, List<RankItemData> rankList);
	public static native void nativeOnLoadMoreScores(int iMode, int iSpan, int iDirection, List<RankItemData> rankList);
	public static native void nativeOnConsumeSuccess(String skuName);
	public static native void nativeOnEarnedRewarded();
	public static native void nativeOnGiveUpRewarded();
	public static native void nativeOnInterstitialAdClosed();
	public static native void nativeOnRewardedAdLoaded();
	public static native void nativeOnPurchaseFailed();
	public static native void nativeonGetPlayServicesName(String label);
	public static native void nativeOnJoinMatchSuc(int type, String path, String userKey);
	public static native void nativeOnUpdateMatchRankData(int type, List<MatchItemData> rankList);
	public static native void nativeUpdateBannerHeight(int height);
	public static native void nativeOnSyncUploadSuc();
	public static native void nativeOnSyncUploadFailed();
	public static native void nativeOnSyncDownloadSuc(int iCoins, int iHighScore);
	public static native void nativeOnSyncDownloadFailed();

	/**
	 * Returns null when init never ran with an activity or the activity has since been
	 * garbage-collected, so every caller must check before using it.
	 */
	public static AppActivity getAppActivity() {
		if (null != m_activity){
			try {
				return m_activity.get();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void init(final AppActivity appActivity){
		try {
			if (null != appActivity) {
				// If fetching the analytics instance throws, the catch clears m_activity again, so
				// later calls behave as if there were no activity.
				m_activity = new WeakReference<AppActivity>(appActivity);

				m_firebaseAnalytics = FirebaseAnalytics.getInstance(appActivity.getApplicationContext());
			}
		}catch (Exception e){
			m_activity = null;
		}

		try {
			GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
			// Any result other than SUCCESS, or an exception, turns off the game-services paths
			// for the rest of the process.
			int resultCode = apiAvailability.isGooglePlayServicesAvailable(appActivity);
			if (ConnectionResult.SUCCESS != resultCode) {
				m_isGooglePlayServicesAvailable = false;
			}
		}catch (Exception e){
			m_isGooglePlayServicesAvailable = false;
		}

		try {
			String country = "";
			String language = "";
			// From API 24 the configuration exposes a locale list and only its first entry is
			// checked; older versions expose a single locale field.
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				country = appActivity.getResources().getConfiguration().getLocales().get(0).getCountry();
				language = appActivity.getResources().getConfiguration().getLocales().get(0).getLanguage();
			}else{
				country = appActivity.getResources().getConfiguration().locale.getCountry();
				language = appActivity.getResources().getConfiguration().locale.getLanguage();
			}
			// Both parts must match: ru-RU qualifies, while ru-UA or en-RU leave m_isRussian
			// false.
			if(country.equals("RU") && language.equals("ru")){
				m_isRussian = true;
			}
		}catch (Exception e){
			m_isRussian = false;
		}

		try {
			m_firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
			if (null != m_firebaseRemoteConfig) {
				// With a 3600-second minimum interval, fetches within an hour of the last one are
				// served from cached values; until a fetch is activated, the getters return the
				// XML defaults set below.
				FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build();
				m_firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
				m_firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
			}

			// Shares the try with the remote config setup, so an exception from either one leaves
			// m_firebaseRemoteConfig null and the remote getters fall back to their zero values.
			ResetTaichitTask resetTaichitTask = new ResetTaichitTask();
			resetTaichitTask.execute();
		} catch (Exception e){
			m_firebaseRemoteConfig = null;
		}

		// initialize game services 
		m_gameservicesHelper = new GameServicesHelper();
		// Only one ad stack is set up: RussianAdHelper in the RU case, otherwise AdmobHelper plus
		// the Smaato SDK. m_admobHelper stays null in the RU case, which the impression logging
		// below depends on.
		if (m_isRussian) {
			RussianAdHelper.init();
		}else {
			m_admobHelper = new AdmobHelper();

			try {
				Application application = (Application) appActivity.getApplicationContext();
				if (null != application) {
					// Configures Smaato with INFO logging and without forcing HTTPS; a failure
					// here is swallowed and init still goes on to create the purchase and database
					// helpers.
					final Config config = Config.builder()
							.setLogLevel(LogLevel.INFO)
							.setHttpsOnly(false)
							.build();

					final String sdkKey = "YOUR_SMAATO_PUBLISHER_ID";
					SmaatoSdk.init(application, config, sdkKey);
				}
			} catch (Exception e){

			}
		}

		// initialize In App Purchase 
		m_iapHelper = new IAPHelper();

		// initialize real time database
		m_realtimeDatabaseLib = new RealtimeDatabaseLibrary();
	}
	
	/**
	 * Forwards only when a GameSaveHelper with a callback manager exists; results that arrive
	 * before a sign-in call created the helper are dropped.
	 */
	public static void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (null != m_gameSaveHelper) {
			if (null != m_gameSaveHelper.callbackManager) {
				m_gameSaveHelper.callbackManager.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	
	/**
	 * Releases and nulls the ad, purchase and game-services helpers so later dispatch calls become
	 * no-ops; the database, save and analytics references are left as they are.
	 */
	public static void onDestroy() {
		if (m_admobHelper != null) {
			m_admobHelper.onDestroy();
			m_admobHelper = null;
		}

		if (m_iapHelper != null) {
			m_iapHelper.onDestroy();
			m_iapHelper = null;
		}

		if (m_gameservicesHelper != null) { 
			m_gameservicesHelper.onDestroy();
			m_gameservicesHelper = null;
		}

		if (m_isRussian) {
			RussianAdHelper.onDestroy();
		}
	}

	/**
	 * Only the AdMob helper receives resume and pause; the RU ad path gets no lifecycle forwarding
	 * here.
	 */
	public static void onResume() {
		if (m_admobHelper != null) {
			m_admobHelper.onResume();
		}
	}

	public static void onPause() {
		if (m_admobHelper != null) {
			m_admobHelper.onPause();
		}
	}
	
	/**
	 * Runs the helper's init on the UI thread, and is skipped entirely when Play services were
	 * found unavailable.
	 */
	public static void initGameServices(){
		if(!m_isGooglePlayServicesAvailable){
			return;
		}

		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (m_gameservicesHelper != null) {
						m_gameservicesHelper.init();
					}
				}
			});
		}
	}

	/**
	 * Answers synchronously on the caller's thread; after onDestroy the helper is null and the
	 * result is false.
	 */
	public static boolean isAuthenticated() {
		if (m_gameservicesHelper != null) {
			return m_gameservicesHelper.isAuthenticated();
		}

		return false;
	}

	public static void submitScore(final int iBoardNameId, final int iScore) {
		if(!m_isGooglePlayServicesAvailable){
			return;
		}

		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (m_gameservicesHelper != null) {
						m_gameservicesHelper.submitScore(iBoardNameId, iScore);
					}
				}
			});
		}
	}

	/**
	 * Calls the helper directly on the caller's thread with no availability check;
	 * loadCenteredScores below checks availability first and starts a LoadCenteredScoresTask on
	 * the UI thread instead.
	 */
	public static void loadCenteredScoresInTask(final int iMode, final int iSpan) {
		if (null != m_gameservicesHelper) {
			m_gameservicesHelper.loadCenteredScores(iMode, iSpan);
		}
	}
	public static void loadCenteredScores(final int iMode, final int iSpan) {
		if(!m_isGooglePlayServicesAvailable){
			return;
		}

		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					LoadCenteredScoresTask loadCenteredScoresTask = new LoadCenteredScoresTask();
					loadCenteredScoresTask.execute(iMode, iSpan);
				}
			});
		}
	}


	/**
	 * Direct call on the caller's thread; loadMoreScores is the checked form that runs a
	 * LoadMoreScoresTask from the UI thread.
	 */
	public static void loadMoreScoresInTask(final int iMode, final int iSpan, final int iDirection) {
		if (null != m_gameservicesHelper) {
			m_gameservicesHelper.loadMoreScores(iMode, iSpan, iDirection);
		}
	}
	public static void loadMoreScores(final int iMode, final int iSpan, final int iDirection) {
		if(!m_isGooglePlayServicesAvailable){
			return;
		}

		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					LoadMoreScoresTask loadMoreScoresTask = new LoadMoreScoresTask();
					loadMoreScoresTask.execute(iMode, iSpan, iDirection);
				}
			});
		}
	}


	/**
	 * Direct call on the caller's thread; loadMyScore is the checked form that runs a
	 * LoadMyScoreTask from the UI thread.
	 */
	public static void loadMyScoreInTask(final int iMode, final int iSpan) {
		if (null != m_gameservicesHelper) {
			m_gameservicesHelper.loadMyScore(iMode, iSpan);
		}
	}

	public static void loadMyScore(final int iMode, final int iSpan) {
		if(!m_isGooglePlayServicesAvailable){
			return;
		}

		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					LoadMyScoreTask loadMyScoreTask = new LoadMyScoreTask();
					loadMyScoreTask.execute(iMode, iSpan);
				}
			});
		}
	}
	
	/**
	 * Uses the https store link when Play services are available and the market: scheme otherwise;
	 * if no app handles the intent, the exception is swallowed and nothing appears.
	 */
	public static void rate() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}
		
		appActivity.runOnUiThread(new Runnable() {
			public void run() {
				try {
					String appPackageName = appActivity.getPackageName();
					if (m_isGooglePlayServicesAvailable) {
						appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
					} else {
						appActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
					}
				} catch (Exception ex) {
				}
			}
		});
	}
	
	/**
	 * Wraps a plain-text ACTION_SEND in a chooser with no title so the user picks the target app;
	 * errors are only printed.
	 */
	public static void share() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}
		
		appActivity.runOnUiThread(new Runnable(){    
			public void run() {   
				try{
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.putExtra(Intent.EXTRA_TEXT, "I'm Playing Block Puzzle, Free Download and Play it Now. \nhttps://play.google.com/store/apps/details?id=nvrs.block.puzzle");
					sendIntent.setType("text/plain");
				
					Intent shareIntent = Intent.createChooser(sendIntent, null);
					appActivity.startActivity(shareIntent);
				}
				catch (Exception ex){ 
					ex.printStackTrace();
				}
			} 
		}); 	 			
	}

	/**
	 * ACTION_SENDTO with a mailto URI limits the chooser to mail apps; the body carries the device
	 * model and OS release in parentheses, such as "(MODEL, 13)".
	 */
	public static void sendEmail() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnUiThread(new Runnable(){
			public void run() {
				try{
					Uri uri =Uri.parse("mailto:support@mail.example");
					Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
					intent.putExtra(Intent.EXTRA_SUBJECT, "Block Puzzle");
					intent.putExtra(Intent.EXTRA_TEXT, "(" + android.os.Build.MODEL + ", " + android.os.Build.VERSION.RELEASE + ")");
					appActivity.startActivity(Intent.createChooser(intent, ""));
				}
				catch (Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Runs on the caller's thread, unlike purchase, which posts to the UI thread.
	 */
	public static void connectIAP() {
		if (m_iapHelper != null) {
			m_iapHelper.connect();
		}
	}

	public static void purchase(final String skuName) {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (m_iapHelper != null) {
						m_iapHelper.purchase(skuName);
					}
				}
			});
		}
	}

	/**
	 * Results from the Java side are posted to the GL thread because the native engine callbacks
	 * run there; the same pattern is used by every on... wrapper below that calls a native method.
	 */
	public static void onPurchaseFailed() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnPurchaseFailed();
			}
		});
	}

	public static void onConsumeSuccess(final String skuName) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}
		
		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnConsumeSuccess(skuName);	
			}
		});
	}

	public static void onAdmobInitializationComplete() {
		if (m_admobHelper != null) {
			m_admobHelper.onInitializationComplete();
		}
	}

	/**
	 * The ad-removed flag reaches the chosen helper on the caller's thread before any SDK
	 * initialization, which then runs on the UI thread.
	 */
	public static void initializeAD(boolean isAdRemoved) {
		if(m_isRussian){
			RussianAdHelper.setAdRemoved(isAdRemoved);

			final AppActivity appActivity = getAppActivity();
			if (null != appActivity) {
				appActivity.runOnUiThread(new Runnable() {
					public void run() {
						// Yandex and Unity initialize independently and each reports to
						// RussianAdHelper on its own, Unity with true on success and false on
						// failure, so the helper can hear from them in either order.
						MobileAds.initialize( appActivity.getApplicationContext(), new InitializationListener() {
							@Override
							public void onInitializationCompleted() {
								RussianAdHelper.onInitializationYandexComplete();
							}
						});

						// The third argument is Unity's test-mode flag, passed as false.
						UnityAds.initialize(appActivity.getApplicationContext(), "YOUR_UNITY_GAME_ID", false, new IUnityAdsInitializationListener() {
							@Override
							public void onInitializationComplete() {
								RussianAdHelper.onInitializationUnityComplete(true);
							}

							@Override
							public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s) {
								RussianAdHelper.onInitializationUnityComplete(false);
							}
						});


					}
				});
			}
		}else {
			if (null != m_admobHelper) {
				m_admobHelper.setAdRemoved(isAdRemoved);
			}

			final AppActivity appActivity = getAppActivity();
			if (null != appActivity) {
				appActivity.runOnUiThread(new Runnable() {
					public void run() {
						// A new AdmobInitTask is started on every call, so repeated calls start
						// repeated initialization tasks.
						AdmobInitTask admobInitTask = new AdmobInitTask();
						admobInitTask.execute();
					}
				});
			}
		}
	}

	public static void initializeIAP() {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					IAPConnectTask iapConnectTask = new IAPConnectTask();
					iapConnectTask.execute();
				}
			});
		}
	}

	/**
	 * Shows through whichever ad stack init chose; in the non-RU path nothing happens if the AdMob
	 * helper was released.
	 */
	public static void showRewardedAd() {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(m_isRussian){
						RussianAdHelper.showRewardedAd();
					}else {
						if (null != m_admobHelper) {
							m_admobHelper.showRewardedAd();
						}
					}
				}
			});
		}
	}

	/**
	 * delay is in milliseconds: 30000 reloads about 30 s later. The TimerTask runs on the Timer's
	 * own background thread, so the reload is posted to the UI thread, and the activity is looked
	 * up when the timer fires, so a collected activity skips the reload. Each call creates its own
	 * Timer, so overlapping calls schedule separate reloads.
	 */
	public static void delayLoadRewardedAd(long delay) {
		Timer timer = new Timer();

		TimerTask reloadTask = new TimerTask() {
			public void run() {
				final AppActivity appActivity = getAppActivity();
				if (null != appActivity) {
					appActivity.runOnUiThread(new Runnable() {
						public void run() {
							if(m_isRussian){
								RussianAdHelper.reloadRewarded();
							}else {
								if (null != m_admobHelper) {
									m_admobHelper.loadRewardedAd();
								}
							}
						}
					});
				}
			}
		};

		timer.schedule(reloadTask, delay);
	}

	/**
	 * isRewarded picks exactly one of the two native callbacks: earned when true, gave up when
	 * false.
	 */
	public static void onRewardedAdClosed(final boolean isRewarded) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				if(isRewarded){
					nativeOnEarnedRewarded();
				} else{
					nativeOnGiveUpRewarded();
				}
			}
		});
	}

	public static void onRewardedAdLoaded() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnRewardedAdLoaded();
			}
		});
	}

	public static void onInterstitialAdClosed() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnInterstitialAdClosed();
			}
		});
	}

	/**
	 * Shows through whichever ad stack init chose; no-op when the AdMob helper is null in the
	 * non-RU path.
	 */
	public static void showInterstitialAd() {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(m_isRussian){
						RussianAdHelper.showInterstitialAd();
					}else {
						if (null != m_admobHelper) {
							m_admobHelper.showInterstitialAd();
						}
					}
				}
			});
		}
	}

	/**
	 * Same timing and threading as delayLoadRewardedAd, reloading the interstitial instead.
	 */
	public static void delayLoadInterstitialAd(long delay) {
		Timer timer = new Timer();

		TimerTask reloadTask = new TimerTask() {
			public void run() {
				final AppActivity appActivity = getAppActivity();
				if (null != appActivity) {
					appActivity.runOnUiThread(new Runnable() {
						public void run() {
							if(m_isRussian){
								RussianAdHelper.reloadInterstitial();
							}else {
								if (null != m_admobHelper) {
									m_admobHelper.loadInterstitialAd();
								}
							}
						}
					});
				}
			}
		};

		timer.schedule(reloadTask, delay);
	}

	public static void removeBanner() {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(m_isRussian){
						RussianAdHelper.removeBanner();
					}else {
						if (m_admobHelper != null) {
							m_admobHelper.removeBanner();
						}
					}
				}
			});
		}
	}

	/**
	 * Read synchronously on the caller's thread; returns 0 in the non-RU path when no AdMob helper
	 * exists.
	 */
	public static int getBannerHeight() {
	    if (m_isRussian) {
	        return RussianAdHelper.getBannerHeight();
        }else {
	        if (m_admobHelper != null) {
                return m_admobHelper.getBannerHeight();
            }
        }

		return 0;
	}

	/**
	 * Visibility changes touch views, so they are posted to the UI thread.
	 */
	public static void setBannerVisible(final boolean visible) {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if(m_isRussian){
						RussianAdHelper.setBannerVisible(visible);
					}else {
						if (m_admobHelper != null) {
							m_admobHelper.setBannerVisible(visible);
						}
					}
				}
			});
		}
	}

	/**
	 * Passes the height to the engine unchanged on the GL thread.
	 */
	public static void updateBannerHeight(final int height) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeUpdateBannerHeight(height);
			}
		});
	}

	/**
	 * Synchronous on the caller's thread; false when the non-RU helper is missing.
	 */
	public static boolean isInterstitialAdLoaded() {
        if (m_isRussian) {
            return RussianAdHelper.isInterstitialAdLoaded();
        }else {
            if (m_admobHelper != null) {
                return m_admobHelper.isInterstitialAdLoaded();
            }
        }

	    return false;
	}

	/**
	 * Synchronous on the caller's thread; false when the non-RU helper is missing.
	 */
	public static boolean isRewardedAdLoaded() {
        if (m_isRussian) {
            return RussianAdHelper.isRewardedAdLoaded();
        }else {
            if (m_admobHelper != null) {
                return m_admobHelper.isRewardedAdLoaded();
            }
        }
		return false;
	}

	public static void onGetPlayServicesName(final String playServicesName) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeonGetPlayServicesName(playServicesName);
			}
		});
	}

	/**
	 * myRankData is handed to the engine as is on the GL thread.
	 */
	public static void onLoadMyScore(final int iMode, final int iSpan, final RankItemData myRankData) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnLoadMyScore(iMode, iSpan, myRankData);
			}
		});
	}

	public static void onLoadCenteredScores(final int iMode, final int iSpan, final List<RankItemData> rankList) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnLoadCenteredScores(iMode, iSpan, rankList);
			}
		});
	}

	/**
	 * iDirection is passed through unchanged so the engine can tell which side of the list the new
	 * rows belong to.
	 */
	public static void onLoadMoreScores(final int iMode, final int iSpan, final int iDirection, final List<RankItemData> rankList) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnLoadMoreScores(iMode, iSpan, iDirection, rankList);
			}
		});
	}

	/**
	 * No-op until a sign-in call has created the save helper.
	 */
	public static void uploadLocalDataWithFacebook() {
		if (null != m_gameSaveHelper) {
			m_gameSaveHelper.uploadLocalDataWithFacebook();
		}
	}

	public static void uploadLocalDataWithGoogle() {
		if (null != m_gameSaveHelper) {
			m_gameSaveHelper.uploadLocalDataWithGoogle();
		}
	}

	public static void useCloudData() {
		if (null != m_gameSaveHelper) {
			m_gameSaveHelper.useCloudData();
		}
	}

	/**
	 * Creates the shared GameSaveHelper on the UI thread if needed; whichever sign-in runs first
	 * creates it and the other reuses it.
	 */
	public static void signWithFacebook() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}
		
		appActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (null == m_gameSaveHelper) {
							m_gameSaveHelper = new GameSaveHelper();
						}
						m_gameSaveHelper.signWithFacebook();
					}
		});
	}

	public static void signWithGoogle() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}
		
		appActivity.runOnUiThread(new Runnable() {
					public void run() {
						if (null == m_gameSaveHelper) {
							m_gameSaveHelper = new GameSaveHelper();
						}
						m_gameSaveHelper.signWithGoogle();
					}
		});
	}

	/**
	 * Arguments, including joinRandmo, go to the database helper unchanged on the UI thread;
	 * nothing happens if the activity or the helper is missing.
	 */
	public static void joinMatch(final int type, final String path, final String userKey, final int joinRandmo) {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (null != m_realtimeDatabaseLib) {
						m_realtimeDatabaseLib.joinMatch(type, path, userKey, joinRandmo);
					}
				}
			});
		}
	}

	/**
	 * Posts the join result to the engine on the GL thread.
	 */
	public static void onJoinMatchSuc(int type, String path, String userKey) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnJoinMatchSuc(type, path, userKey);
			}
		});
	}

	/**
	 * Attaches a listener through the database helper on the UI thread.
	 */
	public static void addMatchListener(final int type, final String path) {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (null != m_realtimeDatabaseLib) {
						m_realtimeDatabaseLib.addMatchListener(type, path);
					}
				}
			});
		}
	}

	/**
	 * Detaches a listener through the database helper on the UI thread.
	 */
	public static void removeMatchListener(final int type, final String path) {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (null != m_realtimeDatabaseLib) {
						m_realtimeDatabaseLib.removeMatchListener(type, path);
					}
				}
			});
		}
	}

	/**
	 * Posts the updated match ranking list to the engine on the GL thread.
	 */
	public static void onUpdateMatchRankData(final int type, List<MatchItemData> list) {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnGLThread(new Runnable() {
			public void run() {
				nativeOnUpdateMatchRankData(type, list);
			}
		});
	}

	public static void submitMatchScore(final int type, final String path, final String userKey, final int score) {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (null != m_realtimeDatabaseLib) {
						m_realtimeDatabaseLib.submitMatchScore(type, path, userKey, score);
					}
				}
			});
		}
	}

	public static void changeUserName(final int type, final String path, final String userKey, final String userName) {
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (null != m_realtimeDatabaseLib) {
						m_realtimeDatabaseLib.changeUserName(type, path, userKey, userName);
					}
				}
			});
		}
	}

	/**
	 * Checks analytics before looking up the activity; the event is logged with an empty bundle,
	 * and any exception is swallowed.
	 */
	public static void logEvent(final String eventName) {
		if (null == m_firebaseAnalytics) {
			return;
		}

		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						Bundle bundle = new Bundle();
						m_firebaseAnalytics.logEvent(eventName, bundle);
					}catch (Exception exception){

					}
				}
			});
		}
	}

	/**
	 * Success logs a fixed event. Failure logs only when an AdMob helper exists and its last load
	 * error is non-negative, mapping 0 to 3 to labels: code 2 logs type network_error, code 7 logs
	 * unknown, and -1 logs nothing. In the RU path the helper is null, so failures are never
	 * logged.
	 */
	public static void logInterstialImpression(final boolean succeed) {
		if (null == m_firebaseAnalytics) {
			return;
		}
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (succeed) {
							Bundle bundle = new Bundle();
							m_firebaseAnalytics.logEvent("f_show_interstial_suc", bundle);
						}else {
							if (m_admobHelper != null && m_admobHelper.lastInterstitalLoadError >= 0) {
								String msg = "unknown";
								switch (m_admobHelper.lastInterstitalLoadError) {
									case 0:
										msg = "invalid_request";
										break;
									case 1:
										msg = "no_fill";
										break;
									case 2:
										msg = "network_error";
										break;
									case 3:
										msg = "internal_error";
										break;
								}

								Bundle bundle = new Bundle();
								bundle.putString("type", msg);
								m_firebaseAnalytics.logEvent("f_show_interstial_failed", bundle);
							}
						}
					}catch (Exception exception){

					}
				}
			});
		}
	}


	/**
	 * Same scheme as the interstitial logger, using the rewarded load error and the rv event
	 * names.
	 */
	public static void logRewardedImpression(final boolean succeed) {
		if (null == m_firebaseAnalytics) {
			return;
		}
		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (succeed) {
							Bundle bundle = new Bundle();
							m_firebaseAnalytics.logEvent("f_show_rv_suc", bundle);
						}else {
							if (m_admobHelper != null && m_admobHelper.lastRewardedLoadError >= 0) {
								String msg = "unknown";
								switch (m_admobHelper.lastRewardedLoadError) {
									case 0:
										msg = "invalid_request";
										break;
									case 1:
										msg = "no_fill";
										break;
									case 2:
										msg = "network_error";
										break;
									case 3:
										msg = "internal_error";
										break;
								}

								Bundle bundle = new Bundle();
								bundle.putString("type", msg);
								m_firebaseAnalytics.logEvent("f_show_rv_failed", bundle);
							}
						}
					}catch (Exception exception){

					}
				}
			});
		}
	}

	/**
	 * Runs on the caller's thread, unlike trackAFEvent; the activity only supplies the application
	 * context, and the four values are sent under AppsFlyer's af_ keys as one af_purchase event.
	 */
	public static void trackAFRevenue(double price, String type, String itemId, String currency) {
		final Context appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		try {
			Map<String,Object> eventValue = new HashMap<String,Object>();
			eventValue.put("af_revenue", price);
			eventValue.put("af_content_type", type);
			eventValue.put("af_content_id", itemId);
			eventValue.put("af_currency",  currency);
			Context context = appActivity.getApplicationContext();
			AppsFlyerLib instance = AppsFlyerLib.getInstance();
			if (instance != null && context != null) {
				instance.logEvent(context, "af_purchase", eventValue);
			}
		}catch (Exception exception){

		}
	}

	/**
	 * Logs the event with an empty value map on the UI thread; failures are swallowed.
	 */
	public static void trackAFEvent(final String eventName) {

		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		appActivity.runOnUiThread(new Runnable() {
			public void run() {
				try{
					Context context = appActivity.getApplicationContext();
					AppsFlyerLib instance = AppsFlyerLib.getInstance();
					if (instance != null && context != null) {
						Map<String,Object> eventValue = new HashMap<String,Object>();
						instance.logEvent(context, eventName, eventValue);
					}
				}
				catch (Exception e){

				}
			}
		});

	}

	/**
	 * Returns early without an activity or remote config. The completion listener is bound to the
	 * activity, so the Tasks API drops it if the activity stops before the fetch completes.
	 */
	public static void fetchRemoteConfig() {
		final AppActivity appActivity = getAppActivity();
		if (null == appActivity) {
			return;
		}

		if (null == m_firebaseRemoteConfig) {
			return;
		}

		try {
				appActivity.runOnUiThread(new Runnable() {
					public void run() {
						m_firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(appActivity, new OnCompleteListener<Boolean>() {
							@Override
							public void onComplete(@NonNull Task<Boolean> task) {
								// Only success sets the flag; a failed fetch leaves the earlier
								// value untouched.
								if (task.isSuccessful()) {
									m_remoteConfigFetched =true;
								}
							}
						});
					}
				});
		} catch (Exception e){

		}
	}

	public static boolean getIsRemoteConfigFetched(){
		return m_remoteConfigFetched;
	}

	/**
	 * Returns the activated value, else the XML default, and false when remote config could not be
	 * set up.
	 */
	public static boolean getRemoteBool(final String key){
		if (null != m_firebaseRemoteConfig){
			return m_firebaseRemoteConfig.getBoolean(key);
		}
		return false;
	}

	public static double getRemoteDouble(final String key){
		if (null != m_firebaseRemoteConfig){
			return m_firebaseRemoteConfig.getDouble(key);
		}
		return 0.0;
	}

	/**
	 * Casting the long keeps its low 32 bits: 4294967301 becomes 5 and 3000000000 becomes
	 * -1294967296.
	 */
	public static int getRemoteInt(final String key){
		if (null != m_firebaseRemoteConfig){
			return (int)m_firebaseRemoteConfig.getLong(key);
		}
		return 0;
	}

	/**
	 * Logs one string parameter with para1 as key and para2 as value: ("level_end", "level", "12")
	 * logs level=12 on event level_end.
	 */
	public static void logEventSS(final String eventName, final String para1, final String para2) {
		if (null == m_firebaseAnalytics) {
			return;
		}

		final AppActivity appActivity = getAppActivity();
		if (null != appActivity) {
			appActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						Bundle bundle = new Bundle();
						bundle.putString(para1,para2);
						m_firebaseAnalytics.logEvent(eventName, bundle);
					}catch (Exception exception){

					}
				}
			});
		}
	}
}
