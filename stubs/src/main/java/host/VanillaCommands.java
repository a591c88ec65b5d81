// Stand-in for the few vanilla server commands a user or the mods need here (give with item[component=value], op,
// time, weather, attribute ... get), for Cobblemon's "spawnpokemonat <x> <y> <z> <properties>" (a wild Pokémon) and
// for the LuckPerms "lp user <name> permission set <node> [true|false]" console command. Each needs op level 2.
package host;

import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9290;
import net.minecraft.class_9331;
import net.minecraft.class_9334;
import net.minecraft.class_5134;

final class VanillaCommands {
    private VanillaCommands() {
    }

    static void register(CommandDispatcher<class_2168> dispatcher, Host host) {
        dispatcher.register(class_2170.method_9247("give").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("targets", class_2186.method_9305())
                        .then(class_2170.method_9244("item", StringArgumentType.greedyString()).executes(ctx -> {
                            class_3222 target = class_2186.method_9315(ctx, "targets");
                            String[] args = StringArgumentType.getString(ctx, "item").split(" ");
                            int count = args.length > 1 ? Integer.parseInt(args[1]) : 1;
                            // item[lore=line|line] sets the lore lines, as the game's item[lore=[...]] does; another
                            // item[component=value,...] takes a whole number as an int, anything else as a string
                            String[] item = args[0].split("\\[", 2);
                            class_1799 stack = new class_1799(Host.item(item[0]), count);
                            if (item.length > 1 && item[1].startsWith("lore=")) {
                                List<class_2561> lore = new ArrayList<>();
                                for (String line : item[1].substring(5).replaceAll("]$", "").split("\\|")) lore.add(class_2561.method_43470(line));
                                stack.method_57379(class_9334.field_49632, new class_9290(lore));
                            } else if (item.length > 1) {
                                for (String component : item[1].replaceAll("]$", "").split(",")) {
                                    String[] kv = component.split("=", 2);
                                    @SuppressWarnings("unchecked")
                                    class_9331<Object> type = (class_9331<Object>) class_7923.field_49658.method_10223(class_2960.method_60654(kv[0]));
                                    stack.method_57379(type, kv[1].matches("-?\\d+") ? (Object) Integer.valueOf(kv[1]) : kv[1]);
                                }
                            }
                            target.method_31548().method_7394(stack);
                            return feedback(ctx, "Gave " + count + " [" + item[0] + "] to " + target.method_5477().getString());
                        }))));
        dispatcher.register(class_2170.method_9247("op").requires(s -> s.method_9259(3))
                .then(class_2170.method_9244("targets", class_2186.method_9305()).executes(ctx -> {
                    class_3222 target = class_2186.method_9315(ctx, "targets");
                    target.permissionLevel = 4;
                    return feedback(ctx, "Made " + target.method_5477().getString() + " a server operator");
                })));
        dispatcher.register(class_2170.method_9247("time").requires(s -> s.method_9259(2))
                .then(class_2170.method_9247("set").then(class_2170.method_9244("time", StringArgumentType.word()).executes(ctx -> {
                    // Only a bare tick count parses here, and only the overworld changes; vanilla
                    // time set also takes day, night, noon, midnight and values such as 1d, which
                    // make Long.parseLong throw.
                    host.server.getOverworld().setTimeOfDay(Long.parseLong(StringArgumentType.getString(ctx, "time")));
                    return feedback(ctx, "Set the time to " + StringArgumentType.getString(ctx, "time"));
                }))));
        dispatcher.register(class_2170.method_9247("weather").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("type", StringArgumentType.word()).executes(ctx -> {
                    String type = StringArgumentType.getString(ctx, "type");
                    // Any word is accepted: "clear" stops rain, "thunder" sets rain and thunder,
                    // and any other word, "snow" say, sets rain; vanilla accepts only clear, rain
                    // and thunder.
                    host.server.getOverworld().setWeather(!type.equals("clear"), type.equals("thunder"));
                    return feedback(ctx, "Set the weather to " + type);
                })));
        dispatcher.register(class_2170.method_9247("attribute").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .then(class_2170.method_9244("attribute", StringArgumentType.greedyString()).executes(ctx -> {
                            class_3222 target = class_2186.method_9315(ctx, "target");
                            String id = StringArgumentType.getString(ctx, "attribute").replaceFirst(" get$", "");
                            // Only the one attribute compared here is known, and only its value is
                            // read; vanilla attribute takes any registered attribute and also has
                            // base and modifier subcommands.
                            if (!class_5134.field_23719.method_40230().orElseThrow().method_29177().toString().equals(id)) {
                                ctx.getSource().method_9213(class_2561.method_43470("Unknown attribute " + id));
                                return 0;
                            }
                            return feedback(ctx, "Value of attribute " + id + " for " + target.method_5477().getString() + " is "
                                    + target.getAttributeValue(class_5134.field_23719));
                        }))));
        dispatcher.register(class_2170.method_9247("spawnpokemonat").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("where", StringArgumentType.greedyString()).executes(ctx -> {
                    String[] args = StringArgumentType.getString(ctx, "where").split(" ", 4);
                    PokemonEntity entity = PokemonProperties.Companion.parse(args[3]).createEntity(host.server.getOverworld());
                    entity.method_5808(Double.parseDouble(args[0]), Double.parseDouble(args[1]), Double.parseDouble(args[2]), 0F, 0F);
                    host.server.getOverworld().method_8649(entity);
                    return 1;
                })));
        dispatcher.register(class_2170.method_9247("lp").requires(s -> s.method_9259(4))
                .then(class_2170.method_9247("user").then(class_2170.method_9244("user", StringArgumentType.word())
                        .then(class_2170.method_9247("permission").then(class_2170.method_9244("change", StringArgumentType.greedyString()).executes(ctx -> {
                            class_3222 target = host.player(StringArgumentType.getString(ctx, "user"));
                            String[] args = StringArgumentType.getString(ctx, "change").split(" ");
                            // args[0] is never read, so "unset node" sets the node to true just as
                            // "set node" does, unlike LuckPerms, where unset removes it; a missing
                            // value counts as true.
                            boolean value = args.length < 3 || Boolean.parseBoolean(args[2]);
                            Host.setPermission(target, args[1], value);
                            return feedback(ctx, args[1] + " set to " + value + " for " + target.method_5477().getString());
                        }))))));
    }

    private static int feedback(CommandContext<class_2168> ctx, String message) {
        ctx.getSource().method_9226(() -> class_2561.method_43470(message), true);
        return 1;
    }
}
