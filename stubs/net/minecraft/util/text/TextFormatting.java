// Stand-in for Minecraft's TextFormatting: only what the mod calls.
package net.minecraft.util.text;

// The colours the mod and the host's item tooltips use.
public enum TextFormatting {
	DARK_GREEN,
	GRAY,
	BLUE,
	RED
}
