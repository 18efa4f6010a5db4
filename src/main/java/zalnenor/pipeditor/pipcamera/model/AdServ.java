package zalnenor.pipeditor.pipcamera.model;

/**
 * Ad unit ids read by the screens that host ads. The Google ids are Google's published sample test
 * units; the Facebook ids are placeholders.
 */
public class AdServ {

    public static String aBanner = "ca-app-pub-3940256099942544/6300978111";
    public static String aInt = "ca-app-pub-3940256099942544/1033173712";
    public static String fBanner = "FB_BANNER_PLACEMENT_ID";
    public static String fInt = "FB_INTERSTITIAL_PLACEMENT_ID";
}
