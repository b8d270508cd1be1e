// Stand-in for the host (Minecraft): ServerWorld, a flat terrain over bedrock whose changes are kept, with its
// signs, its entities and a seeded random. The time of day is the server's, one for all worlds.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Unlike the game's world, sounds and particles are only printed and never reach players. Setting
 * a block always returns true and opens a fresh sign entity for just one block type. The
 * top-position lookup ignores the heightmap type, and the spawn point is fixed at 0 65 0.
 */
public class class_3218 extends class_1937 {
	private static final int SURFACE_Y = 64;
	private static final int TOP_Y = 320;

	public final class_5819 field_9229;
	private final MinecraftServer server;
	private final class_5321<class_1937> key;
	private final int bottomY;
	private final Map<class_2338, class_2680> changedBlocks = new HashMap<>();
	private final Map<class_2338, class_2625> signs = new HashMap<>();
	private final Map<UUID, class_1297> entities = new LinkedHashMap<>();

	public class_3218(MinecraftServer server, class_5321<class_1937> key, int bottomY, long seed) {
		this.server = server;
		this.key = key;
		this.bottomY = bottomY;
		this.field_9229 = new class_5819(seed);
	}

	public class_5321<class_1937> method_27983() {
		return key;
	}

	public long method_8532() {
		return server.timeOfDay;
	}

	public int method_31607() {
		return bottomY;
	}

	public class_2338 method_43126() {
		return new class_2338(0, SURFACE_Y + 1, 0);
	}

	public class_2680 method_8320(class_2338 pos) {
		class_2680 changed = changedBlocks.get(pos);
		if (changed != null) {
			return changed;
		}
		int y = pos.method_10264();
		class_2248 block = y == bottomY ? class_2246.field_9987 : y > bottomY && y < SURFACE_Y ? class_2246.STONE
				: y == SURFACE_Y ? class_2246.GRASS_BLOCK : class_2246.field_10124;
		return block.method_9564();
	}

	public boolean method_8501(class_2338 pos, class_2680 state) {
		changedBlocks.put(pos, state);
		if (state.method_27852(class_2246.field_10121)) {
			signs.put(pos, new class_2625());
		} else {
			signs.remove(pos);
		}
		return true;
	}

	public Object method_8321(class_2338 pos) {
		return signs.get(pos);
	}

	/** The position just above the highest block that is not air. */
	public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
		int y = TOP_Y;
		while (y > bottomY && method_8320(new class_2338(pos.method_10263(), y - 1, pos.method_10260())).method_26215()) {
			y--;
		}
		return new class_2338(pos.method_10263(), y, pos.method_10260());
	}

	public void method_8396(class_1297 except, class_2338 pos, class_3414 sound, String category, float volume, float pitch) {
		System.out.println("[sound] " + sound + " at " + pos);
	}

	public void method_65096(class_2960 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		System.out.println("[particles] " + particle + " x" + count + " at " + x + " " + y + " " + z);
	}

	public boolean method_8649(class_1297 entity) {
		entities.put(entity.method_5667(), entity);
		System.out.println("[spawn] " + entity.describe());
		return true;
	}

	public class_1297 method_66347(UUID id) {
		return entities.get(id);
	}

	/** Host side: the entities living in this world. */
	public Collection<class_1297> entities() {
		return entities.values();
	}

	void remove(class_1297 entity) {
		entities.remove(entity.method_5667());
	}
}
