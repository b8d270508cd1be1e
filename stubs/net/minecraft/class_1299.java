// Stand-in for the host (Minecraft): EntityType, which creates its creatures.
package net.minecraft;

public final class class_1299<T extends class_1297> {
	public static final class_1299<class_1308> field_6051 = new class_1299<>("zombie");
	public static final class_1299<class_1308> field_6077 = new class_1299<>("villager");
	public static final class_1299<class_1308> field_6091 = new class_1299<>("enderman");
	public static final class_1299<class_1308> field_6137 = new class_1299<>("skeleton");
	public static final class_1299<class_1308> field_38095 = new class_1299<>("warden");
	/** Host side: players join; they are never created from their type. */
	public static final class_1299<class_3222> PLAYER = new class_1299<>("player");

	private final class_2960 id;

	private class_1299(String id) {
		this.id = class_2960.method_60656(id);
	}

	@SuppressWarnings("unchecked")
	public T method_5883(class_3218 world, String spawnReason) {
		return (T) new class_1308(this, world);
	}

	@Override
	public String toString() {
		return id.toString();
	}
}
