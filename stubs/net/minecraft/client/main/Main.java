// Stand-in for the host (Minecraft): the client's start. Loads the mods and their client mixins, then draws one
// title-screen frame and one in-game HUD frame of the scaled window (default 427 x 240), printing each text drawn.
package net.minecraft.client.main;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.FabricLoader;
import net.minecraft.class_332;
import net.minecraft.class_442;

public final class Main {
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		class_332 context = args.length == 2 ? new class_332(Integer.parseInt(args[0]), Integer.parseInt(args[1])) : new class_332(427, 240);
		FabricLoader.load(true);
		System.out.println("[frame] title screen");
		new class_442().render(context, 0, 0, 0.0f);
		System.out.println("[frame] hud");
		HudRenderCallback.EVENT.handlers().forEach(handler -> handler.onHudRender(context, 0.0f));
	}
}
