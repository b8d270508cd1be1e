// Stand-in for the host (Minecraft): World, and the keys of the worlds.
package net.minecraft;

public abstract class class_1937 {
	public static final class_5321<class_1937> field_25179 = of("overworld");
	public static final class_5321<class_1937> field_25181 = of("the_end");
	/** Host side: the Nether's key. */
	public static final class_5321<class_1937> NETHER = of("the_nether");

	private static class_5321<class_1937> of(String id) {
		return class_5321.method_29179(class_7924.DIMENSION, class_2960.method_60656(id));
	}
}
