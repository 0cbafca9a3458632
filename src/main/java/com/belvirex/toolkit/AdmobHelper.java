/*
 * Shows AdMob banner, interstitial and rewarded ads in the app's activity and reports their
 * lifecycle and revenue back through FunctionLibrary. After SDK initialization,
 * onInitializationComplete creates a container pinned to the bottom of the screen and schedules
 * the first full-screen loads. The banner itself loads on the container's first layout pass. Each
 * full-screen ad stays in a field from the time it loads until it is dismissed or fails to show;
 * the field is then cleared and a delayed reload is requested, and failed loads are retried on a
 * bounded schedule. Paid events from every format are logged to Firebase Analytics and passed to
 * RecordRevenueTask.
 */
package com.belvirex.toolkit;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import nvrs.block.puzzle.R;

import org.cocos2dx.cpp.AppActivity;

public class AdmobHelper
{
  /**
   * Cap on consecutive failed loads for each full-screen format; the two reload counters go back
   * to 0 only when a load succeeds.
   */
  private final int MAX_RELOAD_TIMES = 10;

  /**
   * Read only by onInitializationComplete, so setting it later through setAdRemoved does not tear
   * down a banner already created; removeBanner does that.
   */
  private boolean m_isAdRemoved = false;
  private FrameLayout m_containerView = null;
  private AdView m_banner = null;
  /**
   * Guards the layout listener so the banner is built and loaded once, even though a global layout
   * event fires on every layout pass.
   */
  private boolean m_initialAdContainerComplete = false;
  /**
   * Last banner height reported to FunctionLibrary, in pixels; it is 0 before the first load and
   * after removeBanner.
   */
  private int m_bannerHeight = 0;
  /**
   * Kept so a banner that loadBanner creates later starts with whatever visibility was requested
   * before it existed.
   */
  private boolean m_bannerVisible = true;

  private InterstitialAd m_interstitalAd = null;
  private int m_interstialReloadTimes = 0;

  private RewardedAd m_rewardedAd = null;
  /**
   * Set to true by onUserEarnedReward while a rewarded ad is showing, and read when that ad
   * closes.
   */
  private boolean m_userEarnedReward = false;
  private int m_rewardedReloadTimes = 0;
  /**
   * Error code of the most recent failed load, or -1 when no load has failed since the last
   * success.
   */
  public int lastInterstitalLoadError = -1;
  public int lastRewardedLoadError = -1;


  public AdmobHelper()
  {
  }

