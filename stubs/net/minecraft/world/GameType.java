// Stand-in for Minecraft's GameType: only what the mod calls.
package net.minecraft.world;

public enum GameType {
	/**
	 * Minecraft's NOT_SET is missing here, so these ordinals start at 0.
	 */
	SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
