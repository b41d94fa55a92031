// Stand-in for Minecraft's CSetDifficultyPacket: only what the mod calls.
package net.minecraft.network.play.client;

import net.minecraft.network.IPacket;
import net.minecraft.world.Difficulty;

/**
 * Asks the server for a new difficulty.
 */
public class CSetDifficultyPacket implements IPacket<Object> {
	private final Difficulty difficulty;

	public CSetDifficultyPacket(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public Difficulty func_218773_b() {
		return difficulty;
	}
}
