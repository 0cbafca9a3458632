package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Facebook SDK's CallbackManager (j_2.b_2.a creates one). The activity hands it
 * its results through onActivityResult, and it passes each to the callback registered for that
 * request code.
 */
public class j_2 {
    /** What a registered callback does with an activity result. */
    public interface Handler {
        void onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Handler> m_handlers = new HashMap<>();

    public static class b_2 {
        public static j_2 a() {
            return new j_2();
        }
    }

    public void registerCallback(int requestCode, Handler handler) {
        m_handlers.put(requestCode, handler);
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Handler handler = m_handlers.get(requestCode);
        if (handler == null) {
            return false;
        }
        handler.onActivityResult(resultCode, data);
        return true;
    }
}
