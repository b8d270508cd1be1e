// Stand-in for the host (Minecraft): Random, seeded so that a run repeats.
package net.minecraft;

import java.util.Random;

public final class class_5819 extends Random {
	public class_5819(long seed) {
		super(seed);
	}

	public int method_43048(int bound) {
		return nextInt(bound);
	}

	public boolean method_43056() {
		return nextBoolean();
	}

	public float method_43057() {
		return nextFloat();
	}

	public int method_39332(int min, int max) {
		return min + nextInt(max - min + 1);
	}
}
