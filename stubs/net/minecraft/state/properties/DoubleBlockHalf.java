// Stand-in for Minecraft's DoubleBlockHalf: only what the mod calls.
package net.minecraft.state.properties;

public enum DoubleBlockHalf {
	UPPER, LOWER
}
