// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): what an
// InteractionChecker tells of a view's showing.
package com.tornerel.ads.core.api.ad.interaction;

public interface ImpressionListener {
    void onImpression();

    void onVisible();

    void onHiden();
}
