package com.yandex.mobile.ads.banner;

import android.content.Context;

/**
 * Stand-in for Yandex Mobile Ads: a banner size in dp. A sticky size needs a positive width in dp;
 * it is 50 dp high below 728 dp of width and 90 dp from there.
 */
public class AdSize {
    private final int m_height;

    private AdSize(int height) {
        m_height = height;
    }

    public static AdSize stickySize(Context context, int width) {
        if (width <= 0) {
            throw new IllegalArgumentException("A sticky banner needs a width in dp, not " + width);
        }
        return new AdSize(width < 728 ? 50 : 90);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(m_height * context.getResources().getDisplayMetrics().density);
    }
}
