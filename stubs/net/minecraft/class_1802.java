// Stand-in for the host (Minecraft): Items, registered as the game starts.
package net.minecraft;

public final class class_1802 {
	public static final class_1792 field_8360 = register("written_book");
	/** Host side: what the built-in chest tables hold. */
	public static final class_1792 BREAD = register("bread");
	public static final class_1792 EMERALD = register("emerald");

	private static class_1792 register(String id) {
		class_5321<class_1792> key = class_5321.method_29179(class_7924.field_41197, class_2960.method_60656(id));
		return class_2378.method_39197(class_7923.field_41178, key, new class_1792(new class_1792.class_1793().method_63686(key)));
	}
}
