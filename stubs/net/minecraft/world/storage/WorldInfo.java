// Stand-in for Minecraft's WorldInfo: only what the mod calls.
package net.minecraft.world.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;

public class WorldInfo {
	private final GameRules gameRules = new GameRules();
	private Difficulty difficulty = Difficulty.NORMAL;
	private boolean difficultyLocked;

	public GameRules func_82574_x() {
		return gameRules;
	}

	public Difficulty func_176130_y() {
		return difficulty;
	}

	public void func_176144_a(Difficulty difficulty) {
		this.difficulty = difficulty;
	}

	public boolean func_176123_z() {
		return difficultyLocked;
	}

	public void func_180783_e(boolean locked) {
		this.difficultyLocked = locked;
	}
}
