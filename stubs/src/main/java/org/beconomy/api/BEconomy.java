// Stand-in for BEconomy's entry object: absent (isInitialized() false) until the host brings it up with
// BEconomy.INSTANCE.initialize(server), as BEconomy does when the server starts.
package org.beconomy.api;

import net.minecraft.server.MinecraftServer;

public final class BEconomy {
    public static final BEconomy INSTANCE = new BEconomy();

    private volatile EconomyAPI api;

    private BEconomy() {
    }

    /** Host hook. */
    public synchronized void initialize(MinecraftServer server) {
        if (api == null) {
            api = new EconomyAPI();
        }
    }

    public boolean isInitialized() {
        return api != null;
    }

    public EconomyAPI getAPI() {
        if (api == null) {
            throw new IllegalStateException("BEconomy is not initialized");
        }
        return api;
    }
}
