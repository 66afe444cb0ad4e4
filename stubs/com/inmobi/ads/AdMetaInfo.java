// Stand-in for InMobi (com.inmobi.ads.AdMetaInfo): details of a loaded ad.
package com.inmobi.ads;

public class AdMetaInfo {
    private final String creativeID;

    public AdMetaInfo(String creativeID) {
        this.creativeID = creativeID;
    }
}
