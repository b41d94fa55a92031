// Stand-in for Minecraft's UseAction: only what the mod calls.
package net.minecraft.item;

public enum UseAction {
	NONE,
	BLOCK
}
