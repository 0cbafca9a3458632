package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Cocos2d-x engine's activity. The engine's GL thread is stood in for by a queue
 * that the main looper drains: runOnGLThread queues every runnable there, in order, and drops none.
 */
public class Cocos2dxActivity extends Activity {
    private final Handler m_glThread = new Handler(Looper.getMainLooper());

    public void runOnGLThread(final Runnable runnable) {
        m_glThread.post(runnable);
    }
}
