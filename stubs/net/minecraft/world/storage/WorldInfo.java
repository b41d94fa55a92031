// Stand-in for Minecraft's WorldInfo: only what the mod calls.
package net.minecraft.world.storage;

import net.minecraft.world.Difficulty;
import net.minecraft.world.GameRules;
import net.minecraft.world.WorldType;

public class WorldInfo {
	private final long seed;
	private final WorldType generator;
	private final GameRules gameRules = new GameRules();
	private Difficulty difficulty = Difficulty.NORMAL;
	private boolean difficultyLocked;
	private boolean hardcore;
	// Structures generate, as in a world made with the default options.
	private boolean mapFeaturesEnabled = true;

	/**
	 * A world of its own, such as the client's: seed 0, the default type.
	 */
	public WorldInfo() {
		this(0L, WorldType.field_77137_b);
	}

	public WorldInfo(long seed, WorldType generator) {
		this.seed = seed;
		this.generator = generator;
	}

	public long func_76063_b() {
		return seed;
	}

	public WorldType func_76067_t() {
		return generator;
	}

	public boolean func_76089_r() {
		// Always true here, unlike Minecraft, where it follows the world's structure option.
		return mapFeaturesEnabled;
	}

	public boolean func_76093_s() {
		return hardcore;
	}

	public void func_176119_g(boolean hardcore) {
		this.hardcore = hardcore;
	}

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
