package com.my.target.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.common.models.IAdLoadingError;

/**
 * Stand-in for the myTarget SDK (a plain stand-in: no ad server) and its banner view, a real View
 * of 320x50 dp. Every answer comes later on the main looper. A load, here and in InterstitialAd
 * and RewardedAd, fills a positive slot id unless a test sets noFill.
 */
public class MyTargetView extends View {
    public static boolean noFill = false;

    private int m_slotId = 0;
    private MyTargetViewListener m_listener = null;

    public MyTargetView(Context context) {
        super(context);
    }

    public interface MyTargetViewListener {
        void onLoad(MyTargetView myTargetView);

        void onNoAd(IAdLoadingError error, MyTargetView myTargetView);

        void onClick(MyTargetView myTargetView);

        void onShow(MyTargetView myTargetView);
    }

    public static class AdSize {
        private final int m_heightPixels;

        AdSize(int heightPixels) {
            m_heightPixels = heightPixels;
        }

        public int getHeightPixels() {
            return m_heightPixels;
        }
    }

    static void postLater(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * The load's outcome: null when the slot fills, else the error.
     */
    static IAdLoadingError loadError(int slotId) {
        return slotId > 0 && !noFill ? null : new IAdLoadingError() {};
    }

    public void setSlotId(int slotId) {
        m_slotId = slotId;
    }

    public void setRefreshAd(boolean refreshAd) {
    }

    public void setListener(MyTargetViewListener listener) {
        m_listener = listener;
    }

    public AdSize getSize() {
        return new AdSize(Math.round(50 * getResources().getDisplayMetrics().density));
    }

    public void load() {
        postLater(() -> {
            MyTargetViewListener listener = m_listener;
            if (listener == null) {
                return;
            }
            IAdLoadingError error = loadError(m_slotId);
            if (error == null) {
                listener.onLoad(this);
                listener.onShow(this);
            } else {
                listener.onNoAd(error, this);
            }
        });
    }

    public void destroy() {
        m_listener = null;
    }
}
