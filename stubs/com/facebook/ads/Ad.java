// Stand-in for Meta Audience Network (com.facebook.ads.Ad), which no registry serves: the ad passed to the
// listeners (the app reads none of its members).
package com.facebook.ads;

public interface Ad {
}
