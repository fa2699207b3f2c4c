// Stand-in for an obfuscated library class: AbstractSettings.Builder creates it empty, and j gives the explorer id of a discovery transport.
package com.bumptech.glide.manager;

import core.SdkContext;
import discovery.DiscoveryExplorer;

public class f_2 {
    public f_2() {
    }

    /** The id of the registered explorer that searches over the transport; null when none does. */
    public static String j(String transport) {
        for (DiscoveryExplorer explorer : SdkContext.getInstance().explorers.values()) {
            if (transport.equals(explorer.getTransportName())) {
                return explorer.getExplorerId();
            }
        }
        return null;
    }
}
