// Stand-in for the host (Minecraft): SetComponentsLootFunction, which sets a component on each stack rolled.
package net.minecraft;

import java.util.function.Consumer;

public final class class_9320 {
	public static <T> Consumer<class_1799> method_57650(class_2960 type, T value) {
		return stack -> stack.set(type, value);
	}
}
