/* Stand-in for the Facebook Audience Network SDK: there is no ad network here, so every load is filled at once with a blank ad. */
package com.facebook.ads;

public interface Ad {
}
