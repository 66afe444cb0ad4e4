// Stand-in for Meta Audience Network (com.facebook.ads.Ad), which no registry serves.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
