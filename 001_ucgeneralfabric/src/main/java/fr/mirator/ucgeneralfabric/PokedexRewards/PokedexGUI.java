/*
 * Builds and opens a five-row chest menu with twenty Pokédex reward tiers, from 5% to 100%. Each
 * tier is a button whose lore and state come from the player's completion percentage and
 * PokedexBDD. Clicking a reached, unclaimed tier closes the menu and runs that tier's commands
 * from PokedexRewardsConfig. It then records the claim and confirms it in chat. States are
 * computed when the menu is built, so a change shows only after reopening.
 */
package fr.mirator.ucgeneralfabric.PokedexRewards;

import ca.landonjw.gooeylibs2.api.UIManager;
import ca.landonjw.gooeylibs2.api.button.Button;
import ca.landonjw.gooeylibs2.api.button.GooeyButton;
import ca.landonjw.gooeylibs2.api.page.GooeyPage;
import ca.landonjw.gooeylibs2.api.template.types.ChestTemplate;

import com.cobblemon.mod.common.CobblemonItems;

import fr.mirator.ucgeneralfabric.Config.PokedexRewardsConfig;
import fr.mirator.ucgeneralfabric.Main;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3902;
import net.minecraft.class_9290;
import net.minecraft.class_9334;

public class PokedexGUI
{
    public static void display(class_3222 player)
    {
        // A filler button with a blank name, for every slot the later set calls do not replace.
        Button vitre = GooeyButton.builder()
                .display(new class_1799(class_1802.field_8871))
                .with(class_9334.field_49631, class_2561.method_30163(" "))
                .build();

        Button close = GooeyButton.builder()
                .display(new class_1799(class_2246.field_10499))
                .with(class_9334.field_49631, class_2561.method_30163("§cFermer"))
                .onClick(action -> UIManager.closeUI(player))
                .build();

        // The info lore shows Main.implementedPokemonNumber, the same divisor used to compute the
        // completion percentage.
        Button informations = GooeyButton.builder()
                .display(new class_1799(class_2246.field_10327))
                .with(class_9334.field_49631, class_2561.method_30163(" §eInformations : "))
                .with(class_9334.field_49632, new class_9290(List.of(
                        class_2561.method_43470(" "),
                        class_2561.method_43470("§7Seul les Pokémons §f§nà votre DO§r §7sont pris en compte"),
                        class_2561.method_43470("§7Nombres de Pokémon implémentés : §f" + Main.implementedPokemonNumber),
                        class_2561.method_43470(" "),
                        class_2561.method_43470("§7Au fur et à mesure des mises à jour,"),
                        class_2561.method_43470("§7ce nombre peut augmenté.")
                )))
                .build();

        // The reward text passed to each button is for display only. What a claim actually gives
        // comes from the commands configured for that percent.
        Button ball5  = createRewardButton(player, 5,  new class_1799(CobblemonItems.POKE_BALL), "15.000$");
        Button ball10 = createRewardButton(player, 10, new class_1799(CobblemonItems.PREMIER_BALL), "x1 Master Ball\nx1 Clef Rare");

        Button ball15 = createRewardButton(player, 15, new class_1799(CobblemonItems.LUXURY_BALL), "x1 Clef Légendaire");
        Button ball20 = createRewardButton(player, 20, new class_1799(CobblemonItems.CITRINE_BALL), "x1 Sulfura\nx1 Clef Rare");

        Button ball25 = createRewardButton(player, 25, new class_1799(CobblemonItems.VERDANT_BALL), "x1 Cookie Random Shiny");
        Button ball30 = createRewardButton(player, 30, new class_1799(CobblemonItems.ROSEATE_BALL), "x1 Clef Mythique\nx1 Clef Rare");

        Button ball35 = createRewardButton(player, 35, new class_1799(CobblemonItems.SLATE_BALL), "x2 Master Ball");
        Button ball40 = createRewardButton(player, 40, new class_1799(CobblemonItems.AZURE_BALL), "x1 Artikodin\nx1 Clef Rare");

        Button ball45 = createRewardButton(player, 45, new class_1799(CobblemonItems.HEAL_BALL), "x1 Ditto Random");
        Button ball50 = createRewardButton(player, 50, new class_1799(CobblemonItems.LUXURY_BALL), "x1 MégaGemme Aléatoire\nx1 Clef Rare");

        Button ball55 = createRewardButton(player, 55, new class_1799(CobblemonItems.SPORT_BALL), "x1 Cookie Random Shiny");
        Button ball60 = createRewardButton(player, 60, new class_1799(CobblemonItems.NET_BALL), "x1 Electhor\nx1 Clef Rare");

        Button ball65 = createRewardButton(player, 65, new class_1799(CobblemonItems.DIVE_BALL), "x1 Clef Mythique");
        Button ball70 = createRewardButton(player, 70, new class_1799(CobblemonItems.REPEAT_BALL), "x5 Master Ball\nx1 Clef Rare");

        Button ball75 = createRewardButton(player, 75, new class_1799(CobblemonItems.TIMER_BALL), "x1 Plaque Arceus Aléatoire");
        Button ball80 = createRewardButton(player, 80, new class_1799(CobblemonItems.QUICK_BALL), "x2 Cookie Random Shiny\nx1 Clef Rare");

        Button ball85 = createRewardButton(player, 85, new class_1799(CobblemonItems.BEAST_BALL), "x1 AshCap");
        Button ball90 = createRewardButton(player, 90, new class_1799(CobblemonItems.GREAT_BALL), "x655 Tokens\nx1 Clef Rare");

        Button ball95 = createRewardButton(player, 95, new class_1799(CobblemonItems.ULTRA_BALL), "x2 Plaque Arceus Aléatoire");
        Button ball100 = createRewardButton(player, 100, new class_1799(CobblemonItems.MASTER_BALL), "x1 Patch Talent\nx1 Clef Rare");

        // Five rows of nine give slots 0 to 44, each numbered row times nine plus column, counting
        // from zero.
        ChestTemplate.Builder template = ChestTemplate.builder(5);

        // fill runs before the set calls, so each button set below replaces the filler in its
        // slot.
        template.fill(vitre);

        // Slot 10 is row 1, column 1 (1×9+1). Rows 1 and 2 each hold seven tiers, and row 3 holds
        // the last six, in slots 28 to 33.
        template.set(10, ball5);
        template.set(11, ball10);
        template.set(12, ball15);
        template.set(13, ball20);
        template.set(14, ball25);
        template.set(15, ball30);
        template.set(16, ball35);

        template.set(19, ball40);
        template.set(20, ball45);
        template.set(21, ball50);
        template.set(22, ball55);
        template.set(23, ball60);
        template.set(24, ball65);
        template.set(25, ball70);

        template.set(28, ball75);
        template.set(29, ball80);
        template.set(30, ball85);
        template.set(31, ball90);
        template.set(32, ball95);
        template.set(33, ball100);

        // Slot 40 is the middle of the bottom row (4×9+4); slot 8 is the top right corner.
        template.set(40, close);

        template.set(8, informations);


        GooeyPage page = GooeyPage.builder()
                .template(template.build())
                .title("Pokédex Rewards - §c" + PokedexListeners.getPokedexCompletionPercent(player) + "%")
                .build();

        UIManager.openUIForcefully(player, page);
    }

