// Stand-in for Minecraft's Registry (intermediary class_2378): id <-> entry maps, optionally defaulted, optionally filling unknown mod ids on demand (see class_7923).
package net.minecraft;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Stream;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new IdentityHashMap<>();
    private final Set<class_2960> madeOnDemand = new HashSet<>();
    private final class_2960 defaultId;
    private final Function<class_2960, T> onDemand;

    /**
     * @param defaultId entry returned for unknown ids (null: not a defaulted registry)
     * @param onDemand  builds the entry of an unknown id outside the "minecraft" namespace (null: never)
     */
    public class_2378(class_2960 defaultId, Function<class_2960, T> onDemand) {
        this.defaultId = defaultId;
        this.onDemand = onDemand;
    }

    /** Registry.register: a second registration of an id throws, unless the first was only made on demand. */
    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        V previous = registry.byId.get(id);
        if (previous != null && !registry.madeOnDemand.remove(id)) {
            throw new IllegalStateException("Adding duplicate key '" + id + "' to registry");
        }
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    private T lookup(class_2960 id) {
        if (id == null) return null;
        T entry = byId.get(id);
        if (entry == null && onDemand != null && !id.namespace.equals("minecraft")) {
            entry = method_10230(this, id, onDemand.apply(id));
            madeOnDemand.add(id);
        }
        return entry;
    }

    /** getId: the entry's id; the default id (or null) when it is not registered. */
    public class_2960 method_10221(T entry) {
        class_2960 id = ids.get(entry);
        return id != null ? id : defaultId;
    }

    /** get: the entry of an id; the default entry (or null) when unknown. */
    public T method_10223(class_2960 id) {
        T entry = lookup(id);
        return entry != null ? entry : defaultId == null ? null : byId.get(defaultId);
    }

    /** containsId. */
    public boolean method_10250(class_2960 id) {
        return lookup(id) != null;
    }

    /** getOrEmpty. */
    public Optional<T> method_17966(class_2960 id) {
        return Optional.ofNullable(lookup(id));
    }

    /** stream of the registered entries. */
    public Stream<T> method_10220() {
        return byId.values().stream();
    }

    /** The id string of a registered entry, or "[unregistered]" (what Item/ComponentType print). */
    String idString(Object entry) {
        class_2960 id = ids.get(entry);
        return id != null ? id.toString() : "[unregistered]";
    }
}
