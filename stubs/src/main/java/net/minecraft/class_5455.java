// Stand-in for Minecraft's DynamicRegistryManager (intermediary class_5455): the data-driven registries; here only
// the biome registry, filled with the vanilla biomes (worlds add any other biome id the host uses).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5455 {
    private static final String[] VANILLA_BIOMES = ("the_void plains sunflower_plains snowy_plains ice_spikes desert swamp "
            + "mangrove_swamp forest flower_forest birch_forest dark_forest old_growth_birch_forest old_growth_pine_taiga "
            + "old_growth_spruce_taiga taiga snowy_taiga savanna savanna_plateau windswept_hills windswept_gravelly_hills "
            + "windswept_forest windswept_savanna jungle sparse_jungle bamboo_jungle badlands eroded_badlands "
            + "wooded_badlands meadow cherry_grove grove snowy_slopes frozen_peaks jagged_peaks stony_peaks river "
            + "frozen_river beach snowy_beach stony_shore warm_ocean lukewarm_ocean deep_lukewarm_ocean ocean deep_ocean "
            + "cold_ocean deep_cold_ocean frozen_ocean deep_frozen_ocean mushroom_fields dripstone_caves lush_caves "
            + "deep_dark nether_wastes warped_forest crimson_forest soul_sand_valley basalt_deltas the_end end_highlands "
            + "end_midlands small_end_islands end_barrens").split(" ");

    private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

    public class_5455() {
        class_2378<class_1959> biomes = new class_2378<>(null, null);
        for (String path : VANILLA_BIOMES) {
            class_2378.method_10230(biomes, class_2960.method_60656(path), new class_1959());
        }
        registries.put(class_7924.field_41236, biomes);
    }

    /** get(registryKey): the registry with that key; throws when there is none. */
    @SuppressWarnings("unchecked")
    public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
        class_2378<?> registry = registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return (class_2378<E>) registry;
    }
}
