// Stand-in for Minecraft's BlockRenderType: only what the mod calls.
package net.minecraft.block;

public enum BlockRenderType {
	INVISIBLE, ENTITYBLOCK_ANIMATED, MODEL
}
