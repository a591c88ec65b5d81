// Stand-in for Fabric API's ItemGroupEvents: one modify-entries event per creative tab key.
// Host use: FabricItemGroupEntries e = new FabricItemGroupEntries();
//           ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060).invoker().modifyEntries(e); e.getDisplayStacks()
package net.fabricmc.fabric.api.itemgroup.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1761;
import net.minecraft.class_5321;

/**
 * Creates one event per tab key and reuses it, while Fabric API also has MODIFY_ENTRIES_ALL, fired
 * for every tab.
 */
public final class ItemGroupEvents {
    private static final Map<class_5321<class_1761>, Event<ModifyEntries>> EVENTS = new ConcurrentHashMap<>();

    private ItemGroupEvents() {
    }

    public static Event<ModifyEntries> modifyEntriesEvent(class_5321<class_1761> registryKey) {
        return EVENTS.computeIfAbsent(registryKey, key -> EventFactory.createArrayBacked(ModifyEntries.class,
                callbacks -> entries -> {
                    for (ModifyEntries callback : callbacks) {
                        callback.modifyEntries(entries);
                    }
                }));
    }

    @FunctionalInterface
    public interface ModifyEntries {
        void modifyEntries(FabricItemGroupEntries entries);
    }
}
