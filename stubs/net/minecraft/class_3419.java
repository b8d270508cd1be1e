// Stand-in for the host (Minecraft): SoundCategory.
package net.minecraft;

public final class class_3419 {
	public static final String field_15256 = "ambient";
}
