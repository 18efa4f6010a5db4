/* Stand-in for the Google Mobile Ads SDK: there is no ad network here, so every load is filled at once with a blank ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Its show() logs one line that stands for the ad on screen. */
public class InterstitialAd {

    private String adUnitId;
    private AdRequest loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean isLoading() {
        return false;
    }

    public boolean isLoaded() {
        return loaded != null;
    }

    public void loadAd(AdRequest request) {
        loaded = request;
    }

    public void show() {
        Log.i("InterstitialAd", "Google interstitial shown: " + adUnitId);
    }
}
