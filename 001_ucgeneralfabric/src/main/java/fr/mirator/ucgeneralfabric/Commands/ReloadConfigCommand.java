/*
 * Registers a permission-gated command that reloads the plugin's configuration classes one after
 * another in a fixed order, then reports success. The success message also shows the server name
 * from the freshly reloaded ServerNameConfig.
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;

import fr.mirator.ucgeneralfabric.Config.Config;
import fr.mirator.ucgeneralfabric.Config.DittoConfig;
import fr.mirator.ucgeneralfabric.Config.HuntRecompenseConfig;
import fr.mirator.ucgeneralfabric.Config.KitsConfig;
import fr.mirator.ucgeneralfabric.Config.LegendarySpawnConfig;
import fr.mirator.ucgeneralfabric.Config.MeltanFurnaceConfig;
import fr.mirator.ucgeneralfabric.Config.PokedexRewardsConfig;
import fr.mirator.ucgeneralfabric.Config.PokemonLootTypesConfig;
import fr.mirator.ucgeneralfabric.Config.ServerNameConfig;
import fr.mirator.ucgeneralfabric.Config.ShopConfig;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

public class ReloadConfigCommand {
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    private static void registerCommand(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("ucgeneralfabric-reload")
                .requires(source -> Permissions.check(source, "ucgeneralfabric.reload"))
                .executes(context -> {
                    // The calls run in sequence. If one throws, the later reloads are skipped and
                    // neither message is sent.
                    Config.reload();
                    // ServerNameConfig is reloaded before 363 reads server_name, so the reply
                    // shows the new value.
                    ServerNameConfig.reload();
                    LegendarySpawnConfig.reload();
                    PokedexRewardsConfig.reload();
                    KitsConfig.reload();
                    ShopConfig.reload();
                    MeltanFurnaceConfig.reload();
                    DittoConfig.reload();
                    PokemonLootTypesConfig.reload();
                    HuntRecompenseConfig.reload();

                    context.getSource().method_45068(class_2561.method_43470("§aConfiguration UC-GeneralFabric rechargée avec succès."));
                    context.getSource().method_45068(class_2561.method_43470("§aServeur acctuel : §f"+ServerNameConfig.INSTANCE.server_name));

                    return 1;
                }));
    }

}
