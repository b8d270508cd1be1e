// Stand-in for the host (Minecraft): RandomChanceLootCondition, passing with the given chance.
package net.minecraft;

import java.util.function.Predicate;

public record class_219(float chance) implements Predicate<class_5819> {
	public static class_219 method_932(float chance) {
		return new class_219(chance);
	}

	@Override
	public boolean test(class_5819 random) {
		return random.method_43057() < chance;
	}
}
