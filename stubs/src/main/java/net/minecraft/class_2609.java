// Stand-in for Minecraft's AbstractFurnaceBlockEntity (intermediary class_2609): input/fuel/output slots cooked by
// tick(). Recipes and fuels are small id tables (SMELTING, FUEL) resolved through the item registry; the host may
// add entries. The items themselves must be registered in class_7923.field_41178 to be found. A player opens it as a
// FurnaceScreenHandler (class_3858) to put items in.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2609 extends class_2586 implements class_1263, class_3908 {
    /** Smelting recipes: input item id -> result item id (one item per craft). */
    public static final Map<String, String> SMELTING = new LinkedHashMap<>(Map.of(
            "minecraft:raw_iron", "minecraft:iron_ingot",
            "minecraft:iron_ore", "minecraft:iron_ingot",
            "minecraft:raw_gold", "minecraft:gold_ingot",
            "minecraft:gold_ore", "minecraft:gold_ingot",
            "minecraft:raw_copper", "minecraft:copper_ingot",
            "minecraft:copper_ore", "minecraft:copper_ingot"));
    /** Fuels: item id -> burn ticks. */
    public static final Map<String, Integer> FUEL = new LinkedHashMap<>(Map.of(
            "minecraft:coal", 1600,
            "minecraft:charcoal", 1600,
            "minecraft:coal_block", 16000,
            "minecraft:lava_bucket", 20000));
    private static final int COOK_TIME_TOTAL = 200;

    /** inventory: 0 input, 1 fuel, 2 output. */
    protected class_2371<class_1799> field_11984 = class_2371.method_10213(3, class_1799.field_8037);
    int burnTime;
    int fuelTime;
    int cookTime;

    public class_2609(class_2338 pos, class_2680 state) {
        super(pos, state);
    }

    @Override
    public int method_5439() {
        return field_11984.size();
    }

    @Override
    public class_1799 method_5438(int slot) {
        return field_11984.get(slot);
    }

    @Override
    public void method_5447(int slot, class_1799 stack) {
        field_11984.set(slot, stack);
    }

    /** getDisplayName. */
    @Override
    public class_2561 method_5476() {
        return class_2561.method_43470("Furnace");
    }

    /** createMenu: the furnace screen over this furnace's slots. */
    @Override
    public class_1703 method_17357(int syncId, class_1661 playerInventory, class_1657 player) {
        return new class_3858(syncId, playerInventory, this);
    }

    private boolean isBurning() {
        return burnTime > 0;
    }

    private static String idOf(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    private static class_8786<class_1799> findRecipe(class_1799 input) {
        String out = SMELTING.get(idOf(input));
        if (out == null) return null;
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60654(out));
        if (item == null || item == class_1802.field_8162) return null;
        return new class_8786<>(class_2960.method_60654(out + "_from_smelting"), new class_1799(item));
    }

    /** tick(world, pos, state, furnace): one game tick of burning and cooking. */
    public static void method_31651(class_1937 world, class_2338 pos, class_2680 state, class_2609 blockEntity) {
        if (blockEntity.isBurning()) blockEntity.burnTime--;
        class_1799 fuel = blockEntity.field_11984.get(1);
        class_1799 input = blockEntity.field_11984.get(0);
        boolean hasInput = !input.method_7960();
        boolean hasFuel = !fuel.method_7960();
        if (blockEntity.isBurning() || hasFuel && hasInput) {
            class_8786<class_1799> recipe = hasInput ? findRecipe(input) : null;
            class_5455 registries = world.method_30349();
            if (!blockEntity.isBurning() && method_11192(registries, recipe, blockEntity.field_11984, 64)) {
                blockEntity.burnTime = FUEL.getOrDefault(idOf(fuel), 0);
                blockEntity.fuelTime = blockEntity.burnTime;
                if (blockEntity.isBurning()) {
                    fuel.method_7934(1);
                    if (fuel.method_7960()) blockEntity.field_11984.set(1, class_1799.field_8037);
                }
            }
            if (blockEntity.isBurning() && method_11192(registries, recipe, blockEntity.field_11984, 64)) {
                blockEntity.cookTime++;
                if (blockEntity.cookTime == COOK_TIME_TOTAL) {
                    blockEntity.cookTime = 0;
                    method_11203(registries, recipe, blockEntity.field_11984, 64);
                }
            } else {
                blockEntity.cookTime = 0;
            }
        } else if (blockEntity.cookTime > 0) {
            blockEntity.cookTime = Math.max(blockEntity.cookTime - 2, 0);
        }
    }

    /** canAcceptRecipeOutput (intermediary method_11192): the recipe applies and its result fits in the output slot. */
    private static boolean method_11192(class_5455 registries, class_8786<class_1799> recipe, class_2371<class_1799> slots, int count) {
        if (slots.get(0).method_7960() || recipe == null) return false;
        class_1799 result = recipe.value();
        class_1799 output = slots.get(2);
        if (output.method_7960()) return true;
        if (!output.method_31574(result.method_7909())) return false;
        return output.method_7947() < count && output.method_7947() < output.method_7914();
    }

    /** craftRecipe (intermediary method_11203): moves one input into the output slot (the Meltan mixin injects right after this call). */
    private static boolean method_11203(class_5455 registries, class_8786<class_1799> recipe, class_2371<class_1799> slots, int count) {
        if (!method_11192(registries, recipe, slots, count)) return false;
        class_1799 output = slots.get(2);
        if (output.method_7960()) {
            slots.set(2, recipe.value().method_7972());
        } else {
            output.method_7933(1);
        }
        class_1799 input = slots.get(0);
        input.method_7934(1);
        if (input.method_7960()) slots.set(0, class_1799.field_8037);
        return true;
    }
}
