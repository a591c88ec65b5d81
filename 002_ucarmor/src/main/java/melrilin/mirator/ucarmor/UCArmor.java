/*
 * Common entry point: it registers the boots, the data components and the other items, subscribes
 * two listeners to the same battle-fainted event, and registers both timer payload types.
 * LegendaryServerNetworking is registered only when the loader's environment type is not CLIENT,
 * so the join send and refresh answers are set up only on a dedicated server.
 */
package melrilin.mirator.ucarmor;

import melrilin.mirator.ucarmor.Armor.SpeedBoots;
import melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload.LegendaryServerNetworking;
import melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload.LegendaryTimePayload;
import melrilin.mirator.ucarmor.HUD.LegendaryTimerPayload.RequestLegendaryTimePayload;
import melrilin.mirator.ucarmor.HoohItem.HoohItem;
import melrilin.mirator.ucarmor.HoohItem.HoohListeners;
import melrilin.mirator.ucarmor.LugiaItem.LugiaItem;
import melrilin.mirator.ucarmor.LugiaItem.LugiaListeners;
import melrilin.mirator.ucarmor.PokeWipe.PokeWipeItem;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UCArmor implements ModInitializer {
	public static final String MOD_ID = "ucarmor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		SpeedBoots.register();
		// Loads ModComponents, whose static initializers register the orb components.
		ModComponents.register();
		LugiaItem.register();
		CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.NORMAL, LugiaListeners::onPlayerKillPokemon);
		HoohItem.register();
		CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.NORMAL, HoohListeners::onPlayerKillPokemon);
		PokeWipeItem.register();
		// Both payload types are registered on every side so they can be encoded and decoded
		// wherever they travel. The later calls inside LegendaryServerNetworking hit the guard
		// flags and do nothing.
		LegendaryTimePayload.registerCommon();
		RequestLegendaryTimePayload.registerCommon();
		LOGGER.info("[UCArmor] initialized");

		if (FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT)
			return;

    	LegendaryServerNetworking.register();
	}
}
