/*
 * Stand-in for the Unity Ads SDK, which no registry serves. There is no ad network here, so no
 * placement is ever ready and nothing is shown; it keeps what the app hands it so that it can be
 * seen.
 */
package com.unity3d.ads;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class UnityAds {

    public enum UnityAdsError {}

    public enum FinishState {}

    public static String gameId;
    public static final List<IUnityAdsListener> listeners = new ArrayList<>();
    public static final List<String> askedPlacements = new ArrayList<>();

    public static void initialize(Activity activity, String gameId, boolean testMode) {
        UnityAds.gameId = gameId;
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static boolean isReady(String placementId) {
        // Always false here; the real SDK reports actual readiness.
        askedPlacements.add(placementId);
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
