/*
 * Adds a horror storyline to a Fabric server. Startup registers a sound, an item, and a block with
 * its block item, adds a book to built-in village chest loot, registers the /brokenworld command
 * tree and hooks a handler that runs every server tick. All per-player progress lives in static
 * maps keyed by player UUID: a message countdown, a growing rift, a repeating event timer, an
 * outside session leading to a boss, and a set of finished players. Commands, the repeat timer and
 * a day-count threshold create these entries; reset and finishChapterOne remove them, and the tick
 * handler reads and advances them for every online player.
 */
package cyvetec;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1747;
import net.minecraft.class_1767;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2170;
import net.minecraft.class_219;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2398;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_44;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_77;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9262;
import net.minecraft.class_9302;
import net.minecraft.class_9320;
import net.minecraft.class_9334;
import net.minecraft.server.MinecraftServer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BrokenWorld implements ModInitializer {
	/**
	 * Used as the namespace of every mod id built below and as the logger name.
	 */
	public static final String MOD_ID = "broken-world-5aty3zha";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * The same id is used to build AMBIENCE and to register it in onInitialize, so the two stay
	 * paired.
	 */
	public static final class_2960 AMBIENCE_ID = class_2960.method_60655(MOD_ID, "sigmamusicart_horror_horror_trailer_520612_v2fh6dcatdapbpzjecrehgtcnw1xyt");
	/**
	 * Played by playAmbience whenever a countdown, rift growth, repair event or fall wants a sound
	 * cue.
	 */
	public static final class_3414 AMBIENCE = class_3414.method_47908(AMBIENCE_ID);

	public static final class_2960 ARCHIVE_ID = class_2960.method_60655(MOD_ID, "broken_archive");
	/**
	 * The settings key is built from ARCHIVE_ID, the id it is registered under in onInitialize;
	 * the start command hands a stack of it to the player.
	 */
	public static final class_1792 BROKEN_ARCHIVE = new class_1792(new class_1792.class_1793()
			.method_63686(class_5321.method_29179(class_7924.field_41197, ARCHIVE_ID))
			.method_7889(1));

	public static final class_2960 VOID_REPAIR_BLOCK_ID = class_2960.method_60655(MOD_ID, "void_repair_block");
	/**
	 * Shared by the block's settings and by its registration, so both refer to one key.
	 */
	public static final class_5321<class_2248> VOID_REPAIR_BLOCK_KEY = class_5321.method_29179(class_7924.field_41254, VOID_REPAIR_BLOCK_ID);
	/**
	 * This block is what buildBlackHouse uses for house shells and what carveRiftColumn fills rift
	 * columns with.
	 */
	public static final class_2248 VOID_REPAIR_BLOCK = new class_2248(class_4970.class_2251.method_9637()
			.method_63500(VOID_REPAIR_BLOCK_KEY)
			.method_9629(6.0F, 1200.0F)
			.method_9626(class_2498.field_29033)
			.method_29292());
	/**
	 * Wraps VOID_REPAIR_BLOCK; onInitialize rebuilds the same key from VOID_REPAIR_BLOCK_ID when
	 * registering it.
	 */
	public static final class_1792 VOID_REPAIR_BLOCK_ITEM = new class_1747(VOID_REPAIR_BLOCK, new class_1792.class_1793()
			.method_63686(class_5321.method_29179(class_7924.field_41197, VOID_REPAIR_BLOCK_ID)));

	/**
	 * Remaining ticks of the message countdown per player; an entry that reaches 0 stays in the
	 * map and is ignored until start or rift sets it again.
	 */
	private static final Map<UUID, Integer> NULL_ZONE_TIMERS = new HashMap<>();
	/**
	 * At most one rift per player; a put from start, rift or a repair event replaces the old
	 * session, so the old anchor stops being processed.
	 */
	private static final Map<UUID, RiftSession> RIFTS = new HashMap<>();
	/**
	 * An entry here lets the player stay in the second allowed dimension and stops
	 * tickThirtyDayFall from running again.
	 */
	private static final Map<UUID, OutsideSession> OUTSIDE_SESSIONS = new HashMap<>();
	/**
	 * Player UUID to the UUID of the boss spawned for them; filled by startEliasBoss and cleared
	 * by finishChapterOne or reset.
	 */
	private static final Map<UUID, UUID> ELIAS_BOSSES = new HashMap<>();
	/**
	 * Players who beat the boss; keeps tickThirtyDayFall from sending them away again even though
	 * the day count stays past the threshold. Only reset removes them.
	 */
	private static final Set<UUID> CHAPTER_TWO_SHOWN = new HashSet<>();
	/**
	 * Rift radius per stage, indexed by RiftSession.stage; the last index is the final stage where
	 * growth stops.
	 */
	private static final int[] RIFT_RADII = {1, 3, 6, 10, 18, 32};

	/**
	 * Compared with the day number that tickThirtyDayFall computes.
	 */
	private static final long TELEPORT_DAY = 30;
	/**
	 * Ticks an outside session waits before the boss; at one decrement per tick and the code's own
	 * ticks/20 seconds convention this is 600 seconds.
	 */
	private static final int ELIAS_APPEAR_DELAY = 12000;
	/**
	 * 20 * 60 * 12 = 14400 ticks, which the status message in tickTwelveMinuteEvent shows as 720
	 * s.
	 */
	private static final int REPAIR_EVENT_INTERVAL = 20 * 60 * 12;
	/**
	 * Filled lazily: a player without an entry starts from REPAIR_EVENT_INTERVAL.
	 */
	private static final Map<UUID, Integer> REPAIR_EVENT_TIMERS = new HashMap<>();
	/**
	 * Array order matters: the random index picks both the announced name and the switch branch in
	 * triggerRepairEvent, which matches on indices.
	 */
	private static final String[] REPAIR_EVENTS = {
			"Poursuite d'entité",
			"Broken Script",
			"Circuit arraché",
			"Patch incomplet",
			"Village DIE",
			"Copie du joueur",
			"Veilleur proche",
			"Chasse silencieuse",
			"Terminal rouge",
			"Réparation hostile"
	};

	/**
	 * Only loot tables whose id is in this set, and which come from a built-in source, receive the
	 * book pool.
	 */
	private static final Set<class_2960> VILLAGE_CHEST_LOOT_TABLES = Set.of(
			class_2960.method_60656("chests/village/village_armorer"),
			class_2960.method_60656("chests/village/village_butcher"),
			class_2960.method_60656("chests/village/village_cartographer"),
			class_2960.method_60656("chests/village/village_desert_house"),
			class_2960.method_60656("chests/village/village_fisher"),
			class_2960.method_60656("chests/village/village_fletcher"),
			class_2960.method_60656("chests/village/village_mason"),
			class_2960.method_60656("chests/village/village_plains_house"),
			class_2960.method_60656("chests/village/village_savanna_house"),
			class_2960.method_60656("chests/village/village_shepherd"),
			class_2960.method_60656("chests/village/village_snowy_house"),
			class_2960.method_60656("chests/village/village_taiga_house"),
			class_2960.method_60656("chests/village/village_tannery"),
			class_2960.method_60656("chests/village/village_temple"),
			class_2960.method_60656("chests/village/village_toolsmith"),
			class_2960.method_60656("chests/village/village_weaponsmith")
	);

	@Override
	public void onInitialize() {
		class_2378.method_10230(class_7923.field_41172, AMBIENCE_ID, AMBIENCE);
		class_2378.method_10230(class_7923.field_41178, ARCHIVE_ID, BROKEN_ARCHIVE);
		class_2378.method_39197(class_7923.field_41175, VOID_REPAIR_BLOCK_KEY, VOID_REPAIR_BLOCK);
		class_2378.method_39197(class_7923.field_41178, class_5321.method_29179(class_7924.field_41197, VOID_REPAIR_BLOCK_ID), VOID_REPAIR_BLOCK_ITEM);
		registerCommands();
		registerVillageBookLoot();
		// Fabric calls this after every server tick, so every timer in this class counts ticks.
		ServerTickEvents.END_SERVER_TICK.register(BrokenWorld::tickBrokenWorld);
		LOGGER.info("Initializing {}", MOD_ID);
	}

	private static void registerVillageBookLoot() {
		// The callback runs for each loot table being loaded, which is why it filters by source
		// and id first.
		LootTableEvents.MODIFY.register((key, tableBuilder, source, registries) -> {
			// Tables replaced from a non-built-in source are left untouched, even if their id
			// matches.
			if (!source.isBuiltin() || !VILLAGE_CHEST_LOOT_TABLES.contains(key.method_29177())) {
				return;
			}
			// Adds one extra pool whose only entry is class_1802.field_8360 carrying the book
			// content, so the chest's normal loot is kept.
			tableBuilder.method_336(class_55.method_347()
					.method_352(class_44.method_32448(1.0f))
					.method_356(class_219.method_932(1.0f))
					.method_351(class_77.method_411(class_1802.field_8360)
							.method_438(class_9320.method_57650(class_9334.field_49606, createEliasBookContent()))));
		});
	}

	/**
	 * A new content object is built on each call, and the loot callback calls it once per matching
	 * village table.
	 */
	private static class_9302 createEliasBookContent() {
		// Title, author "Elias Ward", then 0, the page list and true; the pages read as the
		// player's diary from the first day to day 49.
		return new class_9302(
				class_9262.method_57137("BROKEN WORLD"),
				"Elias Ward",
				0,
				List.of(
						bookPage("BROKEN WORLD — Du point de vue du joueur\n\nJe ne sais même plus pourquoi j'ai téléchargé ce monde.\n\nJe l'avais trouvé sur un vieux forum oublié. Le fichier s'appelait simplement :\n\nBROKEN_WORLD.zip"),
						bookPage("Aucune description.\n\nAucun screenshot.\n\nSeulement un message posté par un utilisateur supprimé :\n\n\"Ne cherchez pas la faille.\"\n\nJ'ai cru à une creepypasta ridicule.\n\nJ'ai lancé le monde."),
						bookPage("Jour 1\n\nTout semblait normal.\n\nUne forêt.\n\nUne rivière.\n\nQuelques collines.\n\nRien de particulier.\n\nJ'ai commencé une base près d'un lac.\n\nLa première nuit s'est passée sans problème.\n\nJ'ai même pensé supprimer le mod."),
						bookPage("Jour 3\n\nJ'ai remarqué quelque chose d'étrange.\n\nUne torche avait disparu.\n\nJe me suis dit que je l'avais oubliée.\n\nPuis une deuxième.\n\nPuis une troisième.\n\nToujours les mêmes emplacements.\n\nToujours la nuit."),
						bookPage("Jour 5\n\nEn rentrant d'une expédition.\n\nJ'ai trouvé une porte ouverte.\n\nJ'étais seul.\n\nLe monde était en solo.\n\nJe l'ai refermée.\n\nSans y penser."),
						bookPage("Jour 7\n\nJ'ai entendu des pas.\n\nPas derrière moi.\n\nPas devant moi.\n\nQuelque part dans la montagne.\n\nComme quelqu'un qui marchait lentement dans les tunnels.\n\nQuand j'ai creusé vers le bruit.\n\nIl n'y avait rien."),
						bookPage("Jour 9\n\nJe l'ai vu.\n\nTrès loin.\n\nUne silhouette noire.\n\nImmobile.\n\nÀ travers le brouillard.\n\nJ'ai pensé à un Enderman.\n\nPuis j'ai cligné des yeux.\n\nElle n'était plus là."),
						bookPage("Jour 12\n\nLes choses ont commencé à changer.\n\nDes arbres poussaient à moitié.\n\nDes blocs apparaissaient dans les airs.\n\nDes animaux restaient figés pendant des heures.\n\nLe monde semblait fatigué.\n\nComme s'il avait du mal à fonctionner."),
						bookPage("Jour 15\n\nJ'ai trouvé une maison.\n\nMa maison.\n\nOu presque.\n\nMême forme.\n\nMême emplacement des coffres.\n\nMême cheminée.\n\nMais je ne l'avais jamais construite.\n\nÀ l'intérieur.\n\nIl n'y avait rien.\n\nJuste une pancarte.\n\nYOU ARE LATE"),
						bookPage("Jour 18\n\nJ'ai essayé de quitter.\n\nLe lendemain.\n\nJe suis revenu.\n\nLe problème avait empiré.\n\nLes anomalies continuaient même après les sauvegardes.\n\nComme si le monde mémorisait tout.\n\nComme si quelque chose apprenait."),
						bookPage("Jour 22\n\nJ'ai trouvé un journal.\n\nCaché dans une structure cassée.\n\nLe nom de l'auteur :\n\nElias Ward\n\nLe texte était incomplet.\n\nCertaines pages étaient vides.\n\nMais une phrase revenait partout :\n\n\"Ne laisse pas la faille te voir.\"\n\nJe ne comprenais pas."),
						bookPage("Jour 26\n\nLe brouillard est devenu plus dense.\n\nLa nuit n'était plus vraiment une nuit.\n\nLe ciel restait sombre même en plein jour.\n\nLes sons disparaissaient parfois pendant plusieurs minutes.\n\nPuis revenaient d'un coup."),
						bookPage("Jour 31\n\nJ'ai découvert la Zone Morte.\n\nUne immense plaine blanche.\n\nAucun son.\n\nAucun mob.\n\nAucune musique.\n\nMême mes pas semblaient disparaître.\n\nJe n'avais jamais ressenti un silence pareil.\n\nJ'ai immédiatement voulu partir.\n\nMais quelque chose m'a poussé à continuer."),
						bookPage("Jour 33\n\nJe l'ai revu.\n\nLe Watcher.\n\nPlus proche cette fois.\n\nImmobile.\n\nÀ seulement quelques dizaines de blocs.\n\nIl ne bougeait pas.\n\nIl regardait dans ma direction.\n\nQuand je l'ai fixé.\n\nIl a disparu."),
						bookPage("Jour 36\n\nJ'ai trouvé la faille.\n\nUne gigantesque coupure dans le monde.\n\nDes chunks arrachés.\n\nDes montagnes suspendues dans le vide.\n\nDes morceaux de biomes collés ensemble.\n\nComme un puzzle détruit puis recollé."),
						bookPage("Jour 37\n\nAu fond de la faille.\n\nJ'ai trouvé le dernier message d'Elias.\n\nUne seule ligne.\n\n\"Ce n'est pas une créature.\"\n\nPuis plus rien."),
						bookPage("Jour 40\n\nJ'ai enfin compris.\n\nLe Watcher n'était pas un monstre.\n\nLa faille non plus.\n\nLe monde essayait simplement de se réparer.\n\nMais il ne savait plus comment.\n\nChaque arbre tordu.\n\nChaque maison copiée.\n\nChaque anomalie.\n\nC'était une tentative de reconstruction."),
						bookPage("Jour 44\n\nLe monde a commencé à me copier.\n\nDes outils identiques aux miens.\n\nDes coffres portant mon nom.\n\nDes tunnels creusés avant même que je les creuse.\n\nQuelque chose utilisait mes actions comme modèle."),
						bookPage("Jour 47\n\nDans la Null Zone.\n\nJ'ai trouvé une structure.\n\nUn terminal.\n\nUn écran de pierre.\n\nDessus.\n\nUn message.\n\nWORLD RECOVERY FAILED\n\nPuis une deuxième ligne est apparue.\n\nSEARCHING FOR REPLACEMENT\n\nMon pseudo est apparu dessous."),
						bookPage("Jour 48\n\nQuand je me suis retourné.\n\nLe Watcher était derrière moi.\n\nPour la première fois.\n\nTrès proche.\n\nAssez proche pour voir son visage.\n\nIl n'en avait pas.\n\nJuste une silhouette vide.\n\nComme un personnage dont les données n'avaient jamais été chargées."),
						bookPage("Jour 49\n\nLe terminal a affiché une dernière phrase :\n\n\"Le monde ne cherche plus Elias.\"\n\n\"Le monde te cherche toi.\"\n\nEt à partir de là...")
				),
				true);
	}

	/**
	 * Turns a plain string into the page wrapper the book content expects, as the title does with
	 * a raw String.
	 */
	private static class_9262<class_2561> bookPage(String text) {
		return class_9262.method_57137(class_2561.method_43470(text));
	}

	/**
	 * One root literal with four subcommands; each resolves the source player through method_9207
	 * and returns 1.
	 */
	private static void registerCommands() {
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> dispatcher.register(class_2170.method_9247("brokenworld")
				.then(class_2170.method_9247("lore").executes(ctx -> {
					showLore(ctx.getSource().method_9207());
					return 1;
				}))
				.then(class_2170.method_9247("start").executes(ctx -> {
					class_3222 player = ctx.getSource().method_9207();
					// 20 * 55 = 1100 ticks; traced through tickBrokenWorld this sends 11
					// action-bar lines (at 1100, 1000 ... 100) and plays the sound 5 times (1000,
					// 800 ... 200).
					NULL_ZONE_TIMERS.put(player.method_5667(), 20 * 55);
					// Anchors a fresh stage-0 rift at the player's current world and position,
					// first growth at 1800 ticks, replacing any rift they had.
					RIFTS.put(player.method_5667(), new RiftSession(player.method_51469(), player.method_24515(), 0, 20 * 90, 0));
					// Hands over a stack of BROKEN_ARCHIVE, then the sound and the full lore text
					// follow.
					player.method_7270(BROKEN_ARCHIVE.method_7854());
					ctx.getSource().method_9226(() -> class_2561.method_43470("BROKEN_WORLD.zip retrouvé. Une Faille d'un bloc vient de s'ouvrir.").method_27692(class_124.field_1079), false);
					playAmbience(player);
					showLore(player);
					return 1;
				}))
				.then(class_2170.method_9247("rift").executes(ctx -> {
					class_3222 player = ctx.getSource().method_9207();
					// Same fresh stage-0 rift as start, but without the item or lore.
					RIFTS.put(player.method_5667(), new RiftSession(player.method_51469(), player.method_24515(), 0, 20 * 90, 0));
					// 20 * 240 = 4800 ticks, giving a longer countdown of 48 action-bar lines.
					NULL_ZONE_TIMERS.put(player.method_5667(), 20 * 240);
					ctx.getSource().method_9226(() -> class_2561.method_43470("La Faille est maintenant ancrée ici. Observe-la grandir.").method_27692(class_124.field_1064), false);
					return 1;
				}))
				.then(class_2170.method_9247("reset").executes(ctx -> {
					// Clears five maps; REPAIR_EVENT_TIMERS is not touched, so the repeat event
					// keeps its count.
					NULL_ZONE_TIMERS.remove(ctx.getSource().method_9207().method_5667());
					RIFTS.remove(ctx.getSource().method_9207().method_5667());
					OUTSIDE_SESSIONS.remove(ctx.getSource().method_9207().method_5667());
					ELIAS_BOSSES.remove(ctx.getSource().method_9207().method_5667());
					CHAPTER_TWO_SHOWN.remove(ctx.getSource().method_9207().method_5667());
					ctx.getSource().method_9226(() -> class_2561.method_43470("Session BROKEN WORLD réinitialisée.").method_27692(class_124.field_1080), false);
					return 1;
				}))));
	}

	private static void tickBrokenWorld(MinecraftServer server) {
		// Runs per online player; order matters because later steps read state the earlier ones
		// may have just created.
		for (class_3222 player : server.method_3760().method_14571()) {
			// Runs before the dimension check; because it stores the outside session before
			// teleporting, the check below lets the player stay in that dimension on the same
			// tick.
			tickThirtyDayFall(server, player);
			// Advances for every player in any dimension; triggerRepairEvent itself does nothing
			// outside the Overworld.
			tickTwelveMinuteEvent(player);
			OutsideSession outside = OUTSIDE_SESSIONS.get(player.method_5667());
			// Only the Overworld is allowed, plus the End while an outside session is running.
			if (player.method_37908().method_27983() != class_1937.field_25179 && (outside == null || player.method_37908().method_27983() != class_1937.field_25181)) {
				// A player sent back skips the countdown, rift and night steps for this tick.
				returnToNormalWorld(server, player, "Le monde refuse de te laisser quitter l'Overworld.");
				continue;
			}
			if (outside != null) {
				// Runs before the rift and countdown, and returns early in its own code without
				// stopping the steps below.
				tickOutsideSession(server, player, outside);
			}

			int timer = NULL_ZONE_TIMERS.getOrDefault(player.method_5667(), 0);
			if (timer > 0) {
				// The checks below test the value before decrement, so the first tick of a 1100
				// countdown tests 1100.
				NULL_ZONE_TIMERS.put(player.method_5667(), timer - 1);
				// Multiples of 200 only: e.g. 1000 plays, 1100 does not.
				if (timer % 200 == 0) {
					playAmbience(player);
				}
				if (timer % 100 == 0) {
					// Every 100 ticks; anomalyLine picks the text from the same timer value.
					player.method_7353(class_2561.method_43470(anomalyLine(player, timer)).method_27692(class_124.field_1063), true);
				}
			}

			RiftSession rift = RIFTS.get(player.method_5667());
			if (rift != null) {
				// Both a rift and an outside session can run on the same tick.
				tickRift(player, rift);
			}

			// Last step; it returns on its own outside the Overworld.
			tickNightApparitions(player);
		}
	}

	private static void tickTwelveMinuteEvent(class_3222 player) {
		// A missing entry starts at 14400, so the first stored value is 14399.
		int timer = REPAIR_EVENT_TIMERS.getOrDefault(player.method_5667(), REPAIR_EVENT_INTERVAL);
		timer--;
		// On reaching 0 the event fires and the count resets to the full interval in the same
		// tick.
		if (timer <= 0) {
			triggerRepairEvent(player);
			timer = REPAIR_EVENT_INTERVAL;
		}
		REPAIR_EVENT_TIMERS.put(player.method_5667(), timer);

		// Because the count resets to 14400, a multiple of 200, the message right after an event
		// reads 720s, then every 200 ticks (10 s) after that.
		if (timer % 200 == 0) {
			player.method_7353(class_2561.method_43470("Cette version est en réparation — prochain événement dans " + (timer / 20) + "s").method_27692(class_124.field_1061), true);
		}
	}

	private static void triggerRepairEvent(class_3222 player) {
		class_3218 world = player.method_51469();
		// Returns without effect outside the Overworld, but the timer has already reset, so that
		// cycle's event is lost.
		if (player.method_37908().method_27983() != class_1937.field_25179) {
			return;
		}
		// Index 0 to 9; it chooses both the announced name and the branch below.
		int event = world.field_9229.method_43048(REPAIR_EVENTS.length);
		player.method_7353(class_2561.method_43470("ÉVÉNEMENT: " + REPAIR_EVENTS[event]).method_27695(class_124.field_1079, class_124.field_1067), false);

		switch (event) {
			// Indexes 1, 2, 3 and 8 spawn class_1299.field_6137 with a "Broken Script: " name and
			// pursuit on.
			case 1, 2, 3, 8 -> spawnEventMob(world, player, class_1299.field_6137, "Broken Script: " + REPAIR_EVENTS[event], true);
			// Index 4 builds the houses 10 blocks away on x and z from the player.
			case 4 -> buildDieVillage(world, player.method_24515().method_10069(10, 0, 10));
			// Index 6 spawns class_1299.field_38095 with pursuit off.
			case 6 -> spawnEventMob(world, player, class_1299.field_38095, "Veilleur proche", false);
			// Indexes 0, 5, 7 and 9 use a second random draw to pick one of two mob types, with
			// pursuit on.
			default -> spawnEventMob(world, player, world.field_9229.method_43056() ? class_1299.field_6051 : class_1299.field_6091, REPAIR_EVENTS[event], true);
		}

		// Replaces any existing rift with one at stage 2 (radius 6) at the player's spot, so a
		// further-grown rift drops back to stage 2.
		RIFTS.put(player.method_5667(), new RiftSession(player.method_51469(), player.method_24515(), 2, 20 * 90, 0));
		playAmbience(player);
	}

	private static void spawnEventMob(class_3218 world, class_3222 player, class_1299<? extends class_1297> type, String name, boolean pursuing) {
		// If creation returns null nothing spawns and no message is sent.
		class_1297 entity = type.method_5883(world, class_3730.field_16461);
		if (entity == null) {
			return;
		}
		// Random x and z offsets from method_39332(-24, 24), then passed through method_8598 so
		// the y comes from the world rather than the player.
		class_2338 pos = world.method_8598(class_2902.class_2903.field_13203, player.method_24515().method_10069(world.field_9229.method_39332(-24, 24), 0, world.field_9229.method_39332(-24, 24)));
		entity.method_5725(pos, world.field_9229.method_43057() * 360.0f, 0.0f);
		entity.method_5665(class_2561.method_43470(name).method_27692(class_124.field_1079));
		entity.method_5880(true);
		if (entity instanceof class_1309 living) {
			// Both effects last 20 * 240 = 4800 ticks.
			living.method_6092(new class_1293(class_1294.field_5904, 20 * 240, 1, true, false));
			living.method_6092(new class_1293(class_1294.field_5910, 20 * 240, 0, true, false));
		}
		// Pursuit is set only on class_1308 instances; other types still spawn with the name and
		// effects.
		if (pursuing && entity instanceof class_1308 mob) {
			mob.method_5980(player);
		}
		world.method_8649(entity);
		// Sent for every spawned event mob, including the non-pursuing one from index 6.
		player.method_7353(class_2561.method_43470("Une entité te poursuit. Ne regarde pas la Faille trop longtemps.").method_27692(class_124.field_1061), true);
	}

	private static void buildDieVillage(class_3218 world, class_2338 near) {
		// The base y comes from method_8598, so houses sit where the world reports rather than at
		// the player's height.
		class_2338 base = world.method_8598(class_2902.class_2903.field_13203, near);
		for (int h = 0; h < 3; h++) {
			// Three 5x5 footprints at offsets (0,0), (7,1) and (3,7) on x and z.
			buildBlackHouse(world, base.method_10069(0, 0, 0));
			buildBlackHouse(world, base.method_10069(7, 0, 1));
			buildBlackHouse(world, base.method_10069(3, 0, 7));
		}
	}

	/**
	 * Places blocks unconditionally, so anything already at these positions is overwritten.
	 */
	private static void buildBlackHouse(class_3218 world, class_2338 base) {
		class_2680 black = VOID_REPAIR_BLOCK.method_9564();
		for (int x = 0; x < 5; x++) {
			for (int y = 0; y < 4; y++) {
				for (int z = 0; z < 5; z++) {
					// A position is shell when it lies on any face of the 5x4x5 box; the 3x2x3
					// interior (18 positions) gets class_2246.field_10124 and the other 82 get
					// VOID_REPAIR_BLOCK.
					boolean shell = x == 0 || x == 4 || z == 0 || z == 4 || y == 0 || y == 3;
					if (shell) {
						world.method_8501(base.method_10069(x, y, z), black);
					} else {
						world.method_8501(base.method_10069(x, y, z), class_2246.field_10124.method_9564());
					}
				}
			}
		}
		// z = -1 is one step outside the z = 0 wall, centred on x = 2, one block above the floor.
		class_2338 signPos = base.method_10069(2, 1, -1);
		world.method_8501(signPos, class_2246.field_10121.method_9564());
		// The text is set only if the block entity at that spot is a class_2625; it writes "DIE"
		// to line index 1 with colour class_1767.field_7964.
		if (world.method_8321(signPos) instanceof class_2625 sign) {
			sign.method_49841(text -> text.method_49857(1, class_2561.method_43470("DIE").method_27695(class_124.field_1079, class_124.field_1067)).method_49862(class_1767.field_7964), true);
		}
	}

	private static void tickThirtyDayFall(MinecraftServer server, class_3222 player) {
		// Players already in an outside session or already finished are never moved again.
		if (OUTSIDE_SESSIONS.containsKey(player.method_5667()) || CHAPTER_TWO_SHOWN.contains(player.method_5667())) {
			return;
		}
		// Integer division: a value of 720000 gives day 30, which meets TELEPORT_DAY; 719999 gives
		// 29 and does nothing.
		long day = player.method_51469().method_8532() / 24000L;
		if (day < TELEPORT_DAY || player.method_37908().method_27983() != class_1937.field_25179) {
			return;
		}

		// Targets the same dimension key that tickBrokenWorld allows during an outside session; if
		// the server has no such world, nothing happens.
		class_3218 outside = server.method_3847(class_1937.field_25181);
		if (outside == null) {
			return;
		}
		// Column at x = 0, z = 0, with its y chosen by method_8598.
		class_2338 spawn = outside.method_8598(class_2902.class_2903.field_13203, new class_2338(0, 80, 0));
		// Stored before the teleport so this tick's dimension check in tickBrokenWorld already
		// sees the session.
		OUTSIDE_SESSIONS.put(player.method_5667(), new OutsideSession(ELIAS_APPEAR_DELAY, false));
		// Centres on the block with +0.5 and keeps y at least 70: a reported y of 60 gives 70, one
		// of 75 gives 77.
		player.method_48105(outside, spawn.method_10263() + 0.5, Math.max(70, spawn.method_10264() + 2), spawn.method_10260() + 0.5, Set.of(), 180.0f, 0.0f, true);
		player.method_7353(class_2561.method_43470("Jour 30 : une Faille s'ouvre sous tes pieds. Tu tombes dans l'Extérieur.").method_27692(class_124.field_1064), false);
		playAmbience(player);
	}

	private static void tickOutsideSession(MinecraftServer server, class_3222 player, OutsideSession session) {
		class_3218 world = player.method_51469();
		// Once the boss has started, only its state matters and the countdown is no longer
		// touched.
		if (session.bossStarted) {
			UUID bossId = ELIAS_BOSSES.get(player.method_5667());
			class_1297 boss = bossId == null ? null : world.method_66347(bossId);
			// The boss stays in the Outside when the player dies there and respawns elsewhere.
			if (boss == null && bossId != null) boss = server.method_3847(class_1937.field_25181).method_66347(bossId);
			// An entity not found in either world counts the same as one failing method_5805, and
			// both end chapter one.
			if (boss == null || !boss.method_5805()) {
				finishChapterOne(server, player);
			}
			return;
		}
		// Decremented before the checks, so from 12000 the first message is at 11800 and the last
		// coincides with the boss start at 0.
		session.ticksUntilBoss--;
		if (session.ticksUntilBoss % 200 == 0) {
			player.method_7353(class_2561.method_43470("L'Extérieur reconstruit le silence... Elias approche.").method_27692(class_124.field_1063), true);
		}
		if (session.ticksUntilBoss <= 0) {
			// If startEliasBoss cannot create the entity, bossStarted stays false, the count goes
			// below 0 and the start is retried on the next tick.
			startEliasBoss(world, player, session);
		}
	}

	private static void startEliasBoss(class_3218 world, class_3222 player, OutsideSession session) {
		// Sent before the spawn attempt, so it appears even when creation fails.
		player.method_7353(class_2561.method_43470("Je suis Elias Ward et le monde m'a corrompu. Il a essayé de se réparer et a envoyé une entity nommée Patch qui m'a réparé; maintenant c'est à ton tour d'être nettoyé.").method_27692(class_124.field_1061), false);
		class_1309 boss = class_1299.field_38095.method_5883(world, class_3730.field_16461);
		if (boss == null) return;
		// Eight blocks along +z from the player, with yaw 180.
		class_2338 pos = player.method_24515().method_10069(0, 0, 8);
		boss.method_5725(pos, 180.0f, 0.0f);
		boss.method_5665(class_2561.method_43470("Elias Ward — Patron corrompu").method_27695(class_124.field_1079, class_124.field_1067));
		boss.method_5880(true);
		// 20 * 999 = 19980 ticks at amplifier 1.
		boss.method_6092(new class_1293(class_1294.field_5907, 20 * 999, 1, true, false));
		world.method_8649(boss);
		ELIAS_BOSSES.put(player.method_5667(), boss.method_5667());
		// Set last, only after the entity is spawned and recorded, which switches
		// tickOutsideSession to watching the boss.
		session.bossStarted = true;
	}

	private static void finishChapterOne(MinecraftServer server, class_3222 player) {
		OUTSIDE_SESSIONS.remove(player.method_5667());
		ELIAS_BOSSES.remove(player.method_5667());
		// Added before the teleport so tickThirtyDayFall never sends the player back although the
		// day count stays past 30.
		CHAPTER_TWO_SHOWN.add(player.method_5667());
		player.method_7353(class_2561.method_43470("La réparation ne fait que commencer").method_27695(class_124.field_1061, class_124.field_1067), false);
		player.method_7353(class_2561.method_43470("CHAPITRE 2 — Coming Soon").method_27695(class_124.field_1079, class_124.field_1067), false);
		returnToNormalWorld(server, player, "Le monde se reconstruit. À la prochaine ouverture, tu reviens dans l'Overworld normal.");
	}

	/**
	 * Shared by the dimension guard and the chapter ending; the message goes out with the same
	 * true flag as the repeating status lines.
	 */
	private static void returnToNormalWorld(MinecraftServer server, class_3222 player, String message) {
		class_3218 overworld = server.method_30002();
		// Goes to the point from method_43126, centred with +0.5 on x and z, keeping the player's
		// current rotation from method_36454 and method_36455.
		player.method_48105(overworld, overworld.method_43126().method_10263() + 0.5, overworld.method_43126().method_10264(), overworld.method_43126().method_10260() + 0.5, Set.of(), player.method_36454(), player.method_36455(), true);
		player.method_7353(class_2561.method_43470(message).method_27692(class_124.field_1063), true);
	}

	private static void tickNightApparitions(class_3222 player) {
		class_3218 world = player.method_51469();
		long time = world.method_8532() % 24000L;
		// Needs the Overworld, a day remainder between 13000 and 22000 inclusive, and a draw of
		// method_43048(1200) equal to 0; any failure returns at once.
		if (player.method_37908().method_27983() != class_1937.field_25179 || time < 13000L || time > 22000L || world.field_9229.method_43048(20 * 60) != 0) {
			return;
		}
		// Type and name use separate random draws, so the name does not follow the type.
		class_1297 entity = (world.field_9229.method_43056() ? class_1299.field_6091 : class_1299.field_6051).method_5883(world, class_3730.field_16461);
		if (entity == null) return;
		// Random x and z offsets from method_39332(-18, 18), with y then taken from method_8598.
		class_2338 pos = player.method_24515().method_10069(world.field_9229.method_39332(-18, 18), 0, world.field_9229.method_39332(-18, 18));
		pos = world.method_8598(class_2902.class_2903.field_13203, pos);
		entity.method_5725(pos, world.field_9229.method_43057() * 360.0f, 0.0f);
		entity.method_5665(class_2561.method_43470(world.field_9229.method_43056() ? "Script égaré" : "Copie incomplète").method_27692(class_124.field_1063));
		entity.method_5880(false);
		if (entity instanceof class_1309 living) {
			// 20 * 8 = 160 ticks.
			living.method_6092(new class_1293(class_1294.field_5905, 20 * 8, 0, true, false));
		}
		world.method_8649(entity);
		player.method_7353(class_2561.method_43470("Quelque chose qui ressemble à un script cassé vient d'apparaître dans la nuit.").method_27692(class_124.field_1063), true);
	}

	private static void tickRift(class_3222 player, RiftSession rift) {
		// The rift acts on the world it was anchored in, even while the player is in another.
		class_3218 world = rift.world;
		// Incremented first, so the first tick of a new session is 1 and no periodic step fires at
		// 0.
		rift.ticks++;
		// Clamps the index so a stage past the array still maps to the last radius.
		int radius = RIFT_RADII[Math.min(rift.stage, RIFT_RADII.length - 1)];

		if (rift.ticks % 10 == 0) {
			// Counts and spreads scale with radius: at radius 32 the two bursts are 50 and 40
			// particles with spreads of 11.2 and 8.
			world.method_65096(class_2398.field_11251, rift.anchor.method_10263() + 0.5, rift.anchor.method_10264() + 1.0, rift.anchor.method_10260() + 0.5, 18 + radius, radius * 0.35, 1.2, radius * 0.35, 0.01);
			world.method_65096(class_2398.field_11214, rift.anchor.method_10263() + 0.5, rift.anchor.method_10264() + 0.7, rift.anchor.method_10260() + 0.5, 8 + radius, radius * 0.25, 0.6, radius * 0.25, 0.05);
		}

		if (rift.ticks % 40 == 0) {
			// Every 40 ticks, passing ticks as the seed so the scarred columns follow from the
			// tick count.
			scarTerrain(world, rift.anchor, radius, rift.ticks);
		}

		if (rift.ticks % (20 * 8) == 0) {
			// Every 160 ticks.
			spawnOutsideCreature(world, rift, radius, player);
		}

		// From 1800 each growth adds 1800, so a stage-0 rift reaches stages 1 to 5 at 1800, 3600,
		// 5400, 7200 and 9000 ticks; one from triggerRepairEvent reaches 3, 4 and 5 at 1800, 3600
		// and 5400.
		if (rift.ticks >= rift.nextGrowth && rift.stage < RIFT_RADII.length - 1) {
			rift.stage++;
			rift.nextGrowth += 20 * 90;
			// Reads the description after the increment, so the text matches the new stage.
			player.method_7353(class_2561.method_43470("La Faille grandit : " + riftDescription(rift.stage)).method_27692(class_124.field_1064), false);
			playAmbience(player);
		}

		// At the final stage this repeats every 220 ticks for as long as the session lives.
		if (rift.stage == RIFT_RADII.length - 1 && rift.ticks % (20 * 11) == 0) {
			player.method_7353(class_2561.method_43470("La vérité devient claire : ce ne sont pas eux qui envahissent. L'Overworld tombe dans l'Extérieur.").method_27692(class_124.field_1079), false);
		}
	}

	private static void scarTerrain(class_3218 world, class_2338 anchor, int radius, int seed) {
		// Column count is max(2, radius / 2): radius 1 gives 2, radius 6 gives 3, radius 32 gives
		// 16.
		for (int i = 0; i < Math.max(2, radius / 2); i++) {
			// floorMod keeps dx and dz within -radius to radius; e.g. radius 3, seed 40, i = 0
			// gives floorMod(40, 7) - 3 = 2 and floorMod(13, 7) - 3 = 3.
			int dx = Math.floorMod(seed + i * 7, radius * 2 + 1) - radius;
			int dz = Math.floorMod(seed / 3 + i * 11, radius * 2 + 1) - radius;
			// Uses a different heightmap constant than the mob spawns, then steps once with
			// method_10074.
			class_2338 pos = world.method_8598(class_2902.class_2903.field_13202, anchor.method_10069(dx, 0, dz)).method_10074();
			// Columns whose position passes method_26215 are skipped.
			if (!world.method_8320(pos).method_26215()) {
				carveRiftColumn(world, pos);
			}
		}
	}

	private static void carveRiftColumn(class_3218 world, class_2338 top) {
		int minY = world.method_31607();
		// Walks down from top to method_31607 inclusive, setting one block per level.
		for (int y = top.method_10264(); y >= minY; y--) {
			class_2338 p = new class_2338(top.method_10263(), y, top.method_10260());
			// Blocks of class_2246.field_9987 are kept; every other block in the column, air
			// included, becomes VOID_REPAIR_BLOCK.
			if (!world.method_8320(p).method_27852(class_2246.field_9987)) {
				world.method_8501(p, VOID_REPAIR_BLOCK.method_9564());
			}
		}
	}

	private static void spawnOutsideCreature(class_3218 world, RiftSession rift, int radius, class_3222 player) {
		// Each offset is radius minus a draw bounded by 2 * radius + 1, one block above the
		// anchor.
		class_2338 pos = rift.anchor.method_10069(radius - world.field_9229.method_43048(radius * 2 + 1), 1, radius - world.field_9229.method_43048(radius * 2 + 1));
		class_1297 entity;
		String name;
		// At stage 4 or more this branch needs method_43048(5) to return 0; if not, the stage 2
		// coin flip below still gets a chance.
		if (rift.stage >= 4 && world.field_9229.method_43048(5) == 0) {
			entity = class_1299.field_38095.method_5883(world, class_3730.field_16461);
			name = "Veilleur de la Faille";
		} else if (rift.stage >= 2 && world.field_9229.method_43056()) {
			entity = (world.field_9229.method_43056() ? class_1299.field_6051 : class_1299.field_6077).method_5883(world, class_3730.field_16461);
			// Named after the player's profile name.
			name = "Imitateur de " + player.method_7334().getName();
		} else {
			entity = class_1299.field_6091.method_5883(world, class_3730.field_16461);
			name = "Égaré";
		}
		if (entity == null) {
			return;
		}
		entity.method_5725(pos, world.field_9229.method_43057() * 360.0f, 0.0f);
		entity.method_5665(class_2561.method_43470(name).method_27692(class_124.field_1063));
		// The boolean passed to method_5880 turns true from stage 3 on.
		entity.method_5880(rift.stage >= 3);
		if (entity instanceof class_1309 living) {
			// 240 and 200 ticks, the second at amplifier 2.
			living.method_6092(new class_1293(class_1294.field_5912, 20 * 12, 0, true, false));
			living.method_6092(new class_1293(class_1294.field_5909, 20 * 10, 2, true, false));
		}
		world.method_8649(entity);
	}

	private static String riftDescription(int stage) {
		// Called only after a growth, so stage is 1 or more; default covers the final stage 5.
		return switch (stage) {
			case 1 -> "la coupure atteint dix blocs et ressemble encore à une erreur de génération.";
			case 2 -> "des silhouettes attendent dans le brouillard.";
			case 3 -> "les Imitateurs traversent avec des proportions fausses.";
			case 4 -> "des ravins entiers ne sont plus reliés au monde.";
			default -> "la frontière disparaît; quelque chose d'énorme commence à passer.";
		};
	}

	private static void playAmbience(class_3222 player) {
		// Plays in the player's current world at their block position with 0.55f and 0.75f, using
		// the class_3419.field_15256 category.
		player.method_37908().method_8396(null, player.method_24515(), AMBIENCE, class_3419.field_15256, 0.55f, 0.75f);
	}

	private static String anomalyLine(class_3222 player, int timer) {
		// The caller passes multiples of 100: 1100 gives 11 % 6 = 5, the line with the player's
		// name; 1000 gives 4; 600 gives 0.
		return switch ((timer / 100) % 6) {
			case 0 -> "Zone Nulle détectée : les torches n'ont jamais été placées.";
			case 1 -> "Les Égarés restent immobiles dans le brouillard.";
			case 2 -> "Un Imitateur porte un nom presque correct.";
			case 3 -> "Le Veilleur observe la Faille. Il ne chasse pas.";
			case 4 -> "ÉCHEC DE LA RÉCUPÉRATION DU MONDE";
			default -> "RECHERCHE D'UN REMPLACEMENT... " + player.method_7334().getName();
		};
	}

	/**
	 * Ten chat lines in a fixed order, the last one naming the player.
	 */
	private static void showLore(class_3222 player) {
		player.method_7353(class_2561.method_43470("BROKEN WORLD — archive 2013").method_27695(class_124.field_1079, class_124.field_1067), false);
		player.method_7353(class_2561.method_43470("Elias n'a pas créé un portail : son expérience a déchiré la structure du monde comme une page arrachée."), false);
		player.method_7353(class_2561.method_43470("Les Failles paraissent d'abord être des bugs : terrain coupé net, fissures noires, brouillard trop dense, blocs qui s'effacent."), false);
		player.method_7353(class_2561.method_43470("Derrière elles se trouve l'Extérieur, ni Overworld, ni Nether, ni End; un espace incomplet attiré par la stabilité du monde."), false);
		player.method_7353(class_2561.method_43470("Les Égarés observent près des ouvertures. Les Imitateurs copient joueurs, animaux et villageois avec un détail toujours faux."), false);
		player.method_7353(class_2561.method_43470("Les Veilleurs, rares et immenses, restent au loin pour surveiller l'état des Failles."), false);
		player.method_7353(class_2561.method_43470("Secret final : les créatures n'envahissent pas. C'est l'Overworld qui s'effondre dans leur réalité."), false);
		player.method_7353(class_2561.method_43470("Le Nether et l'End sont désormais inaccessibles : le monde refuse toute sortie de l'Overworld."), false);
		player.method_7353(class_2561.method_43470("Terminal: ÉCHEC DE LA RÉCUPÉRATION DU MONDE").method_27692(class_124.field_1080), false);
		player.method_7353(class_2561.method_43470("Terminal: RECHERCHE D'UN REMPLACEMENT... " + player.method_7334().getName()).method_27692(class_124.field_1079), false);
	}

	/**
	 * world and anchor are fixed when the session is made. ticks counts up from the given start,
	 * and growth happens when ticks reaches nextGrowth.
	 */
	private static final class RiftSession {
		/**
		 * Fixed at creation; tickRift works on this world whichever world the player is in.
		 */
		private final class_3218 world;
		/**
		 * Copied with method_10062 in the constructor, so later changes to the passed position do
		 * not move the rift.
		 */
		private final class_2338 anchor;
		/**
		 * Only grows during a session, up to RIFT_RADII.length - 1; a replacing session can start
		 * lower.
		 */
		private int stage;
		/**
		 * Tick count at which the next growth happens; advances by 1800 on each growth.
		 */
		private int nextGrowth;
		/**
		 * Incremented once per tickRift call before any periodic check.
		 */
		private int ticks;

		private RiftSession(class_3218 world, class_2338 anchor, int stage, int nextGrowth, int ticks) {
			this.world = world;
			this.anchor = anchor.method_10062();
			this.stage = stage;
			this.nextGrowth = nextGrowth;
			this.ticks = ticks;
		}
	}

	/**
	 * Per-player state between the fall and the boss fight; removed by finishChapterOne or reset.
	 */
	private static final class OutsideSession {
		/**
		 * Counts down once per tick until the boss starts; it can go below 0 while a spawn keeps
		 * failing.
		 */
		private int ticksUntilBoss;
		/**
		 * Set only by startEliasBoss after a successful spawn, after which tickOutsideSession only
		 * watches the boss.
		 */
		private boolean bossStarted;

		private OutsideSession(int ticksUntilBoss, boolean bossStarted) {
			this.ticksUntilBoss = ticksUntilBoss;
			this.bossStarted = bossStarted;
		}
	}
}
