/*
 * Registers a command that plays a named sound to one chosen player. The name comes from a
 * single-word argument and is looked up in the sound registry at run time. Only a name that
 * resolves to a registered sound gets played. Otherwise the caller gets an error and the command
 * returns 0. Access is controlled by the permission node checked in requires().
 */
package fr.mirator.ucgeneralfabric.Commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import me.lucko.fabric.api.permissions.v0.Permissions;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public class PlaySoundCommand {

    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> registerCommand(dispatcher));
    }

    /**
     * Unlike the other command classes, this method is public, so it can also be called directly
     * with a dispatcher instead of going through register().
     */
    public static void registerCommand(CommandDispatcher<class_2168> dispatcher) {

        // Full syntax is the literal, then a player, then a sound. Both arguments are required,
        // because the only executes() sits on the sound node.
        dispatcher.register(class_2170.method_9247("ucgeneralfabric-playsound")
                .requires(source -> Permissions.check(source, "ucgeneralfabric.playsound"))
                .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("sound", StringArgumentType.word())
                                .executes(ctx -> {
                                    // The player argument resolves to a single online player. If
                                    // it matches nobody, this call throws and Brigadier reports
                                    // the error.
                                    class_3222 target = class_2186.method_9315(ctx, "player");
                                    String soundName = StringArgumentType.getString(ctx, "sound");

                                    // The registry lookup gives an Optional. An unknown name
                                    // becomes null here and stops the command with an error.
                                    class_3414 sound = class_7923.field_41172.method_17966(class_2960.method_60654(soundName)).orElse(null);
                                    if (sound == null) {
                                        ctx.getSource().method_9213(class_2561.method_43470("§cSon inconnu : " + soundName));
                                        // Returning 0 marks the run as failed to Brigadier, in
                                        // contrast with the 1 returned after a sound plays.
                                        return 0;
                                    }

                                    // The sound is played through the target player object at
                                    // neutral volume and pitch of 1.0, in the category passed as
                                    // the second argument.
                                    target.method_17356(
                                            sound,
                                            class_3419.field_15248, // SoundSource
                                            1.0F, // Volume
                                            1.0F  // Pitch
                                    );

                                    return 1;
                                }))));
    }
}
