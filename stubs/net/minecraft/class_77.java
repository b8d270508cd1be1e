// Stand-in for the host (Minecraft): ItemEntry, one item with the functions applied to it when rolled.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class class_77 {
	private final class_1792 item;
	private final List<Consumer<class_1799>> functions = new ArrayList<>();

	private class_77(class_1792 item) {
		this.item = item;
	}

	public static class_77 method_411(class_1792 item) {
		return new class_77(item);
	}

	public class_77 method_438(Consumer<class_1799> function) {
		functions.add(function);
		return this;
	}

	class_1799 create() {
		class_1799 stack = item.method_7854();
		functions.forEach(function -> function.accept(stack));
		return stack;
	}
}
