// Stand-in for the Tornerel mediation SDK (the host that loads these adapters, not to be had here): a line item,
// the mediation settings of one network's ad unit.
package com.tornerel.ads.core.api.model;

import java.util.Map;

public interface ILineItem {
    Map<String, String> getServerExtras();
}
