// Stand-in for Minecraft's Difficulty: only what the mod calls.
package net.minecraft.world;

public enum Difficulty {
	PEACEFUL, EASY, NORMAL, HARD;

	public int func_151525_a() {
		return ordinal();
	}

	// Ids past HARD wrap round to PEACEFUL.
	public static Difficulty func_151523_a(int id) {
		return values()[id % values().length];
	}
}
