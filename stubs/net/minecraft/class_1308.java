// Stand-in for the host (Minecraft): MobEntity, a creature that may target another.
package net.minecraft;

import java.util.UUID;

public class class_1308 extends class_1309 {
	private static long created;
	private class_1309 target;

	public class_1308(class_1299<?> type, class_3218 world) {
		super(type, world, new UUID(0, ++created));
	}

	public void method_5980(class_1309 target) {
		this.target = target;
	}

	@Override
	public String describe() {
		return super.describe() + (target == null ? "" : " targeting " + target.name());
	}
}
