// Stand-in for Minecraft's PushReaction: only what the mod calls.
package net.minecraft.block.material;

public enum PushReaction {
	NORMAL,
	DESTROY,
	BLOCK,
	IGNORE,
	PUSH_ONLY
}
