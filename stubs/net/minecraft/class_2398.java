// Stand-in for the host (Minecraft): ParticleTypes, by id.
package net.minecraft;

public final class class_2398 {
	public static final class_2960 field_11251 = class_2960.method_60656("smoke");
	public static final class_2960 field_11214 = class_2960.method_60656("portal");
}
