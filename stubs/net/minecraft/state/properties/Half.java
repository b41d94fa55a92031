// Stand-in for Minecraft's Half: only what the mod calls.
package net.minecraft.state.properties;

public enum Half {
	TOP, BOTTOM
}
