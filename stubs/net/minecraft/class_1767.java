// Stand-in for the host (Minecraft): DyeColor.
package net.minecraft;

public final class class_1767 {
	public static final String field_7964 = "red";
}
