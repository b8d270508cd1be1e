// Stand-in for the host (Minecraft): StatusEffectInstance.
package net.minecraft;

public record class_1293(class_2960 effect, int duration, int amplifier, boolean ambient, boolean showParticles) {
	@Override
	public String toString() {
		return effect + " " + (amplifier + 1) + " for " + duration;
	}
}
