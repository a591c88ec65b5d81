/*
 * Server-side entry point for the mod. onInitialize loads the config classes, opens the database
 * and registers commands and event listeners. It then attaches a SERVER_STARTED handler and a
 * SERVER_STOPPING handler to the server lifecycle. The start handler saves the server, requires
 * BEconomy, refreshes the stored legendary spawn timestamp and database rows, and starts
 * schedulers according to the configured server name. The stop handler clears this server's spawn
 * state, closes the database and shuts down the five executors. Shared runtime state sits in
 * public static fields, several of which stay empty or null until the server has started.
 */
package fr.mirator.ucgeneralfabric;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.pokemon.Species;

import fr.mirator.ucgeneralfabric.AncienLuckPerms1122.CommandsAncienLuckperms;
import fr.mirator.ucgeneralfabric.Chunk.ChunkDebugLogs;
import fr.mirator.ucgeneralfabric.Commands.ChunkStatsCommand;
import fr.mirator.ucgeneralfabric.Commands.ExCommandIfMoneyCommand;
import fr.mirator.ucgeneralfabric.Commands.GiveHuntRecompenseCommand;
import fr.mirator.ucgeneralfabric.Commands.GiveKeyVote;
import fr.mirator.ucgeneralfabric.Commands.GiveRandomLegendaryCommand;
import fr.mirator.ucgeneralfabric.Commands.GiveRandomMegaGemmeCommand;
import fr.mirator.ucgeneralfabric.Commands.GiveRandomPlaqueArceusCommand;
import fr.mirator.ucgeneralfabric.Commands.GiveRandomTeraCommand;
import fr.mirator.ucgeneralfabric.Commands.GiveRandomZeliteCommand;
import fr.mirator.ucgeneralfabric.Commands.InfoTeamCommand;
import fr.mirator.ucgeneralfabric.Commands.NBTItemInfoCommand;
import fr.mirator.ucgeneralfabric.Commands.OpenArceusPlatesCommand;
import fr.mirator.ucgeneralfabric.Commands.OpenMewCommand;
import fr.mirator.ucgeneralfabric.Commands.PlaySoundCommand;
import fr.mirator.ucgeneralfabric.Commands.PlaytimeCommand;
import fr.mirator.ucgeneralfabric.Commands.ProxyBroadcastMessage;
import fr.mirator.ucgeneralfabric.Commands.RandomShinyCommand;
import fr.mirator.ucgeneralfabric.Commands.ReloadConfigCommand;
import fr.mirator.ucgeneralfabric.Commands.TokensCommand;
import fr.mirator.ucgeneralfabric.Commands.UCPokegiveCommande;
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
import fr.mirator.ucgeneralfabric.Database.DatabaseManager;
import fr.mirator.ucgeneralfabric.DittoTransform.DittoTransformListeners;
import fr.mirator.ucgeneralfabric.Economy.GivemoneyCommand;
import fr.mirator.ucgeneralfabric.Economy.JoinServer;
import fr.mirator.ucgeneralfabric.Economy.MoneyCommand;
import fr.mirator.ucgeneralfabric.Economy.PayCommand;
import fr.mirator.ucgeneralfabric.Kits.KitCommand;
import fr.mirator.ucgeneralfabric.Kits.KitNewbies;
import fr.mirator.ucgeneralfabric.Legendary.CheckIfLegendaryCanSpawnCommand;
import fr.mirator.ucgeneralfabric.Legendary.CheckSpawnsLegendaryCommand;
import fr.mirator.ucgeneralfabric.Legendary.LegendaryBDD;
import fr.mirator.ucgeneralfabric.Legendary.SchedulersLegendary;
import fr.mirator.ucgeneralfabric.Legendary.TimeToSpawn;
import fr.mirator.ucgeneralfabric.LimitTilesEntity.TilesEntityListeners;
import fr.mirator.ucgeneralfabric.Listeners.PlayerJoinServer;
import fr.mirator.ucgeneralfabric.Loots.PokemonCaptureLoot;
import fr.mirator.ucgeneralfabric.Loots.PokemonKillLoot;
import fr.mirator.ucgeneralfabric.Mew.MewSpawnChanger;
import fr.mirator.ucgeneralfabric.Miraidon.MiraidonCommand;
import fr.mirator.ucgeneralfabric.Miraidon.MiraidonScheduler;
import fr.mirator.ucgeneralfabric.Patch.RecallPokemonOnDisconnect;
import fr.mirator.ucgeneralfabric.PatchIVS.LegendaryCapture;
import fr.mirator.ucgeneralfabric.PokedexRewards.PokedexCancelPokemonOwnered;
import fr.mirator.ucgeneralfabric.PokedexRewards.PokedexCommand;
import fr.mirator.ucgeneralfabric.PokedexRewards.PokedexListeners;
import fr.mirator.ucgeneralfabric.PokemonAnnouncer.PokemonListeners;
import fr.mirator.ucgeneralfabric.PokemonEvent.PokemonRemoveDuplicateOnChangeServer;
import fr.mirator.ucgeneralfabric.PokemonEvent.PokemonSendOutEvent;
import fr.mirator.ucgeneralfabric.Proxy.PlayerList;
import fr.mirator.ucgeneralfabric.Proxy.ServersInformations;
import fr.mirator.ucgeneralfabric.RTP.RTPCommand;
import fr.mirator.ucgeneralfabric.RTP.RTPPlayerConnectListener;
import fr.mirator.ucgeneralfabric.Ranch.CheckBreedCommand;
import fr.mirator.ucgeneralfabric.Ranch.HatchCommand;
import fr.mirator.ucgeneralfabric.Ranch.PaturageCommand;
import fr.mirator.ucgeneralfabric.Ranch.RanchAddPokemonListener;
import fr.mirator.ucgeneralfabric.Ranch.RanchInteract;
import fr.mirator.ucgeneralfabric.Ranch.UnbreedCommand;
import fr.mirator.ucgeneralfabric.TeraShardDrop.TeraShardLootOnKill;
import fr.mirator.ucgeneralfabric.TokensShop.ShopCommand;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.LuckPermsProvider;
import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

