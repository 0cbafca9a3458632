package com.yandex.mobile.ads.banner;

import android.content.Context;

/**
 * Stand-in for Yandex Mobile Ads: a banner size in dp. FULL_SCREEN has no fixed width (-1, the
 * screen's); a sticky size keeps the given width, or the screen's for -1, and is 50 dp high below
 * 728 dp of width and 90 dp from there.
 */
public class AdSize {
    public static final AdSize FULL_SCREEN = new AdSize(-1, -1);

    private final int m_width;
    private final int m_height;

    private AdSize(int width, int height) {
        m_width = width;
        m_height = height;
    }

    public static AdSize stickySize(Context context, int width) {
        if (width <= 0) {
            android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            width = Math.round(metrics.widthPixels / metrics.density);
        }
        return new AdSize(width, width < 728 ? 50 : 90);
    }

    public int getWidth() {
        return m_width;
    }

    public int getHeightInPixels(Context context) {
        return Math.round(m_height * context.getResources().getDisplayMetrics().density);
    }
}
