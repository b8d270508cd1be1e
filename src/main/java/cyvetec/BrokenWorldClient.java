/*
 * Registers a client HUD render callback that draws one fixed French status line near the top-left
 * corner each time the callback runs.
 */
package cyvetec;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;

@Environment(EnvType.CLIENT)
public class BrokenWorldClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		HudRenderCallback.EVENT.register((drawContext, renderTickCounter) -> {
			// Coordinates (4, 4) are constants, so the text keeps the same placement whatever the
			// window size.
			drawContext.method_51439(
					class_310.method_1551().field_1772,
					class_2561.method_43470("cette version est en réparation — ce monde est endommagé"),
					4,
					4,
					0xFFFF1111,
					true
			);
		});
	}
}
