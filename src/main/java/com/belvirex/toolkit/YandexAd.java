/*
 * Drives the Yandex Mobile Ads SDK's banner, interstitial and rewarded formats for the activity
 * returned by FunctionLibrary.getAppActivity(). Each load method builds a fresh ad object on the
 * application context, attaches a listener and sends an empty AdRequest. Results arrive later
 * through those listeners, which call RussianAdHelper and FunctionLibrary. A failed interstitial
 * or rewarded load clears its field and asks for a reload, and a dismissed one clears its field,
 * reports the close and requests a delayed load. The show methods act only once the matching ad
 * reports loaded.
 */
package com.belvirex.toolkit;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mobile.ads.banner.AdSize;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import org.cocos2dx.cpp.AppActivity;

public class YandexAd {

	public boolean initialized = false;
	
	/**
	 * When true, every load method replaces the caller's ad unit id with the matching demo unit id
	 * before requesting.
	 */
	private boolean TEST_MODE = false;

	// banner ad
	private BannerAdView m_banner = null;
	private String m_bannerID = "";

	// interstitial ad
	private InterstitialAd m_interstitial = null;
	private String m_interstitialID = "";

	// rewarded ad
	private RewardedAd m_rewarded = null;
	private String m_rewardedID = "";

	/**
	 * Set false at the start of each rewarded load and true by onRewarded. onAdDismissed passes it
	 * to FunctionLibrary.onRewardedAdClosed, so a viewer who closes the ad before the reward is
	 * reported as false.
	 */
	private boolean m_userEarnedReward = false;

	/**
	 * Each call assigns a new BannerAdView to m_banner. If getAppActivity() returns null nothing
	 * changes, so m_banner keeps its earlier value (null on first use), and loadBanner then skips
	 * the request.
	 */
	private void createBanner(String id)
	{
		AppActivity app = FunctionLibrary.getAppActivity();
		if (app != null)
		{
			m_banner = new BannerAdView(app.getApplicationContext());
			
			if (TEST_MODE)
			{
				id = "demo-banner-yandex";
			}
			
			m_bannerID = id;
			m_banner.setAdUnitId(id);
			
			// The screen's width in dp is passed to stickySize, which derives the banner height for
			// that width.
			final DisplayMetrics metrics = app.getResources().getDisplayMetrics();
			// For example, 1080 pixels at density 2.75 gives about 392.7 dp, which the cast
			// truncates to 392.
			final float screenWidthDp = metrics.widthPixels / metrics.density;
	        final AdSize adSize = AdSize.stickySize(app, (int) screenWidthDp);
			m_banner.setAdSize(adSize);
			
			m_banner.setBannerAdEventListener(new BannerAdEventListener() {
                @Override
                public void onAdLoaded() {
                	// The bottom margin equals the loaded banner's height in pixels, so it follows
                	// whatever height stickySize chose for this screen width.
                	int bottomMargin = m_banner.getAdSize().getHeightInPixels(app);
                	RussianAdHelper.displayBanner(m_banner, bottomMargin);
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                	RussianAdHelper.reloadBanner();
                }
                
                @Override
                public void onAdClicked() {                    
                }

                @Override
                public void onLeftApplication() {                    
                }

                @Override
                public void onReturnedToApplication() {                 
                }

                @Override
                public void onImpression(@Nullable ImpressionData impressionData) {                    
                }
            });
		}
	}
	
	public void destroyBanner()
	{
		try
		{
			// The listener is detached before destroy() and the field is nulled, so a second call
			// does nothing. Any exception is discarded.
			if(m_banner != null)
			{
				m_banner.setBannerAdEventListener(null);
				m_banner.destroy();
				m_banner = null;			
			}        	
		}
		catch (Exception e) {
		}        
	}
	
	/**
	 * The field is null before the first load, after a failed load and after dismissal, so this
	 * check also keeps showInterstitialAd off a null field.
	 */
	public boolean isInterstitialAdLoaded() {
		return m_interstitial != null && m_interstitial.isLoaded();
	}

	public boolean isRewardedAdLoaded() {
		return m_rewarded != null && m_rewarded.isLoaded();
	}
	
	public void loadBanner(String id) {
		createBanner(id);
		
		if (m_banner != null)
		{
			final AdRequest adRequest = new AdRequest.Builder().build();
			m_banner.loadAd(adRequest);
		}
	}
	
