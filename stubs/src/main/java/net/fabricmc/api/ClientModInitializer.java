// Stand-in for Fabric Loader's ClientModInitializer: the "client" entrypoint; the host calls onInitializeClient().
package net.fabricmc.api;

@FunctionalInterface
public interface ClientModInitializer {
    void onInitializeClient();
}
