// Stand-in for Minecraft's SoundCategory: only what the mod calls.
package net.minecraft.util;

public enum SoundCategory {
	PLAYERS,
	BLOCKS
}
