// Stand-in for the host (Minecraft): BlockState.
package net.minecraft;

/**
 * Keeps only its block, with no properties, unlike the game's BlockState.
 */
public record class_2680(class_2248 block) {
	public boolean method_26215() {
		return block == class_2246.field_10124;
	}

	public boolean method_27852(class_2248 other) {
		return block == other;
	}

	@Override
	public String toString() {
		return block.toString();
	}
}