import org.beconomy.api.BEconomy;
import org.beconomy.api.EconomyAPI;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Main implements ModInitializer {
    /**
     * Also names the logger, so every log line from LOGGER carries this id.
     */
    public static final String MOD_ID = "uc-generalfabric";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until the SERVER_STARTED handler runs. It is assigned before the economy check, so it
     * is set even when the economy is missing.
     */
    public static MinecraftServer SERVER;

    /**
     * Built from the namespace "uc-general" and the path "main", which differs from MOD_ID
     * "uc-generalfabric".
     */
    public static final class_2960 IDENTIFIER = class_2960.method_60655("uc-general", "main");
    /**
     * Stays null unless BEconomy reports itself initialized when the server starts.
     */
    public static EconomyAPI economyService;

    /**
     * Its size at server start is passed to TimeToSpawn.chooseRandomLegendaryTimestamp. An empty
     * list passes 0.
     */
    public static List<String> playerNames = new ArrayList<>();
    public static Map<String, Integer> serverPlayerCounts = new HashMap<>();
    /**
     * Holds ServerInfo entries under String keys. The map is created once and never replaced, but
     * its contents can change.
     */
    public static final Map<String, ServerInfo> SERVERS_INFO = new HashMap<>();

    /* SCHEDULERS */
    public static final ScheduledExecutorService schedulerRTP = Executors.newSingleThreadScheduledExecutor();

    public static final ScheduledExecutorService schedulerSnapshot = Executors.newSingleThreadScheduledExecutor();

    public static final ScheduledExecutorService schedulerSpawnPicker = Executors.newSingleThreadScheduledExecutor();

    public static final ScheduledExecutorService schedulerDoSpawn = Executors.newSingleThreadScheduledExecutor();

    public static final ScheduledExecutorService schedulerMiraidon = Executors.newSingleThreadScheduledExecutor();

    /**
     * Incremented by countImplementedPokemon on SERVER_STARTED, so it reads 0 before the
     * server has started.
     */
    public static int implementedPokemonNumber = 0;

    /**
     * An immutable list matched against the lowercased server name, so entries must be lowercase.
     * "spawn" is absent on purpose, because the start handler gives it its own branch.
     */
    public static List<String> allowedServersSpawnLegendaryAndRTP = List.of("survie1", "survie2", "survie3","survie4","ressources1","ressources2","nether");

    /**
     * Runs once at mod load, before any server exists. It registers callbacks only, so anything
     * needing SERVER or economyService must wait for the SERVER_STARTED handler.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("[uc-generalfabric] Initialisation du mod...");

        // All nine of these configs load before DatabaseManager.init. KitsConfig is the only
        // config loaded after it.
        Config.load();
        ServerNameConfig.load();
        LegendarySpawnConfig.load();
        PokedexRewardsConfig.load();
        MeltanFurnaceConfig.load();
        ShopConfig.load();
        DittoConfig.load();
        PokemonLootTypesConfig.load();
        HuntRecompenseConfig.load();

        // The SQLException is wrapped so it escapes onInitialize. The mod's initialization then
        // ends here and none of the registrations below take place.
        try {
            DatabaseManager.init();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        KitsConfig.load();

        // Each call attaches its own command or listener. Only the ancient LuckPerms commands
        // below receive the dispatcher directly in this class.
        PayCommand.register();
        MoneyCommand.register();
        GivemoneyCommand.register();
        PlayerList.registerPlayerNamesListener();
        ProxyBroadcastMessage.register();

        JoinServer.firstJoinSetEconomy();
        PlayerJoinServer.onPlayerJoinServer();
        RanchInteract.onRightClickPasture();
        RanchInteract.onBlockBreakPasture();
        RanchInteract.onBlockPlacePasture();
        RanchAddPokemonListener.onPlayerAddPokemonRanch();
        HatchCommand.register();
        PaturageCommand.register();
        UnbreedCommand.register();
        CheckBreedCommand.register();
        ReloadConfigCommand.register();
        CheckSpawnsLegendaryCommand.register();
        CheckIfLegendaryCanSpawnCommand.register();
        RTPCommand.register();
        PlayerList.registerPlayersCountListener();
        ServersInformations.registerServerInfoListener();
        RTPPlayerConnectListener.onPlayerJoinServer();
        UCPokegiveCommande.register();
        RandomShinyCommand.register();
        InfoTeamCommand.register();
        PokedexCancelPokemonOwnered.init();
        PokemonListeners.onPlayerCapturePokemon();
        PokemonListeners.onPlayerKillPokemon();
        PokedexListeners.init();
        PokedexCommand.register();
        GiveRandomMegaGemmeCommand.register();
        GiveRandomPlaqueArceusCommand.register();
        TilesEntityListeners.onPlayerBlockPose();
        GiveRandomTeraCommand.register();
        KitCommand.register();
        KitNewbies.onPlayerJoinServer();
        PlaytimeCommand.register();
        OpenArceusPlatesCommand.register();
        OpenMewCommand.register();
        GiveKeyVote.register();
        TokensCommand.register();
        ShopCommand.register();
        PokemonSendOutEvent.init();
        RecallPokemonOnDisconnect.init();
        ChunkDebugLogs.register();
        ChunkStatsCommand.register();
        DittoTransformListeners.register();
        PokemonRemoveDuplicateOnChangeServer.init();
        TeraShardLootOnKill.init();
        PlaySoundCommand.register();
        ExCommandIfMoneyCommand.register();
        GiveRandomZeliteCommand.register();
        GiveRandomLegendaryCommand.register();
        GiveHuntRecompenseCommand.register();
        MiraidonCommand.register();
        NBTItemInfoCommand.register();

        // The callback runs on every command registration pass and hands the Brigadier dispatcher
        // to CommandsAncienLuckperms.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            CommandsAncienLuckperms.register(dispatcher);
        });


        // Startup order matters here. Economy is checked first, then the legendary timestamp, then
        // database rows, then the name-based schedulers, then the scheduler and spawn routines
        // that run on every server.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> {
            SERVER = server;

            // Runs before the economy check, so this server's spawn entries are cleared even on
            // the path that returns early.
            LegendaryBDD.clearPokemonCanSpawn(ServerNameConfig.INSTANCE.server_name.toLowerCase());

            if (BEconomy.INSTANCE.isInitialized()) {
                LOGGER.info("EconomyService BEconomy chargé !");
                economyService = BEconomy.INSTANCE.getAPI();
            } else {
                LOGGER.error("Aucun EconomyService disponible via BEconomy !");
                LOGGER.error("Le serveur va s'éteindre car l'économie est obligatoire pour ce mod.");

                // economyService is assigned only in the branch above. On this path the rest of
                // this handler does not run.
                server.method_3747(false);
                return;
            }

            // A new timestamp is chosen only if none is stored or the stored one is not in the
            // future. For example, a stored value ten minutes ahead is kept, while one a second in
            // the past is replaced.
            Optional<Long> ts = LegendaryBDD.getTimestamp();
            if (ts.isEmpty() || System.currentTimeMillis() >= ts.get()) {
                long timeStamp = TimeToSpawn.chooseRandomLegendaryTimestamp(playerNames.size());
                LegendaryBDD.setTimestamp(timeStamp);
            }

            // Lowercasing makes the config value case-insensitive. "Survie1" becomes "survie1",
            // which then matches the list and the "spawn" comparison.
            String serverName = ServerNameConfig.INSTANCE.server_name.toLowerCase();

            // Rows are ensured for this server and for "spawn" on every server. A failure is
            // rethrown unchecked from inside the start handler.
            try {
                LegendaryBDD.ensureServerRowExists(serverName);
                LegendaryBDD.ensureServerRowExists("spawn");
            } catch (SQLException sqlException) {
                throw new RuntimeException("ensureServerRowExists failed", sqlException);
            }

            // Second clear, done after the row for this server is guaranteed to exist.
            LegendaryBDD.clearPokemonCanSpawn(serverName);

            // Only the listed servers push their information and check for legendary spawns. A
            // name that is neither listed nor "spawn" starts neither legendary branch.
            if (allowedServersSpawnLegendaryAndRTP.contains(serverName)) {
                SchedulersLegendary.sendInformationsServersBDD();
                SchedulersLegendary.checkBDDAndSpawnPokemon();
            }

            // Only the "spawn" server clears pending legendary spawn commands and drives spawning
            // from the stored timestamp.
            if ("spawn".equals(serverName)) {
                LegendaryBDD.clearLegendarySpawnCommand();
                SchedulersLegendary.getTimeStampAndSpawn();
            }

            // Unlike the legendary branches, these two calls run on every server whatever its
            // name.
            MiraidonScheduler.scheduler();
            MewSpawnChanger.checkAndModifyMewSpawn();

            // Runs last, once the species registry is available at server start.
            countImplementedPokemon();
        });

        // Clears this server's spawn state before DatabaseManager.close. shutdown() returns at
        // once and does not wait for running scheduler tasks to finish.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            LegendaryBDD.clearPokemonCanSpawn(ServerNameConfig.INSTANCE.server_name.toLowerCase());
            DatabaseManager.close();
            schedulerRTP.shutdown();
            schedulerSpawnPicker.shutdown();
            schedulerDoSpawn.shutdown();
            schedulerSnapshot.shutdown();
            schedulerMiraidon.shutdown();
        });

        // Cobblemon events are subscribed here directly, not through helper init methods. Both
        // POKEMON_CAPTURED handlers use Priority.NORMAL.
        CobblemonEvents.BATTLE_FAINTED.subscribe(Priority.NORMAL, PokemonKillLoot::onPlayerKillPokemon);
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, PokemonCaptureLoot::captureEvent);
        CobblemonEvents.POKEMON_CAPTURED.subscribe(Priority.NORMAL, LegendaryCapture::captureEvent);
    }

    /**
     * Looks up the provider on each call and caches nothing. LuckPermsProvider.get throws
     * IllegalStateException if LuckPerms has not loaded its API.
     */
    public static LuckPerms getLuckPerms() {
        return LuckPermsProvider.get();
    }

    /**
     * Mutable holder used as the value type of SERVERS_INFO. Its fields are public and set only
     * through the constructor here.
     */
    public static class ServerInfo {
        public int playerCount;
        public boolean isOnline;

        public ServerInfo(int playerCount, boolean isOnline) {
            this.playerCount = playerCount;
            this.isOnline = isOnline;
        }
    }

    /**
     * Counts every registered species whose getImplemented is true and adds the result to the
     * existing value of implementedPokemonNumber.
     */
    private static void countImplementedPokemon() {
        for (Species species : PokemonSpecies.INSTANCE.getSpecies()) {
            if (species.getImplemented()) {
                implementedPokemonNumber++;
            }
        }
    }
}
