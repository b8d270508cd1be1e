// Stand-in for the host (Minecraft): TextRenderer. The stand-in draw context prints text instead of drawing it.
package net.minecraft;

public final class class_327 {
}
