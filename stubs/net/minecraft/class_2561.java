// Stand-in for the host (Minecraft): Text. Styling is the client's to draw, so this stand-in keeps the words only.
package net.minecraft;

public final class class_2561 {
	private final String string;

	private class_2561(String string) {
		this.string = string;
	}

	public static class_2561 method_43470(String string) {
		return new class_2561(string);
	}

	public class_2561 method_27692(class_124 formatting) {
		return this;
	}

	public class_2561 method_27695(class_124... formattings) {
		return this;
	}

	@Override
	public String toString() {
		return string;
	}
}