    private static Button createRewardButton(class_3222 player, int percent, class_1799 icon, String recompenses)
    {
        String playerName = player.method_5477().getString();
        // Each button reads the percentage and its claim flag once, so with the title, building
        // the menu computes completion twenty-one times.
        int playerPercentage = PokedexListeners.getPokedexCompletionPercent(player);
        boolean alreadyClaimed = PokedexBDD.hasPlayerReward(playerName, percent);
        String canTake;
        // A tier above the player's percentage shows as locked even if a claim is stored for it.
        // Below that, a stored claim shows as collected and anything else as claimable.
        if (playerPercentage < percent)
        {
            canTake = "§c✖ Pas encore débloqué";
        } else if (alreadyClaimed)
        {
            canTake = "§a✔ Déjà récupéré";
        } else
        {
            canTake = "§6✿ Peut être récupéré";
        }
        List<class_2561> loreLines = new ArrayList<>();
        loreLines.add(class_2561.method_43470(" "));
        // Each newline-separated line of reward text becomes its own lore line. The lines sit
        // between blank lines, followed by the state line.
        for (String line : recompenses.split("\n"))
        {
            loreLines.add(class_2561.method_43470("§f - " + line));
        }
        loreLines.add(class_2561.method_43470(" "));
        loreLines.add(class_2561.method_43470(canTake));

        return GooeyButton.builder()
                .display(icon)
                .with(class_9334.field_49631, class_2561.method_43470("§7Récompense " + percent + "%"))
                .with(class_9334.field_49638, class_3902.field_17274)
                .with(class_9334.field_49632, new class_9290(loreLines))
                .onClick(action ->
                {
                    // The click checks the stored claim again, so clicking a menu opened before a
                    // claim does nothing. It still compares against the percentage captured when
                    // the button was built.
                    if (playerPercentage >= percent && !PokedexBDD.hasPlayerReward(playerName, percent))
                    {
                        UIManager.closeUI(player);
                        executeCommandsForPercent(player, percent);
                        PokedexBDD.setPlayerPercent(playerName, percent, 1);
                        player.method_7353(class_2561.method_43470("\ue127 §fRécompense §c" + percent + "% §frécupérée !"), false);
                    }
                })
                .build();
    }
    private static void executeCommandsForPercent(class_3222 player, int percent)
    {
        // Each command configured for the percent runs with {player} replaced by the player's
        // name. The player's server supplies the command manager, while Main.SERVER supplies the
        // command source.
        for (String cmd : PokedexRewardsConfig.getCommandsForPercent(percent))
        {
            Objects.requireNonNull(player.method_5682())
                    .method_3734()
                    .method_44252(Main.SERVER.method_3739(), cmd.replace("{player}", player.method_5477().getString()));
        }
    }
}