  /**
   * Adds a FrameLayout to the activity's content, full width and wrap height, pinned to the bottom
   * centre. Does nothing when there is no activity. On any exception the banner field and the
   * layout flag are reset, so a later attempt starts from a clean state.
   */
  private void createBanner()
  {
    Activity activity = FunctionLibrary.getAppActivity();
    if (activity != null)
    {
      try
      {
        m_containerView = new FrameLayout(activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER|Gravity.BOTTOM;
        activity.addContentView(m_containerView, params);

        // Load the banner once the container has been laid out for the first time
        ViewTreeObserver viewTreeObserver = m_containerView.getViewTreeObserver();
        // The listener is never unregistered, so every later layout pass still calls it; after the
        // first call the flag turns it into a no-op.
        viewTreeObserver.addOnGlobalLayoutListener(() ->
        {
          if (!m_initialAdContainerComplete)
          {
            m_initialAdContainerComplete = true;
            loadBanner();
          }
        });
      }
      catch (Exception ex)
      {
        m_banner = null;
        m_initialAdContainerComplete = false;
      }
    }
  }

  /**
   * Asks for an anchored adaptive banner as wide as the screen in dp; for example, 1080 px at
   * density 3.0 gives 360 dp. Falls back to the fixed AdSize.BANNER when there is no activity or
   * the display query throws.
   */
  private AdSize getAdSize()
  {
    AdSize adSize = AdSize.BANNER;

    Activity activity = FunctionLibrary.getAppActivity();
    if (activity != null)
    {
      try
      {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
      }
      catch (Exception e) { e.printStackTrace(); }
    }

    return adSize;
  }

  /**
   * Builds the AdView inside m_containerView, so it needs createBanner to have run first; the
   * container's layout listener ensures that order. Exceptions are swallowed, which leaves the
   * banner unloaded and reports no height.
   */
  private void loadBanner()
  {
    try
    {
      AppActivity activity = FunctionLibrary.getAppActivity();
      if (activity == null)
        return;

      m_banner = new AdView(activity.getApplicationContext());
      m_containerView.addView(m_banner);

      m_banner.setVisibility(m_bannerVisible ? View.VISIBLE : View.GONE);
      m_banner.setAdUnitId(activity.getString(R.string.admob_banner_id));
      m_banner.setAdSize(getAdSize());
      m_banner.setAdListener(new AdListener()
      {
        @Override
        public void onAdLoaded()
        {
          if (m_banner != null)
          {
            AppActivity activity = FunctionLibrary.getAppActivity();
            if (activity != null)
            {
              // The height comes from a fresh getAdSize call rather than from the view.
              // FunctionLibrary is notified only when the height changes, and because
              // m_bannerHeight starts at 0, the first successful load reports any non-zero height.
              int bannerHeight = getAdSize().getHeightInPixels(activity);
              if (m_bannerHeight != bannerHeight)
              {
                m_bannerHeight = bannerHeight;
                FunctionLibrary.updateBannerHeight(m_bannerHeight);
              }
            }
          }
        }
      });
 
      m_banner.setOnPaidEventListener(new OnPaidEventListener()
      {
        @Override
        public void onPaidEvent(AdValue adValue)
        {
          try
          {
            if (FunctionLibrary.m_firebaseAnalytics != null)
            {
              Bundle params = new Bundle();
              // Converts micros to currency units; for example, 2,500,000 micros becomes 2.5. The
              // same value feeds both analytics events and the revenue task.
              final double perValue = adValue.getValueMicros() / 1000000.0;
              params.putDouble("value", perValue);
              params.putString("currency", "USD");
              params.putString("ad_format", "banner");
              params.putInt("precision_type", adValue.getPrecisionType());
              FunctionLibrary.m_firebaseAnalytics.logEvent("onPaidEvent", params);

              Bundle adImpressionParams = new Bundle();
              adImpressionParams.putDouble("value", perValue);
              adImpressionParams.putString("currency", "USD");
              adImpressionParams.putString("ad_format", "banner");
              adImpressionParams.putInt("precision_type", adValue.getPrecisionType());
              FunctionLibrary.m_firebaseAnalytics.logEvent("ad_impression", adImpressionParams);

              // The revenue task is started from a Runnable posted to the UI thread, so
              // AsyncTask.execute runs there whichever thread delivered the paid event.
              activity.runOnUiThread(new Runnable()
              {
                @Override
                public void run()
                {
                  new RecordRevenueTask().execute(perValue);
                }
              });
            }
          }
          catch (Exception e) {}
        }
      });
      
      m_banner.loadAd(new AdRequest.Builder().build());
    }
    catch (Exception ex) {}
  }

  public boolean disableAds()
  {
    return false;
  }

  public int getBannerHeight() { return m_bannerHeight; }

  /**
   * Non-null means an ad has loaded but has not yet been shown, because the field is cleared on
   * dismissal, on a failed show and in onDestroy.
   */
  public boolean isInterstitialAdLoaded() { return m_interstitalAd != null; }

  public boolean isRewardedAdLoaded() { return m_rewardedAd != null; }

  /**
   * Requests one interstitial. On success the ad is stored and the retry counter is reset; on
   * failure the callback schedules the next attempt through FunctionLibrary. Returns quietly when
   * there is no activity.
   */
  public void loadInterstitialAd()
  {
    try
    {
      AppActivity activity = FunctionLibrary.getAppActivity();
      if (activity == null)
        return;

      InterstitialAd.load(activity.getApplicationContext(), activity.getString(R.string.admob_interstitial_id), new AdRequest.Builder().build(),
        new InterstitialAdLoadCallback()
        {
          @Override
          public void onAdLoaded(@NonNull InterstitialAd interstitalAd)
          {
            try
            {
              if (FunctionLibrary.m_firebaseAnalytics != null)
              {
                Bundle params = new Bundle();
                params.putString("type", "success");
                // The event suffix is the attempt number: the first try logs _1, and the tenth
                // retry logs _11.
                String eventName = "f_loadAd_interstitial_" + (m_interstialReloadTimes + 1);
                FunctionLibrary.m_firebaseAnalytics.logEvent(eventName, params);
              }
            }
            catch (Exception e) {}

            // These fields are reset after the analytics event, so the event name above still
            // carries this load's attempt number.
            m_interstitalAd = interstitalAd;
            m_interstialReloadTimes = 0;
            lastInterstitalLoadError = -1;
            m_interstitalAd.setFullScreenContentCallback(new FullScreenContentCallback()
            {
              @Override
              public void onAdClicked() {}

              @Override
              public void onAdDismissedFullScreenContent()
              {
                // The field is cleared before the reload is scheduled, so isInterstitialAdLoaded
                // reports false until the next ad arrives about one second later.
                m_interstitalAd = null;
                FunctionLibrary.onInterstitialAdClosed();
                FunctionLibrary.delayLoadInterstitialAd(1000);
              }

              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError)
              {
                // A failed show is handled the same way as a dismissal, so the game still receives
                // its close callback and a reload is queued.
                m_interstitalAd = null;
                FunctionLibrary.onInterstitialAdClosed();
                FunctionLibrary.delayLoadInterstitialAd(1000);
              }

              @Override
              public void onAdImpression() {}

              @Override
              public void onAdShowedFullScreenContent() {}
            });
 
            m_interstitalAd.setOnPaidEventListener(new OnPaidEventListener()
            {
              @Override
              public void onPaidEvent(AdValue adValue)
              {
                try
                {
                  if (FunctionLibrary.m_firebaseAnalytics != null)
                  {
                    Bundle params = new Bundle();
                    final double perValue = adValue.getValueMicros() / 1000000.0;
                    params.putDouble("value", perValue);
                    params.putString("currency", "USD");
                    params.putString("ad_format", "interstitial");
                    params.putInt("precision_type", adValue.getPrecisionType());
                    FunctionLibrary.m_firebaseAnalytics.logEvent("onPaidEvent", params);

                    Bundle adImpressionParams = new Bundle();
                    adImpressionParams.putDouble("value", perValue);
                    adImpressionParams.putString("currency", "USD");
                    adImpressionParams.putString("ad_format", "interstitial");
                    adImpressionParams.putInt("precision_type", adValue.getPrecisionType());
                    FunctionLibrary.m_firebaseAnalytics.logEvent("ad_impression", adImpressionParams);

                    activity.runOnUiThread(new Runnable()
                    {
                      @Override
                      public void run()
                      {
                        new RecordRevenueTask().execute(perValue);
                      }
                    });
                  }
                }
                catch (Exception e) {}
              }
            });
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
          {
            try
            {
              if (FunctionLibrary.m_firebaseAnalytics != null)
              {
                Bundle params = new Bundle();
                params.putString("type", "fail");
                String eventName = "f_loadAd_interstitial_" + (m_interstialReloadTimes + 1);
                FunctionLibrary.m_firebaseAnalytics.logEvent(eventName, params);
              }
            }
            catch (Exception e) {}

            m_interstitalAd = null;
            lastInterstitalLoadError = loadAdError.getCode();

            // Retry schedule: failures 1 to 9 each retry after 1000 ms; the tenth failure raises
            // the counter to 10 and retries after 60000 ms. Any failure after that schedules
            // nothing until a load started from elsewhere succeeds.
            if (m_interstialReloadTimes < MAX_RELOAD_TIMES)
            {
              m_interstialReloadTimes += 1;
              FunctionLibrary.delayLoadInterstitialAd(m_interstialReloadTimes < MAX_RELOAD_TIMES ? 1000 : 60000);
            }
          }
        }
      );
    }
    catch (Exception ex) { }
  }

  /**
   * Follows the same flow as loadInterstitialAd for rewarded ads, with 500 ms retries and an extra
   * onRewardedAdLoaded notification when a load succeeds.
   */
  public void loadRewardedAd()
  {
    try
    {
      AppActivity activity = FunctionLibrary.getAppActivity();
      if (activity == null)
        return;

      RewardedAd.load(activity.getApplicationContext(), activity.getString(R.string.admob_rewarded_id), new AdRequest.Builder().build(),
        new RewardedAdLoadCallback()
        {
          @Override
          public void onAdLoaded(@NonNull RewardedAd rewardedAd)
          {
            try
            {
              if (FunctionLibrary.m_firebaseAnalytics != null)
              {
                Bundle params = new Bundle();
                params.putString("type", "success");
                String eventName = "f_loadAd_rewarded_" + (m_rewardedReloadTimes + 1);
                FunctionLibrary.m_firebaseAnalytics.logEvent(eventName, params);
              }
            }
            catch (Exception e) {}

            m_rewardedAd = rewardedAd;
            m_rewardedReloadTimes = 0;
            lastRewardedLoadError = -1;
            FunctionLibrary.onRewardedAdLoaded();
            m_rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback()
            {
              @Override
              public void onAdClicked() {}

              @Override
              public void onAdDismissedFullScreenContent()
              {
                m_rewardedAd = null;
                // Reports whether onUserEarnedReward fired during this showing; showRewardedAd
                // clears the flag before each show.
                FunctionLibrary.onRewardedAdClosed(m_userEarnedReward);
                FunctionLibrary.delayLoadRewardedAd(500);
              }

              @Override
              public void onAdFailedToShowFullScreenContent(AdError adError)
              {
                m_rewardedAd = null;
                // A failed show is reported as a reward earned, the same outcome showRewardedAd
                // gives when no ad is available.
                m_userEarnedReward = true;
                FunctionLibrary.onRewardedAdClosed(m_userEarnedReward);
                FunctionLibrary.delayLoadRewardedAd(500);
              }

              @Override
              public void onAdImpression() {}

              @Override
              public void onAdShowedFullScreenContent() {}
            });
 
            m_rewardedAd.setOnPaidEventListener(new OnPaidEventListener()
            {
              @Override
              public void onPaidEvent(AdValue adValue)
              {
                try
                {
                  if (FunctionLibrary.m_firebaseAnalytics != null)
                  {
                    Bundle params = new Bundle();
                    final double perValue = adValue.getValueMicros() / 1000000.0;
                    params.putDouble("value", perValue);
                    params.putString("currency", "USD");
                    params.putString("ad_format", "rewarded");
                    params.putInt("precision_type", adValue.getPrecisionType());
                    FunctionLibrary.m_firebaseAnalytics.logEvent("onPaidEvent", params);

                    Bundle adImpressionParams = new Bundle();
                    adImpressionParams.putDouble("value", perValue);
                    adImpressionParams.putString("currency", "USD");
                    adImpressionParams.putString("ad_format", "rewarded");
                    adImpressionParams.putInt("precision_type", adValue.getPrecisionType());
                    FunctionLibrary.m_firebaseAnalytics.logEvent("ad_impression", adImpressionParams);

                    activity.runOnUiThread(new Runnable()
                    {
                      @Override
                      public void run()
                      {
                        new RecordRevenueTask().execute(perValue);
                      }
                    });
                  }
                }
                catch (Exception e) {}
              }
            });
          }

          @Override
          public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
          {
            try
            {
              if (FunctionLibrary.m_firebaseAnalytics != null)
              {
                Bundle params = new Bundle();
                params.putString("type", "fail");
                String eventName = "f_loadAd_rewarded_" + (m_rewardedReloadTimes + 1);
                FunctionLibrary.m_firebaseAnalytics.logEvent(eventName, params);
              }
            }
            catch (Exception e) {}

            m_rewardedAd = null;
            lastRewardedLoadError = loadAdError.getCode();

            // Uses the same bounded schedule as interstitials: nine retries at 500 ms, a tenth at
            // 60000 ms, then none until a success resets the counter.
            if (m_rewardedReloadTimes < MAX_RELOAD_TIMES)
            {
              m_rewardedReloadTimes += 1;
              FunctionLibrary.delayLoadRewardedAd(m_rewardedReloadTimes < MAX_RELOAD_TIMES ? 500 : 60000);
            }
          }
        }
      );
    }
    catch (Exception e) { }
  }