	public void loadInterstitialAd(String id) {
		try
		{
			// Each call that finds an activity replaces m_interstitial, dropping any earlier ad
			// even if it was still loaded. Exceptions during setup are swallowed.
			Context context = FunctionLibrary.getAppActivity();
			if (context != null)
			{
				m_interstitial = new InterstitialAd(context.getApplicationContext());
				
				m_interstitialID = TEST_MODE ? "demo-interstitial-yandex" : id;
				m_interstitial.setAdUnitId(m_interstitialID);
				
				m_interstitial.setInterstitialAdEventListener(new InterstitialAdEventListener() {
		            @Override
		            public void onAdLoaded() {
		            	RussianAdHelper.onInterstitialAdLoaded();
		            }

		            @Override
		            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
		            	m_interstitial = null;
		            	RussianAdHelper.reloadInterstitial();
		            }
		            
		            @Override
		            public void onAdShown() {                    
		            }

		            @Override
		            public void onAdDismissed() {  
		            	// The shown ad is dropped before the game is told of the close. A new load
		            	// is then requested with a delay argument of 1000.
		            	m_interstitial = null;
		            	FunctionLibrary.onInterstitialAdClosed();
		            	FunctionLibrary.delayLoadInterstitialAd(1000L);
		            }
		            
		            @Override
		            public void onAdClicked() {                    
		            }

		            @Override
		            public void onLeftApplication() {                    
		            }

		            @Override
		            public void onReturnedToApplication() {                 
		            }

		            @Override
		            public void onImpression(@Nullable ImpressionData impressionData) {                    
		            }
		        });
				
				final AdRequest adRequest = new AdRequest.Builder().build();
				m_interstitial.loadAd(adRequest);
			}			
		}
		catch (Exception e) {
		}        
	}

	public void loadRewardedAd(String id) {
		try
		{
			Context context = FunctionLibrary.getAppActivity();
			if (context != null)
			{
				// Reset before the new ad exists, so a reward earned on the previous ad cannot
				// carry into this ad's close report.
				m_userEarnedReward = false;
				
				m_rewarded = new RewardedAd(context.getApplicationContext());
				
				if (TEST_MODE)
				{
					id = "demo-rewarded-yandex";
				}
				
				m_rewardedID = id;
				m_rewarded.setAdUnitId(id);
				
				m_rewarded.setRewardedAdEventListener(new RewardedAdEventListener() {
					@Override
		            public void onAdShown() {                    
		            }

		            @Override
		            public void onAdDismissed() {  
		            	// The flag tells whether onRewarded fired during this showing. The reload
		            	// that follows uses a delay argument of 500, half the interstitial's.
		            	m_rewarded = null;
		            	FunctionLibrary.onRewardedAdClosed(m_userEarnedReward);
		            	FunctionLibrary.delayLoadRewardedAd(500L);
		            }

		            @Override
		            public void onAdLoaded() {
		            	RussianAdHelper.onRewardedAdLoaded();
		            	FunctionLibrary.onRewardedAdLoaded();
		            }

		            @Override
		            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
		            	m_rewarded = null;
		            	RussianAdHelper.reloadRewarded();
		            }
		            
		            @Override
		            public void onAdClicked() {                   
		            }

		            @Override
		            public void onLeftApplication() {                   
		            }

		            @Override
		            public void onReturnedToApplication() {                   
		            }

		            @Override
		            public void onImpression(@Nullable ImpressionData impressionData) {                    
		            }
		            
		            @Override
		            public void onRewarded(@NonNull Reward reward) {
		            	m_userEarnedReward = true;
		            }		            
		        });

				final AdRequest adRequest = new AdRequest.Builder().build();
				m_rewarded.loadAd(adRequest);
			}		
		}
		catch (Exception e) {
		}        
	}
	
	/**
	 * Does nothing when no ad is loaded. The ad stays in its field until the listener's dismiss or
	 * failure callback clears it.
	 */
	public void showInterstitialAd() {
		if (isInterstitialAdLoaded())
		{
			m_interstitial.show();
		}
	}
	
	public void showRewardedAd() {
		if (isRewardedAdLoaded())
		{
			m_rewarded.show();
		}
	}

	/**
	 * Only the banner is torn down here. The interstitial and rewarded fields are left as they
	 * are.
	 */
	public void onDestroy() {
		destroyBanner();
	}
}
