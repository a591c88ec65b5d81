/*
 * Builds one item when the class loads, with a stack size of 1, a fixed display name and one
 * attribute modifier of 0.5, and register() then adds it to a registry under ucarmor:speed_boots
 * and to one creative item group. The item object exists before register() runs, so UCArmorClient
 * can attach its renderer to SPEED_BOOTS whenever it likes. register() still has to run during
 * startup for the item to be usable in game.
 */
package melrilin.mirator.ucarmor.Armor;

import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1304;
import net.minecraft.class_1322;
import net.minecraft.class_1738;
import net.minecraft.class_1740;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9334;

public final class SpeedBoots {

	public static final class_2960 ID = class_2960.method_60655("ucarmor", "speed_boots");
	/**
	 * The two method_57349 calls attach data components to the item settings, so the name and the
	 * modifier come with the item itself rather than being set on each stack. The modifier has its
	 * own id, ucarmor:speed_boots_bonus, and applies only in the slot group built from
	 * class_1304.field_6166.
	 */
	public static final class_1792 SPEED_BOOTS =
			new class_1738(
					class_1740.field_7897, // Matériau de base
					class_1738.class_8051.field_41937,
					new class_1792.class_1793()
							.method_7889(1)
							// ---- Custom name "Bottes de Vitesse" ----
							.method_57349(class_9334.field_49631, class_2561.method_43470("§fBottes de Vitesse"))
							// ---- Modificateur de vitesse personnalisé ----
							.method_57349(
									class_9334.field_49636,
									class_9285.method_57480()
											.method_57487(
													class_5134.field_23719,
													new class_1322(
															class_2960.method_60655("ucarmor", "speed_boots_bonus"),
															0.5,
															class_1322.class_1323.field_6330
													),
													class_9274.method_59524(class_1304.field_6166)
											)
											.method_57486()
							)
	);

	public static void register() {
		class_2378.method_10230(class_7923.field_41178, ID, SPEED_BOOTS);
		// The lambda runs whenever the group's entries are built and adds the boots after the
		// entries already there.
		ItemGroupEvents.modifyEntriesEvent(class_7706.field_41060)
				.register(entries -> entries.method_45421(SPEED_BOOTS));
	}

	private SpeedBoots() {}
}
