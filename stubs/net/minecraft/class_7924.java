// Stand-in for the host (Minecraft): RegistryKeys, the keys of the registries.
package net.minecraft;

public final class class_7924 {
	public static final class_5321<class_2378<class_1792>> field_41197 = of("item");
	public static final class_5321<class_2378<class_2248>> field_41254 = of("block");
	/** Host side: the registries of loot tables and of worlds. */
	public static final class_5321<class_2378<class_52>> LOOT_TABLE = of("loot_table");
	public static final class_5321<class_2378<class_1937>> DIMENSION = of("dimension");

	private static <T> class_5321<class_2378<T>> of(String id) {
		return new class_5321<>(class_2960.method_60656("root"), class_2960.method_60656(id));
	}
}
