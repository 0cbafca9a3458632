package com.unity3d.ads;

/** Stand-in for Unity Ads: told how the start ended. */
public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
