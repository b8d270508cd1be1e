// Stand-in for the host (Minecraft): SignBlockEntity, the text on a sign's two sides.
package net.minecraft;

import java.util.function.UnaryOperator;

public final class class_2625 {
	private class_8242 front = new class_8242();
	private class_8242 back = new class_8242();

	public boolean method_49841(UnaryOperator<class_8242> change, boolean front) {
		if (front) {
			this.front = change.apply(this.front);
		} else {
			back = change.apply(back);
		}
		return true;
	}

	@Override
	public String toString() {
		return "sign front " + front + " back " + back;
	}
}
