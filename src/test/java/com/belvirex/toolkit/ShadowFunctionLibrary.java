/*
 * Each native callback of FunctionLibrary is replaced by a method that appends its name and
 * arguments to one shared list. Tests read that list to see what the game would have been told,
 * and in what order. Entries take the shape [name, arg1, arg2, ...]. The list is static, so it
 * keeps calls across tests unless it is cleared.
 */
package com.belvirex.toolkit;

import com.belvirex.toolkit.model.MatchItemData;
import com.belvirex.toolkit.model.RankItemData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the game's C++ side: each native method of FunctionLibrary records its call, with
 * its arguments, in the order the calls come. Active for every test through robolectric.properties.
 */
@Implements(FunctionLibrary.class)
public class ShadowFunctionLibrary {
    /** Each call as its method name followed by its arguments. */
    public static final List<List<Object>> calls = Collections.synchronizedList(new ArrayList<>());

    /**
     * The name goes first and the arguments follow as given, so a list argument such as rankList
     * is stored as the same object, not copied.
     */
    private static void record(String name, Object... args) {
        List<Object> call = new ArrayList<>();
        call.add(name);
        Collections.addAll(call, args);
        // Each add takes the synchronized list's lock, so calls recorded on other threads do not
        // corrupt it; iterating the list still needs that lock held by hand.
        calls.add(call);
    }

    @Implementation
    protected static void nativeOnLoadMyScore(int iMode, int iSpan, RankItemData myRankData) {
        record("nativeOnLoadMyScore", iMode, iSpan, myRankData);
    }

    @Implementation
    protected static void nativeOnLoadCenteredScores(int iMode, int iSpan, List<RankItemData> rankList) {
        record("nativeOnLoadCenteredScores", iMode, iSpan, rankList);
    }

    /**
     * The rank list is the fourth and last argument, after the direction.
     */
    @Implementation
    protected static void nativeOnLoadMoreScores(int iMode, int iSpan, int iDirection, List<RankItemData> rankList) {
        record("nativeOnLoadMoreScores", iMode, iSpan, iDirection, rankList);
    }

    @Implementation
    protected static void nativeOnConsumeSuccess(String skuName) {
        record("nativeOnConsumeSuccess", skuName);
    }

    @Implementation
    protected static void nativeOnEarnedRewarded() {
        record("nativeOnEarnedRewarded");
    }

    @Implementation
    protected static void nativeOnGiveUpRewarded() {
        record("nativeOnGiveUpRewarded");
    }

    @Implementation
    protected static void nativeOnInterstitialAdClosed() {
        record("nativeOnInterstitialAdClosed");
    }

    @Implementation
    protected static void nativeOnRewardedAdLoaded() {
        record("nativeOnRewardedAdLoaded");
    }

    @Implementation
    protected static void nativeOnPurchaseFailed() {
        record("nativeOnPurchaseFailed");
    }

    /**
     * Tests look this call up under the same lower-case "on" spelling as the method name.
     */
    @Implementation
    protected static void nativeonGetPlayServicesName(String label) {
        record("nativeonGetPlayServicesName", label);
    }

    @Implementation
    protected static void nativeOnJoinMatchSuc(int type, String path, String userKey) {
        record("nativeOnJoinMatchSuc", type, path, userKey);
    }

    @Implementation
    protected static void nativeOnUpdateMatchRankData(int type, List<MatchItemData> rankList) {
        record("nativeOnUpdateMatchRankData", type, rankList);
    }

    @Implementation
    protected static void nativeUpdateBannerHeight(int height) {
        record("nativeUpdateBannerHeight", height);
    }

    @Implementation
    protected static void nativeOnSyncUploadSuc() {
        record("nativeOnSyncUploadSuc");
    }

    @Implementation
    protected static void nativeOnSyncUploadFailed() {
        record("nativeOnSyncUploadFailed");
    }

    /**
     * Tests expect -1 and -1 here when no usable save exists.
     */
    @Implementation
    protected static void nativeOnSyncDownloadSuc(int iCoins, int iHighScore) {
        record("nativeOnSyncDownloadSuc", iCoins, iHighScore);
    }

    @Implementation
    protected static void nativeOnSyncDownloadFailed() {
        record("nativeOnSyncDownloadFailed");
    }
}
