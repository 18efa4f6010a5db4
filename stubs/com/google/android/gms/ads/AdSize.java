/* Stand-in for the Google Mobile Ads SDK: there is no ad network here, so every load is filled at once with a blank ad. */
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize SMART_BANNER = new AdSize();
}
