// Stand-in for the host (Minecraft): Item. As in the game, its settings must carry its id.
package net.minecraft;

import java.util.Objects;

public class class_1792 {
	public class_1792(class_1793 settings) {
		Objects.requireNonNull(settings.key, "Item id not set");
	}

	public class_1799 method_7854() {
		return new class_1799(this, 1);
	}

	@Override
	public String toString() {
		return String.valueOf(class_7923.field_41178.getId(this));
	}

	public static class class_1793 {
		private class_5321<class_1792> key;

		public class_1793 method_63686(class_5321<class_1792> key) {
			this.key = key;
			return this;
		}

		public class_1793 method_7889(int maxCount) {
			return this;
		}
	}
}
