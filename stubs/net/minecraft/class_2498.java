// Stand-in for the host (Minecraft): BlockSoundGroup.
package net.minecraft;

public final class class_2498 {
	public static final String field_29033 = "deepslate";
}
