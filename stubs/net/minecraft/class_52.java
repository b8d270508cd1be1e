// Stand-in for the host (Minecraft): LootTable; its builder is the table the stand-in rolls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_52 {
	public static final class class_53 {
		private final List<class_55.class_56> pools = new ArrayList<>();

		public class_53 method_336(class_55.class_56 pool) {
			pools.add(pool);
			return this;
		}

		/** Host side: rolls every pool once. */
		public List<class_1799> roll(class_5819 random) {
			List<class_1799> loot = new ArrayList<>();
			pools.forEach(pool -> pool.roll(random, loot));
			return loot;
		}
	}
}
