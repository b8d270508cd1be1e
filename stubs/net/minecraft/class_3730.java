// Stand-in for the host (Minecraft): SpawnReason.
package net.minecraft;

public final class class_3730 {
	public static final String field_16461 = "event";
}
