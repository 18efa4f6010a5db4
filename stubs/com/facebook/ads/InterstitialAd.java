/* Stand-in for the Facebook Audience Network SDK: there is no ad network here, so every load is filled at once with a blank ad. */
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

import java.util.EnumSet;

/** Its show() logs one line that stands for the ad on screen. */
public class InterstitialAd implements Ad {

    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(EnumSet<CacheFlag> cacheFlags) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        Log.i("InterstitialAd", "Facebook interstitial shown: " + placementId);
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
