// Stand-in for the host (Fabric API): the event fired for each loot table as it is built.
package net.fabricmc.fabric.api.loot.v3;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_52;
import net.minecraft.class_5321;

public final class LootTableEvents {
	public static final Event<Modify> MODIFY = new Event<>();

	public interface Modify {
		void modifyLootTable(class_5321<class_52> key, class_52.class_53 tableBuilder, Source source, Object registries);
	}

	/** Where a table came from: built into the game, or supplied by a data pack. */
	public enum Source {
		VANILLA,
		DATA_PACK;

		public boolean isBuiltin() {
			return this == VANILLA;
		}
	}
}
