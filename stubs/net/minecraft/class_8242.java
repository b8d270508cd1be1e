// Stand-in for the host (Minecraft): SignText, a sign side's four lines and colour.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Keeps no glowing flag or filtered lines, and colour is a plain string.
 */
public record class_8242(List<class_2561> messages, String color) {
	public class_8242() {
		this(Collections.nCopies(4, class_2561.method_43470("")), "black");
	}

	public class_8242 method_49857(int line, class_2561 message) {
		List<class_2561> changed = new ArrayList<>(messages);
		changed.set(line, message);
		return new class_8242(changed, color);
	}

	public class_8242 method_49862(String color) {
		return new class_8242(messages, color);
	}

	@Override
	public String toString() {
		return messages.stream().map(message -> "\"" + message + "\"").collect(Collectors.joining(" ")) + " " + color;
	}
}