  /**
   * Removes every listener this class attached before dropping each reference, and destroys the
   * banner AdView. Each step checks for null first, so calling it before any ad loads, or a second
   * time, only skips those steps.
   */
  public void onDestroy()
  {
    try
    {
      if (m_interstitalAd != null)
      {
        m_interstitalAd.setFullScreenContentCallback(null);
        m_interstitalAd.setOnPaidEventListener(null);
        m_interstitalAd = null;
      }

      if (m_rewardedAd != null)
      {
        m_rewardedAd.setFullScreenContentCallback(null);
        m_rewardedAd.setOnPaidEventListener(null);
        m_rewardedAd = null;
      }

      if (m_banner != null)
      {
        m_banner.setAdListener(null);
        m_banner.setOnPaidEventListener(null);
        m_banner.destroy();
        m_banner = null;
      }

      if (m_containerView != null)
      {
        m_containerView.removeAllViews();
        m_containerView = null;
      }
    }
    catch (Exception ex) {}
  }

  /**
   * The banner and the interstitial (first load after 10 s) start only when ads have not been
   * removed. The rewarded ad is scheduled after 1 s in every case.
   */
  public void onInitializationComplete()
  {
    if (m_isAdRemoved == false && disableAds() == false)
    {
      createBanner();
      FunctionLibrary.delayLoadInterstitialAd(10000);
    }

    FunctionLibrary.delayLoadRewardedAd(1000);
  }

