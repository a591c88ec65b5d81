/*
 * Client-side entry point whose initializer is empty, so the mod adds no client-only behaviour.
 */
package fr.mirator.ucgeneralfabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class UCGeneralFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {

    }
}
