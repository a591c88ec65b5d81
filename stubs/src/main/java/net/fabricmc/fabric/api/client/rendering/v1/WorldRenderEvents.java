// Stand-in for Fabric API's WorldRenderEvents (AFTER_ENTITIES).
// Host use: WorldRenderEvents.AFTER_ENTITIES.invoker().afterEntities(new WorldRenderContext(matrices, camera)).
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;

/**
 * Holds only AFTER_ENTITIES, while Fabric API also defines START, END and other render stages.
 */
public final class WorldRenderEvents {
    public static final Event<AfterEntities> AFTER_ENTITIES = EventFactory.createArrayBacked(AfterEntities.class,
            callbacks -> context -> {
                for (AfterEntities callback : callbacks) {
                    callback.afterEntities(context);
                }
            });

    private WorldRenderEvents() {
    }

    @FunctionalInterface
    public interface AfterEntities {
        void afterEntities(WorldRenderContext context);
    }
}
