/*
 * Rotates ad requests across three network helpers (MyTargetAd, YandexAd, UnityAd) for banner,
 * interstitial and rewarded formats, using only static state. init must run first: it fills the
 * three ad unit lists and creates the helpers, and most methods treat a null helper as a signal to
 * stop. The two SDK-ready callbacks gate onInitializationComplete, which adds the bottom banner
 * container and schedules the first interstitial and rewarded loads. Each load takes the next list
 * entry round-robin, picks a helper by the entry's position, and retries through the reload
 * methods with a growing delay after ten attempts. The show methods use the first helper that has
 * an ad ready.
 */
package com.belvirex.toolkit;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RussianAdHelper {
    /**
     * Last visibility requested; it is kept even while no container exists, so createBanner can
     * apply it once the container is made.
     */
    private static boolean m_bannerVisible = true;
    /**
     * Height from the last displayBanner call; FunctionLibrary is told only when it changes, and
     * removeBanner sets it back to 0.
     */
    private static int m_bannerHeight = 0;
    
    /**
     * Null until init, and null again after removeBanner or onDestroy; most methods return early
     * unless all three helpers are set.
     */
    private static MyTargetAd m_myTargetAdHelper;
    private static YandexAd m_yandexAdHelper;
    private static UnityAd m_unityAdHelper;

    // Variables
    private static boolean m_isAdRemoved = false;
    /**
     * Full-width bottom overlay that holds the current banner view; each loadBanner empties it,
     * and it is null before createBanner and after removal.
     */
    private static FrameLayout m_containerView = null;
    /**
     * Ad unit IDs per format, filled by init; the load methods choose a helper from an entry's
     * position, so the order of entries matters.
     */
    private static List<String> m_bannerList;
    private static List<String> m_interstitialList;
    private static List<String> m_rewardedList;
    /**
     * Next list position for each format; on wrap it is set to 1, because position 0 is used in
     * that same call.
     */
    private static int m_curRewardedIndex = 0;
    private static int m_curInterstitialIndex = 0;
    private static int m_curBannerIndex = 0;
    /**
     * Consecutive load attempts per format since the last success; past 10, each retry waits
     * (count - 10) * 30000 ms.
     */
    private static int m_bannerLoadTimes = 0;
    private static int m_interstitialLoadTimes = 0;
    private static int m_rewardedLoadTimes = 0;
    /**
     * Set on the container's first global layout, so only that pass starts a banner load; nothing
     * clears it.
     */
    private static boolean m_initialAdContainerComplete = false;

    /**
     * Adds the banner container to the activity's content, bottom-centred and full width, and
     * defers the first banner load until the container has been laid out once.
     */
    private static void createBanner()
    {
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        Activity activity = FunctionLibrary.getAppActivity();
        if (activity == null)
        {
            return;
        }
        try
        {
            m_containerView = new FrameLayout(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            activity.addContentView(m_containerView, params);
            // Applies any visibility requested before the container existed.
            setBannerVisible(m_bannerVisible);
            ViewTreeObserver vto = m_containerView.getViewTreeObserver();
            // The listener fires on every layout pass; the flag limits it to one reloadBanner
            // call.
            vto.addOnGlobalLayoutListener(()-> {
                if (!m_initialAdContainerComplete) {
                    m_initialAdContainerComplete = true;
                    reloadBanner();
                }
            });
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * Takes a ready banner view and its height, adds the view to the container, resets the banner
     * attempt count and schedules the next rotation 60000 ms later. A null view, or no container
     * or helpers, means nothing is added and no refresh is scheduled.
     */
    public static void displayBanner(View view, int height)
    {
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        if (m_containerView == null)
        {
            return;
        }
        if (view == null)
        {
            return;
        }
        // A displayed banner counts as a success, so later failures start again from immediate
        // retries.
        m_bannerLoadTimes = 0;
        m_containerView.addView(view);
        // Only changes in height are passed on to FunctionLibrary.
        if (m_bannerHeight != height)
        {
            m_bannerHeight = height;
            FunctionLibrary.updateBannerHeight(m_bannerHeight);
        }
		// reload ads repeat
		final Timer timer = new Timer();
		// java.util.Timer runs the task on its own thread, so the reload is posted to the UI
		// thread, where views may be changed.
		timer.schedule(new TimerTask(){  
		
			@Override  
			public void run() {  
				// The one-off timer's thread ends once it has fired.
				timer.cancel();
				// With no activity the refresh is dropped, and no further rotation is scheduled
				// from here.
				Activity activity = FunctionLibrary.getAppActivity();
				if (activity != null)
				{
					activity.runOnUiThread(new Runnable(){
						@Override
						public void run() {
							reloadBanner();
						}
					});
				}
			}  
		}, 60000);
	}

    /**
     * Returns the last height from displayBanner, or 0 before any banner is shown or after
     * removeBanner.
     */
    public static int getBannerHeight()
    {
        return m_bannerHeight;
    }

    /**
     * Fills the three ad unit lists, then creates the helpers; since the helpers being set is what
     * lets the rest of the class run, this must come before any load or show. A second call
     * rebuilds the lists and replaces the helpers but keeps the current indices.
     */
    public static void init()
    {
        try
        {
            // banner
            m_bannerList = new ArrayList<String>();
            // Banner rotation order; loadBanner maps positions 0, 1, 3, 5, 7, 8, 10, 11, 13, 15,
            // 16, 18 and 21 to YandexAd, so inserting or removing an entry shifts that mapping.
            m_bannerList.add("R-M-XXXXXXX-9");
            m_bannerList.add("R-M-XXXXXXX-1");
            m_bannerList.add("MYTARGET_BANNER_SLOT_1");
            m_bannerList.add("R-M-XXXXXXX-10");
            m_bannerList.add("MYTARGET_BANNER_SLOT_2");
            m_bannerList.add("R-M-XXXXXXX-2");
            m_bannerList.add("MYTARGET_BANNER_SLOT_3");
            m_bannerList.add("R-M-XXXXXXX-31");
            m_bannerList.add("R-M-XXXXXXX-3");
            m_bannerList.add("MYTARGET_BANNER_SLOT_4");
            m_bannerList.add("R-M-XXXXXXX-32");
            m_bannerList.add("R-M-XXXXXXX-4");
            m_bannerList.add("MYTARGET_BANNER_SLOT_5");
            m_bannerList.add("R-M-XXXXXXX-8");
            m_bannerList.add("MYTARGET_BANNER_SLOT_6");
            m_bannerList.add("R-M-XXXXXXX-33");
            m_bannerList.add("R-M-XXXXXXX-5");
            m_bannerList.add("MYTARGET_BANNER_SLOT_7");
            m_bannerList.add("R-M-XXXXXXX-6");
            m_bannerList.add("MYTARGET_BANNER_SLOT_8");
            m_bannerList.add("MYTARGET_BANNER_SLOT_9");
            m_bannerList.add("R-M-XXXXXXX-7");
            m_bannerList.add("MYTARGET_BANNER_SLOT_10");
            // interstitial
            m_interstitialList = new ArrayList<String>();
            // Interstitial order; loadInterstitialAd sends positions 6, 8 and 11 to UnityAd and a
            // fixed set to YandexAd, so entries must stay where those sets expect them.
            m_interstitialList.add("R-M-XXXXXXX-11");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_1");
            m_interstitialList.add("R-M-XXXXXXX-19");
            m_interstitialList.add("R-M-XXXXXXX-12");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_2");
            m_interstitialList.add("R-M-XXXXXXX-20");
            m_interstitialList.add("INTRU1");
            m_interstitialList.add("R-M-XXXXXXX-13");
            m_interstitialList.add("INTRU2");
            m_interstitialList.add("R-M-XXXXXXX-14");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_3");
            m_interstitialList.add("INTRU3");
            m_interstitialList.add("R-M-XXXXXXX-15");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_4");
            m_interstitialList.add("R-M-XXXXXXX-34");
            m_interstitialList.add("R-M-XXXXXXX-16");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_5");
            m_interstitialList.add("R-M-XXXXXXX-35");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_6");
            m_interstitialList.add("R-M-XXXXXXX-17");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_7");
            m_interstitialList.add("R-M-XXXXXXX-36");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_8");
            m_interstitialList.add("R-M-XXXXXXX-18");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_9");
            m_interstitialList.add("R-M-XXXXXXX-37");
            m_interstitialList.add("MYTARGET_INTERSTITIAL_SLOT_10");
            // rewarded
            m_rewardedList = new ArrayList<String>();
            // Rewarded order; loadRewardedAd sends positions 5, 8 and 11 to UnityAd and a fixed
            // set to YandexAd, so the same position rule applies here.
            m_rewardedList.add("R-M-XXXXXXX-21");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_1");
            m_rewardedList.add("R-M-XXXXXXX-29");
            m_rewardedList.add("R-M-XXXXXXX-22");
            m_rewardedList.add("R-M-XXXXXXX-30");
            m_rewardedList.add("RVRU1");
            m_rewardedList.add("R-M-XXXXXXX-23");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_2");
            m_rewardedList.add("RVRU2");
            m_rewardedList.add("R-M-XXXXXXX-24");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_3");
            m_rewardedList.add("RVRU3");
            m_rewardedList.add("R-M-XXXXXXX-25");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_4");
            m_rewardedList.add("R-M-XXXXXXX-38");
            m_rewardedList.add("R-M-XXXXXXX-26");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_5");
            m_rewardedList.add("R-M-XXXXXXX-39");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_6");
            m_rewardedList.add("R-M-XXXXXXX-27");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_7");
            m_rewardedList.add("R-M-XXXXXXX-40");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_8");
            m_rewardedList.add("R-M-XXXXXXX-28");
            m_rewardedList.add("MYTARGET_REWARDED_SLOT_9");
            m_rewardedList.add("R-M-XXXXXXX-41");
        }
        catch (Exception e)
        {
            // do nothing
        }
        // Created after the lists, so no helper null-check can pass while the lists are still
        // missing.
        m_myTargetAdHelper = new MyTargetAd();
        m_yandexAdHelper = new YandexAd();
        m_unityAdHelper = new UnityAd();
    }

    /**
     * True if any helper has an interstitial ready, checked in the same order showInterstitialAd
     * uses; false before init or after removal.
     */
    public static boolean isInterstitialAdLoaded()
    {
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return false;
        }

        if (m_myTargetAdHelper.isInterstitialAdLoaded())
        {
            return true;
        }
        if (m_yandexAdHelper.isInterstitialAdLoaded())
        {
            return true;
        }
        if (m_unityAdHelper.isInterstitialAdLoaded())
        {
            return true;
        }
        return false;
    }

    /**
     * True if any helper has a rewarded ad ready, in showRewardedAd's order; false while any
     * helper is null.
     */
    public static boolean isRewardedAdLoaded()
    {
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return false;
        }

        if (m_myTargetAdHelper.isRewardedAdLoaded())
        {
            return true;
        }
        if (m_yandexAdHelper.isRewardedAdLoaded())
        {
            return true;
        }
        if (m_unityAdHelper.isRewardedAdLoaded())
        {
            return true;
        }
        return false;
    }

    /**
     * Clears every helper's banner and the container, then requests the next banner unit in
     * rotation; only YandexAd and MyTargetAd receive banner units.
     */
    private static void loadBanner()
    {
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        if (m_containerView == null)
        {
            return;
        }
        try
        {
            m_myTargetAdHelper.destroyBanner();
            m_yandexAdHelper.destroyBanner();
            m_unityAdHelper.destroyBanner();

            m_containerView.removeAllViews();

            int index;
            // Round-robin: with 23 entries, index 22 is used and the counter becomes 23; the next
            // call wraps, uses 0 and stores 1.
            if (m_curBannerIndex >= m_bannerList.size())
            {
                index = 0;
                m_curBannerIndex = 1;
            }
            else
            {
                index = m_curBannerIndex;
                m_curBannerIndex++;
            }
            String adUnitId = m_bannerList.get(index);
            // the list position decides which network serves the ad unit
            if (index == 0 || index == 1 || index == 3 || index == 5 || index == 7 || index == 8 ||
                index == 10 || index == 11 || index == 13 || index == 15 || index == 16 ||
                index == 18 || index == 21)
            {
                m_yandexAdHelper.loadBanner(adUnitId);
            }
            else
            {
                // Every position not in the set above goes to MyTargetAd.
                m_myTargetAdHelper.loadBanner(adUnitId);
            }
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * Requests the next interstitial unit in rotation from the helper that owns its list position;
     * without an activity nothing is requested and the index does not advance.
     */
    private static void loadInterstitialAd()
    {
        Activity activity = FunctionLibrary.getAppActivity();
        if (activity == null)
        {
            return;
        }
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        try
        {
            int index;
            // Same wrap as the banner rotation; the list has 27 entries, so the call after index
            // 26 uses 0.
            if (m_curInterstitialIndex >= m_interstitialList.size())
            {
                index = 0;
                m_curInterstitialIndex = 1;
            }
            else
            {
                index = m_curInterstitialIndex;
                m_curInterstitialIndex++;
            }
            String adUnitId = m_interstitialList.get(index);
            // These positions are YandexAd units; keep them aligned with the order in init.
            if (index == 0 || index == 2 || index == 3 || index == 5 || index == 7 ||
                 index == 9 || index == 12 || index == 14 || index == 15 || 
                 index == 17 || index == 19 || index == 21 || index == 23 || index == 25)
            {
                m_yandexAdHelper.loadInterstitialAd(adUnitId);
            }
            else if (index == 6 || index == 8 || index == 11)
            {
                // When its SDK is not ready, UnityAd moves on through reloadInterstitial, so these
                // slots cost one attempt instead of stalling the rotation.
                m_unityAdHelper.loadInterstitialAd(adUnitId);
            }
            else
            {
                m_myTargetAdHelper.loadInterstitialAd(adUnitId);
            }
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * Same rotation as loadInterstitialAd over the 26-entry rewarded list, with positions 5, 8 and
     * 11 going to UnityAd.
     */
    private static void loadRewardedAd()
    {
        Activity activity = FunctionLibrary.getAppActivity();
        if (activity == null)
        {
            return;
        }
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        try
        {
            int index;
            if (m_curRewardedIndex >= m_rewardedList.size())
            {
                index = 0;
                m_curRewardedIndex = 1;
            }
            else
            {
                index = m_curRewardedIndex;
                m_curRewardedIndex++;
            }
            String adUnitId = m_rewardedList.get(index);
            // YandexAd positions; index 1 and the other gaps outside the UnityAd set fall through
            // to MyTargetAd.
            if (index == 0 || index == 2 || index == 3 || index == 4 || index == 6 ||
                 index == 9 || index == 12 || index == 14 || index == 15 || 
                 index == 17 || index == 19 || index == 21 || index == 23 || index == 25)
            {
                m_yandexAdHelper.loadRewardedAd(adUnitId);
            }
            else if (index == 5 || index == 8 || index == 11)
            {
                m_unityAdHelper.loadRewardedAd(adUnitId);
            }
            else
            {
                m_myTargetAdHelper.loadRewardedAd(adUnitId);
            }
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * Releases all three helpers and the container; after this, most methods return early until
     * init runs again. Attempt counters and list indices are kept.
     */
    public static void onDestroy()
    {
        if (m_myTargetAdHelper != null)
        {
            m_myTargetAdHelper.onDestroy();
            m_myTargetAdHelper = null;
        }
        if (m_yandexAdHelper != null)
        {
            m_yandexAdHelper.onDestroy();
            m_yandexAdHelper = null;
        }
        if (m_unityAdHelper != null)
        {
            m_unityAdHelper.onDestroy();
            m_unityAdHelper = null;
        }
        if (m_containerView != null)
        {
            m_containerView.removeAllViews();
            m_containerView = null;
        }
    }

    /**
     * Runs once both SDK callbacks have reported. With ads removed, no banner container is made
     * and no interstitial load is scheduled, but the rewarded load is always scheduled.
     */
    public static void onInitializationComplete()
    {
        if (!m_isAdRemoved)
        {
            createBanner();
            FunctionLibrary.delayLoadInterstitialAd(10000);
        }
        FunctionLibrary.delayLoadRewardedAd(1000);
    }

    /**
     * Records UnityAd's SDK result as 1 for success or 2 for failure; either counts as finished,
     * so a failed Unity SDK does not hold back the other networks.
     */
    public static void onInitializationUnityComplete(boolean succeeded)
    {
        // removeBanner or onDestroy may have dropped the helpers before the SDK reported.
        if (m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        if (succeeded)
        {
            m_unityAdHelper.initializedResult = 1;
        }
        else
        {
            m_unityAdHelper.initializedResult = 2;
        }
        // Both sides must have reported; whichever callback arrives second triggers
        // onInitializationComplete.
        if (m_yandexAdHelper.initialized && m_unityAdHelper.initializedResult != 0)
        {
            RussianAdHelper.onInitializationComplete();
        }
    }

    /**
     * Marks YandexAd ready and completes initialization if the Unity result is already known.
     */
    public static void onInitializationYandexComplete()
    {
        if (m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        m_yandexAdHelper.initialized = true;
        if (m_unityAdHelper.initializedResult != 0)
        {
            RussianAdHelper.onInitializationComplete();
        }
    }

    /**
     * A loaded interstitial resets the retry count, so the next failure retries at once.
     */
    public static void onInterstitialAdLoaded()
    {
        m_interstitialLoadTimes = 0;
    }

    /**
     * Nothing is paused here; timers already scheduled keep running.
     */
    public static void onPause()
    {

    }

    public static void onResume()
    {

    }

    /**
     * A loaded rewarded ad resets its retry count in the same way.
     */
    public static void onRewardedAdLoaded()
    {
        m_rewardedLoadTimes = 0;
    }

    /**
     * Counts one banner attempt and loads the next unit. Attempts 1 to 10 load at once; later ones
     * wait (attempts - 10) * 30000 ms, e.g. 30 s on the 11th and 90 s on the 13th. Only
     * displayBanner resets the count.
     */
    public static void reloadBanner()
    {
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        if (m_containerView == null)
        {
            return;
        }

        m_bannerLoadTimes += 1;
        if (m_bannerLoadTimes <= 10)
        {
            loadBanner();
        }
        else
        {
            // The delay is fixed when the task is scheduled, and the load is posted to the UI
            // thread because it changes the container.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    Activity activity = FunctionLibrary.getAppActivity();
                    if (activity != null)
                    {
                        activity.runOnUiThread(new Runnable(){
                            @Override
                            public void run() {
                                loadBanner();
                            }
                        });
                    }
                }
            }, (m_bannerLoadTimes - 10) * 30000);
        }
    }

    /**
     * Same back-off as reloadBanner, but for interstitials; onInterstitialAdLoaded resets it, and
     * UnityAd calls it after a failed or skipped load.
     */
    public static void reloadInterstitial()
    {
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        try
        {
            m_interstitialLoadTimes += 1;
            if (m_interstitialLoadTimes <= 10)
            {
                loadInterstitialAd();
            }
            else
            {
                // The delay uses the count at scheduling time, so the 12th attempt waits 60000 ms.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Activity activity = FunctionLibrary.getAppActivity();
                        if (activity != null)
                        {
                            activity.runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    loadInterstitialAd();
                                }
                            });
                        }
                    }
                }, (m_interstitialLoadTimes - 10) * 30000);
            }
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * Same back-off for rewarded loads, reset by onRewardedAdLoaded.
     */
    public static void reloadRewarded()
    {
        if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
        {
            return;
        }
        try
        {
            m_rewardedLoadTimes += 1;
            if (m_rewardedLoadTimes <= 10)
            {
                loadRewardedAd();
            }
            else
            {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        Activity activity = FunctionLibrary.getAppActivity();
                        if (activity != null)
                        {
                            activity.runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    loadRewardedAd();
                                }
                            });
                        }
                    }
                }, (m_rewardedLoadTimes - 10) * 30000);
            }
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * Hides and tears down the banner and sets the removed flag. It also drops all three helpers
     * and the container, so afterwards interstitial and rewarded loads return early and the show
     * calls report closed at once.
     */
    public static void removeBanner()
    {
        m_isAdRemoved = true;
        setBannerVisible(false);
        m_bannerHeight = 0;

        if (m_myTargetAdHelper != null)
        {
            m_myTargetAdHelper.destroyBanner();
            m_myTargetAdHelper = null;
        }
        if (m_yandexAdHelper != null)
        {
            m_yandexAdHelper.destroyBanner();
            m_yandexAdHelper = null;
        }
        if (m_unityAdHelper != null)
        {
            m_unityAdHelper.destroyBanner();
            m_unityAdHelper = null;
        }
        if (m_containerView != null)
        {
            m_containerView.removeAllViews();
            m_containerView = null;
        }
    }

    /**
     * Read only by onInitializationComplete, which then skips the banner and the interstitial
     * load; it removes nothing already on screen.
     */
    public static void setAdRemoved(boolean removed)
    {
        m_isAdRemoved = removed;
    }

    /**
     * Stores the value even with no container, so createBanner can apply it; GONE rather than
     * INVISIBLE, so the hidden container takes up no space.
     */
    public static void setBannerVisible(boolean visible)
    {
        m_bannerVisible = visible;
        if (m_containerView != null)
        {
            m_containerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the first ready interstitial in the order MyTargetAd, YandexAd, UnityAd. When nothing
     * can be shown, FunctionLibrary.onInterstitialAdClosed is called straight away so the caller
     * is not left waiting.
     */
    public static void showInterstitialAd()
    {
        try
        {
            if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
            {
                FunctionLibrary.onInterstitialAdClosed();
                return;
            }
            if (m_myTargetAdHelper.isInterstitialAdLoaded())
            {
                m_myTargetAdHelper.showInterstitialAd();
                return;
            }
            if (m_yandexAdHelper.isInterstitialAdLoaded())
            {
                m_yandexAdHelper.showInterstitialAd();
                return;
            }
            if (m_unityAdHelper.isInterstitialAdLoaded())
            {
                m_unityAdHelper.showInterstitialAd();
                return;
            }
            FunctionLibrary.onInterstitialAdClosed();
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }

    /**
     * Same order as showInterstitialAd. With no ad ready it reports closed with true, the value
     * UnityAd passes only when a rewarded ad completed.
     */
    public static void showRewardedAd()
    {
        try
        {
            if (m_myTargetAdHelper == null || m_yandexAdHelper == null || m_unityAdHelper == null)
            {
                FunctionLibrary.onRewardedAdClosed(true);
                return;
            }
            if (m_myTargetAdHelper.isRewardedAdLoaded())
            {
                m_myTargetAdHelper.showRewardedAd();
                return;
            }
            if (m_yandexAdHelper.isRewardedAdLoaded())
            {
                m_yandexAdHelper.showRewardedAd();
                return;
            }
            if (m_unityAdHelper.isRewardedAdLoaded())
            {
                m_unityAdHelper.showRewardedAd();
                return;
            }
            FunctionLibrary.onRewardedAdClosed(true);
        }
        catch (Exception e)
        {
            // do nothing.
        }
    }
}