  /**
   * Forwards the activity pause to the banner; does nothing when no banner exists.
   */
  public void onPause()
  {
    try
    {
      if (m_banner != null)
      {
        m_banner.pause();
      }
    }
    catch (Exception ex) {}
  }

  /**
   * Forwards the activity resume to the banner; does nothing when no banner exists.
   */
  public void onResume()
  {
    try
    {
      if (m_banner != null)
      {
        m_banner.resume();
      }
    }
    catch (Exception ex) {}
  }

  /**
   * Marks ads as removed, hides and destroys the AdView and empties the container. The height is
   * reset to 0 so that getBannerHeight reports no banner.
   */
  public void removeBanner()
  {
    m_isAdRemoved = true;
    setBannerVisible(false);
    m_bannerHeight = 0;

    try
    {
      if (m_banner != null)
      {
        m_banner.setAdListener(null);
        m_banner.setOnPaidEventListener(null);
        m_banner.destroy();
        m_banner = null;
      }

      if (m_containerView != null)
      {
        m_containerView.removeAllViews();
        m_containerView = null;
      }
    }
    catch (Exception ex) {}
  }

  public void setAdRemoved(boolean removed)
  {
    m_isAdRemoved = removed;
  }

  /**
   * Can be called before the banner exists; the stored flag is applied when loadBanner creates the
   * view.
   */
  public void setBannerVisible(boolean visible)
  {
    m_bannerVisible = visible;
    if (m_banner != null)
    {
      m_banner.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * When no ad is ready, the close callback fires at once, so the caller's close handling still
   * runs.
   */
  public void showInterstitialAd()
  {
    try
    {
      AppActivity activity = FunctionLibrary.getAppActivity();
      if (activity != null && m_interstitalAd != null)
      {
        m_interstitalAd.show(activity);
      }
      else
      {
        FunctionLibrary.onInterstitialAdClosed();
      }
    }
    catch (Exception ex) {}
  }

  /**
   * The reward flag is cleared before each show and set only by onUserEarnedReward. When no ad or
   * activity is available, onRewardedAdClosed(true) is called immediately.
   */
  public void showRewardedAd()
  {
    try
    {
      AppActivity activity = FunctionLibrary.getAppActivity();
      if (activity != null && m_rewardedAd != null)
      {
        m_userEarnedReward = false;
        m_rewardedAd.show(activity, new OnUserEarnedRewardListener()
        {
          @Override
          public void onUserEarnedReward(@NonNull RewardItem rewardItem)
          {
            m_userEarnedReward = true;
          }
        });
      }
      else
      {
        FunctionLibrary.onRewardedAdClosed(true);
      }
    }
    catch (Exception ex) {}
  }

}
