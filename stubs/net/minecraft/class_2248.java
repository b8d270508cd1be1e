// Stand-in for the host (Minecraft): Block. As in the game, its settings must carry its id.
package net.minecraft;

import java.util.Objects;

public class class_2248 extends class_4970 {
	private final class_2680 defaultState = new class_2680(this);

	public class_2248(class_4970.class_2251 settings) {
		Objects.requireNonNull(settings.key, "Block id not set");
	}

	public final class_2680 method_9564() {
		return defaultState;
	}

	@Override
	public String toString() {
		return String.valueOf(class_7923.field_41175.getId(this));
	}
}
