// Stand-in for the host (Minecraft): Blocks, registered as the game starts.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 field_10124 = register("air");
	public static final class_2248 field_9987 = register("bedrock");
	public static final class_2248 field_10121 = register("oak_sign");
	/** Host side: the flat terrain's fill and surface. */
	public static final class_2248 STONE = register("stone");
	public static final class_2248 GRASS_BLOCK = register("grass_block");

	private static class_2248 register(String id) {
		class_5321<class_2248> key = class_5321.method_29179(class_7924.field_41254, class_2960.method_60656(id));
		return class_2378.method_39197(class_7923.field_41175, key, new class_2248(class_4970.class_2251.method_9637().method_63500(key)));
	}
}
