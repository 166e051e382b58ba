/*
 * Receives Unity Ads callbacks for when an ad is ready, starts, finishes or fails, and keeps a
 * reference to the owning TopicsActivity, though none of the four callback bodies does anything or
 * reads that reference.
 */
package com.priviro.martialarts_selfdefense;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

class TopicsAdsListener implements IUnityAdsListener {

    final TopicsActivity activity;


    TopicsAdsListener(TopicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnityAdsReady(String zoneID) {

    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message)
    {

    }

    @Override
    public void onUnityAdsStart(String zoneID)
    {

    }

    @Override
    public void onUnityAdsFinish(String zone, UnityAds.FinishState state)
    {

    }

}
