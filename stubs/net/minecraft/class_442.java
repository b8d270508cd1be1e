// Stand-in for the host (Minecraft): TitleScreen. Its menu is not drawn here; handlers injected at the TAIL of
// render run after it, as the mixin system would run them.
package net.minecraft;

import net.fabricmc.loader.FabricLoader;

public class class_442 {
	public void render(class_332 context, int mouseX, int mouseY, float delta) {
		FabricLoader.tail(this, "render", context, mouseX, mouseY, delta);
	}
}
