// Stand-in for Minecraft's GenerationSettings: only what the mod calls.
package net.minecraft.world.gen;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;

/**
 * A generator's settings: the blocks a noise generator fills its solid and its sea with. The mod's other generators
 * keep their own numbers.
 */
public class GenerationSettings {
	private BlockState defaultBlock = Blocks.field_150348_b.func_176223_P();
	private BlockState defaultFluid = Blocks.field_150355_j.func_176223_P();

	public void func_214969_a(BlockState state) {
		this.defaultBlock = state;
	}

	public void func_214970_b(BlockState state) {
		this.defaultFluid = state;
	}

	public BlockState func_205532_l() {
		return defaultBlock;
	}

	public BlockState func_205533_m() {
		return defaultFluid;
	}
}
