// Stand-in for the host (Minecraft): DataComponentTypes, by id.
package net.minecraft;

public final class class_9334 {
	public static final class_2960 field_49606 = class_2960.method_60656("written_book_content");
}
