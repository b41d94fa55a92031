// Stand-in for Minecraft's TickPriority: only what the mod calls.
package net.minecraft.world;

public enum TickPriority {
	/**
	 * Only NORMAL of Minecraft's seven priorities.
	 */
	NORMAL
}
