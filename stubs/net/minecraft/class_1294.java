// Stand-in for the host (Minecraft): StatusEffects, by id.
package net.minecraft;

/**
 * Effects are bare ids here; Minecraft's fields hold the effects.
 */
public final class class_1294 {
	public static final class_2960 field_5904 = class_2960.method_60656("speed");
	public static final class_2960 field_5905 = class_2960.method_60656("invisibility");
	public static final class_2960 field_5907 = class_2960.method_60656("resistance");
	public static final class_2960 field_5909 = class_2960.method_60656("slowness");
	public static final class_2960 field_5910 = class_2960.method_60656("strength");
	public static final class_2960 field_5912 = class_2960.method_60656("glowing");
}
