// Stand-in for the host (Minecraft): LootPool; its builder is the pool the stand-in rolls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public final class class_55 {
	public static class_56 method_347() {
		return new class_56();
	}

	public static final class class_56 {
		private class_44 rolls = new class_44(1);
		private final List<Predicate<class_5819>> conditions = new ArrayList<>();
		private final List<class_77> entries = new ArrayList<>();

		public class_56 method_352(class_44 rolls) {
			this.rolls = rolls;
			return this;
		}

		public class_56 method_356(Predicate<class_5819> condition) {
			conditions.add(condition);
			return this;
		}

		public class_56 method_351(class_77 entry) {
			entries.add(entry);
			return this;
		}

		/** When every condition passes, each roll adds one of the entries, picked at random. */
		void roll(class_5819 random, List<class_1799> loot) {
			if (!conditions.stream().allMatch(condition -> condition.test(random))) {
				return;
			}
			for (int i = 0; i < rolls.value(); i++) {
				loot.add(entries.get(random.method_43048(entries.size())).create());
			}
		}
	}
}
