// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): how a feed
// looks.
package com.tornerel.ads.core.api.ad.feedlist;

public enum FeedType {
    UNKNOWN, LARGE_IMAGE, SMALL_IMAGE, GROUP_IMAGE, VIDEO
}
