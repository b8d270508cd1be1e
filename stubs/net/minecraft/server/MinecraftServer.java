// Stand-in for the host (Minecraft): the dedicated server, with its three worlds, its players, its built-in loot
// tables and its console, which runs one line at a time (the README lists the lines).
package net.minecraft.server;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.loot.v3.LootTableEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_44;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_55;
import net.minecraft.class_77;
import net.minecraft.class_7924;

/**
 * Unlike the game's server, it runs no tick loop: a tick line only adds to the time of day and
 * fires the end-of-tick handlers once per tick. A line the console does not handle itself goes
 * straight to the Brigadier dispatcher, with a source built from null. Command registration fires
 * once, in the constructor, with no registry access. Loot tables are built in code rather than
 * read from data, and asking for the data-pack copy rebuilds one with the data-pack source so the
 * mods' modify handlers see it again. Players get offline UUIDs from their names and all start in
 * the first world.
 */
public class MinecraftServer {
	private static final String VILLAGE_CHESTS = "armorer butcher cartographer desert_house fisher fletcher mason plains_house"
			+ " savanna_house shepherd snowy_house taiga_house tannery temple toolsmith weaponsmith";

	/** The time of day, one for all worlds. */
	public long timeOfDay;
	private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
	private final class_3324 playerManager = new class_3324(new ArrayList<>());
	private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
	private final Map<class_2960, class_52.class_53> lootTables = new LinkedHashMap<>();

	/** Creates the worlds and players, then fires command registration and builds the built-in loot tables. */
	public MinecraftServer(String... playerNames) {
		long seed = 0;
		for (class_5321<class_1937> key : List.of(class_1937.field_25179, class_1937.NETHER, class_1937.field_25181)) {
			worlds.put(key, new class_3218(this, key, key == class_1937.field_25179 ? -64 : 0, seed++));
		}
		for (String name : playerNames) {
			UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
			playerManager.method_14571().add(new class_3222(method_30002(), new GameProfile(id, name)));
		}
		CommandRegistrationCallback.EVENT.handlers().forEach(handler -> handler.register(commands, null, "dedicated"));
		List<String> tables = new ArrayList<>(List.of("chests/simple_dungeon"));
		for (String village : VILLAGE_CHESTS.split(" ")) {
			tables.add("chests/village/village_" + village);
		}
		for (String table : tables) {
			class_2960 id = class_2960.method_60656(table);
			lootTables.put(id, buildLootTable(id, LootTableEvents.Source.VANILLA));
		}
	}

	public class_3324 method_3760() {
		return playerManager;
	}

	public class_3218 method_3847(class_5321<class_1937> key) {
		return worlds.get(key);
	}

	public class_3218 method_30002() {
		return worlds.get(class_1937.field_25179);
	}

	/** Runs one console line; a line that fails prints an [error] line and the server goes on. */
	public void run(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
				case "execute" -> {
					String[] parts = line.trim().split(" +", 5);
					if (parts.length < 5 || !parts[1].equals("as") || !parts[3].equals("run")) {
						throw new IllegalArgumentException("Usage: execute as <player> run <command>");
					}
					commands.execute(parts[4], new class_2168(player(parts[2])));
				}
				case "tick" -> {
					for (int i = Integer.parseInt(words[2]); i > 0; i--) {
						timeOfDay++;
						ServerTickEvents.END_SERVER_TICK.handlers().forEach(handler -> handler.onEndTick(this));
					}
				}
				case "time" -> timeOfDay = Long.parseLong(words[2]);
				case "tp" -> teleport(player(words[1]), words);
				case "kill" -> kill(class_2960.parse(words[1]).toString());
				case "loot" -> loot(class_2960.parse(words[1]), words.length > 2 && words[2].equals("datapack"));
				case "getblock" -> {
					class_3218 world = words.length > 4 ? world(words[4]) : method_30002();
					class_2338 pos = new class_2338(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
					Object sign = world.method_8321(pos);
					System.out.println("[block] " + pos + " " + world.method_8320(pos) + (sign == null ? "" : " " + sign));
				}
				case "entities" -> {
					playerManager.method_14571().forEach(player -> System.out.println("[entity] " + player.describe()));
					worlds.values().forEach(world -> world.entities().forEach(entity -> System.out.println("[entity] " + entity.describe())));
				}
				default -> commands.execute(line, new class_2168(null));
			}
		} catch (IndexOutOfBoundsException | NumberFormatException e) {
			System.out.println("[error] Incomplete or wrong line: " + line);
		} catch (RuntimeException e) {
			System.out.println("[error] " + e.getMessage());
		}
	}

	private class_3222 player(String name) {
		return playerManager.method_14571().stream().filter(player -> player.method_7334().getName().equals(name)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException("No player was found: " + name));
	}

	private class_3218 world(String id) {
		class_3218 world = worlds.get(class_5321.method_29179(class_7924.DIMENSION, class_2960.parse(id)));
		if (world == null) {
			throw new IllegalArgumentException("Unknown dimension: " + id);
		}
		return world;
	}

	private void teleport(class_3222 player, String[] words) {
		if (words.length == 3) {
			class_3218 world = world(words[2]);
			class_2338 spawn = world.method_43126();
			player.method_48105(world, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, Set.of(), player.method_36454(), player.method_36455(), true);
		} else {
			player.method_48105(player.method_51469(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Set.of(), player.method_36454(), player.method_36455(), true);
		}
	}

	private void kill(String type) {
		int killed = 0;
		for (class_3218 world : worlds.values()) {
			for (class_1297 entity : List.copyOf(world.entities())) {
				if (entity.type().toString().equals(type)) {
					entity.kill();
					killed++;
				}
			}
		}
		System.out.println("[kill] " + killed + " " + type);
	}

	/** Rolls a built-in table once, or the same table as a data pack supplies it. */
	private void loot(class_2960 id, boolean dataPack) {
		class_52.class_53 table = lootTables.get(id);
		if (table == null) {
			throw new IllegalArgumentException("Unknown loot table: " + id);
		}
		if (dataPack) {
			table = buildLootTable(id, LootTableEvents.Source.DATA_PACK);
		}
		table.roll(method_30002().field_9229).forEach(stack -> System.out.println("[loot] " + stack));
	}

	/** Every chest table here holds three rolls of bread or emerald; then the mods modify it. */
	private static class_52.class_53 buildLootTable(class_2960 id, LootTableEvents.Source source) {
		class_52.class_53 table = new class_52.class_53().method_336(class_55.method_347().method_352(class_44.method_32448(3.0f))
				.method_351(class_77.method_411(class_1802.BREAD)).method_351(class_77.method_411(class_1802.EMERALD)));
		LootTableEvents.MODIFY.handlers().forEach(handler -> handler.modifyLootTable(class_5321.method_29179(class_7924.LOOT_TABLE, id), table, source, null));
		return table;
	}
}
