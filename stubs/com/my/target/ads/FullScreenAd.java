package com.my.target.ads;

import com.my.target.common.models.IAdLoadingError;

import java.util.function.Consumer;

/**
 * Stand-in for the myTarget SDK: what InterstitialAd and RewardedAd share. A load for the slot
 * answers later on the main looper; a loaded ad shows once, later on the main looper.
 */
abstract class FullScreenAd {
    private final int m_slotId;
    private boolean m_loaded = false;

    FullScreenAd(int slotId) {
        m_slotId = slotId;
    }

    void load(Runnable loaded, Consumer<IAdLoadingError> failed) {
        MyTargetView.postLater(() -> {
            IAdLoadingError error = MyTargetView.loadError(m_slotId);
            m_loaded = error == null;
            if (m_loaded) {
                loaded.run();
            } else {
                failed.accept(error);
            }
        });
    }

    void present(Runnable showing) {
        if (m_loaded) {
            m_loaded = false;
            MyTargetView.postLater(showing);
        }
    }
}
