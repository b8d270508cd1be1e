// Stand-in for the host (Minecraft): Heightmap. The stand-in's blocks are all solid, so both types give the same top.
package net.minecraft;

public final class class_2902 {
	public enum class_2903 {
		field_13202, // WORLD_SURFACE
		field_13203 // MOTION_BLOCKING_NO_LEAVES
	}
}
