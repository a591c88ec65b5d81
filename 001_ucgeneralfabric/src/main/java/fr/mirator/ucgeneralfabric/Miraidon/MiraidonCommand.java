/*
 * Registers a permission-gated command that reports the biomes stored for a chosen online player
 * and grants a one-time reward. The count and list come from MiraidonBDD, which the biome
 * scheduler fills. Every message goes to the target player, not to whoever ran the command. When
 * the stored count reaches 115 and no reward is recorded yet, the taken flag is written first.
 * Then two server commands run: a broadcast and a Pokémon give.
 */
package fr.mirator.ucgeneralfabric.Miraidon;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import fr.mirator.ucgeneralfabric.Main;
import fr.mirator.ucgeneralfabric.Utils.PlayerUtils;

import java.util.List;
import java.util.stream.Collectors;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class MiraidonCommand
{
    public static void register()
    {
        // The command is added through the registration callback, so register() must be called
        // before the server builds its command tree.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }
    private static void registerCommand(CommandDispatcher<class_2168> dispatcher)
    {
        dispatcher.register(
                LiteralArgumentBuilder.<class_2168>literal("miraidon-biome")
                        .requires(src -> Permissions.check(src, "ucgeneralfabric.command.miraidon-biome"))
                        .then(class_2170.method_9244("target", class_2186.method_9305())
                                .executes(ctx ->
                                {
                                    class_3222 target = class_2186.method_9315(ctx, "target");
                                    String targetName = target.method_5477().getString();

                                    List<String> biomes = MiraidonBDD.getVisitedBiomes(targetName);
                                    int count = biomes.size();
                                    PlayerUtils.sendHexMessage(target, "");
                                    PlayerUtils.sendHexMessage(target, "#979CE8Nombre de biomes déjà découverts : #564DE8" + count + "#979CE8 / 115");

                                    // With no stored biomes the command stops here, so the reward
                                    // check below is never reached for such a player.
                                    if (biomes.isEmpty())
                                    {
                                        target.method_7353(class_2561.method_30163("§cAucun biome découvert pour le moment. Baladez vous dans les maps pour en découvrir."), false);
                                        return 1;
                                    }
                                    // Two namespaces are stripped and underscores become spaces,
                                    // so "terralith:moonlight_grove" shows as "moonlight grove".
                                    // Other namespaces keep their prefix.
                                    String formatted = biomes.stream()
                                            .map(b -> b.replace("minecraft:", "")
                                                    .replace("terralith:", "")
                                                    .replace("_", " "))
                                            .collect(Collectors.joining("§f,#979CE8 "));

                                    PlayerUtils.sendHexMessage(target, "#564DE8Biomes : #979CE8" + formatted);

                                    PlayerUtils.sendHexMessage(target, "");

                                    // The threshold is checked against getBiomeCount, not against
                                    // the size of the list shown above.
                                    if (MiraidonBDD.getBiomeCount(targetName) >= 115 && !(MiraidonBDD.hasTakenReward(targetName)))
                                    {
                                        // The flag is stored before the commands run, so running
                                        // this command again cannot hand out the reward a second
                                        // time, even if a command below fails.
                                        MiraidonBDD.setTakenReward(targetName, true);
                                        Main.SERVER.method_3734().method_44252(Main.SERVER.method_3739(), "bv " + "\ue120" + " #564DE8" + targetName + " #979CE8a accompli l'objectif de #564DE8Miraidon #979CE8en explorant les biomes du monde !");
                                        PlayerUtils.sendHexMessage(target, " #979CE8Félicitation ! Vous avez réuni toutes les conditons pour recevoir Miraidon !");
                                        Main.SERVER.method_3734().method_44252(Main.SERVER.method_3739(), "pokegive-uc " + targetName + " Miraidon");
                                    }

                                    return 1;
                                })
                        )
        );
    }
}
