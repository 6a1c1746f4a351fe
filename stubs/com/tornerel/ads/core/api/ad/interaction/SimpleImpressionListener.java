// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): an
// ImpressionListener that hears nothing until a method is overridden.
package com.tornerel.ads.core.api.ad.interaction;

public class SimpleImpressionListener implements ImpressionListener {
    @Override
    public void onImpression() {
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onHiden() {
    }
}
