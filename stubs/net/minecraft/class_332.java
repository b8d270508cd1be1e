// Stand-in for the host (Minecraft): DrawContext of the scaled window; method_51421 and method_51443 are its
// width and height. Each text drawn is printed: [draw] "text" x y #AARRGGBB [shadow].
package net.minecraft;

public record class_332(int method_51421, int method_51443) {
	public void method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
		System.out.printf("[draw] \"%s\" %d %d #%08X%s%n", text, x, y, color, shadow ? " shadow" : "");
	}

	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
		System.out.printf("[draw] \"%s\" centred on %d %d #%08X shadow%n", text, centerX, y, color);
	}
}
