// Stand-in for the host (Minecraft): Formatting, the colours and styles of chat text.
package net.minecraft;

public enum class_124 {
	field_1061, // red
	field_1063, // dark gray
	field_1064, // dark purple
	field_1067, // bold
	field_1079, // dark red
	field_1080 // gray
}
