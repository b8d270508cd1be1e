/*
 * Appends four styled French text lines to the end of the class_442 render method, drawing them
 * horizontally centered in a column anchored at a quarter of the screen height plus 92. Each line
 * is built from a literal with formatting codes applied, then drawn at a fixed vertical offset
 * from that base row.
 */
package cyvetec.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class BrokenWorldTitleScreenMixin {
	/**
	 * TAIL injection runs after the original render body, so these lines are drawn over whatever
	 * it drew.
	 */
	@Inject(method = "render", at = @At("TAIL"))
	private void brokenWorld$renderChapterTwoMessage(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
		class_327 textRenderer = class_310.method_1551().field_1772;
		class_2561 repair = class_2561.method_43470("LA RÉPARATION NE FAIT QUE COMMENCER")
				.method_27695(class_124.field_1061, class_124.field_1067);
		class_2561 chapter = class_2561.method_43470("CHAPITRE 2 — Coming Soon")
				.method_27695(class_124.field_1079, class_124.field_1067);
		class_2561 world = class_2561.method_43470("Monde détecté: elias ward monde")
				.method_27692(class_124.field_1061);
		class_2561 warning = class_2561.method_43470("Ce monde est en cours de réparation. Voulez-vous rentrer ?")
				.method_27695(class_124.field_1079, class_124.field_1067);
		int centerX = context.method_51421() / 2;
		// Example: a 320x240 screen gives centerX 160 and y 152, so the lines sit at 152, 165, 183
		// and 195.
		int y = context.method_51443() / 4 + 92;
		context.method_27534(textRenderer, repair, centerX, y, 0xFF3300);
		context.method_27534(textRenderer, chapter, centerX, y + 13, 0xAA0000);
		context.method_27534(textRenderer, world, centerX, y + 31, 0xFF1111);
		context.method_27534(textRenderer, warning, centerX, y + 43, 0x990000);
	}
}
