// Stand-in for the host (Minecraft): ItemStack, an item, a count and its components.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_1799 {
	private final class_1792 item;
	private final int count;
	private final Map<class_2960, Object> components = new LinkedHashMap<>();

	public class_1799(class_1792 item, int count) {
		this.item = item;
		this.count = count;
	}

	/** Host side: sets a data component, keyed by its type's id. */
	public void set(class_2960 type, Object value) {
		components.put(type, value);
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder(item + " x" + count);
		components.values().forEach(value -> text.append(' ').append(value));
		return text.toString();
	}
}
