// Stand-in for Fabric Loader's FabricLoader: only the environment type, which the host sets
// (FabricLoader.getInstance().setEnvironmentType(EnvType.CLIENT)); SERVER by default.
package net.fabricmc.loader.api;

import net.fabricmc.api.EnvType;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private volatile EnvType environmentType = EnvType.SERVER;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public EnvType getEnvironmentType() {
        return environmentType;
    }

    /** Host hook: the side being simulated. */
    public void setEnvironmentType(EnvType environmentType) {
        this.environmentType = environmentType;
    }
}
