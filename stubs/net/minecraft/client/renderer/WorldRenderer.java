// Stand-in for Minecraft's WorldRenderer: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ILightReader;

// Nothing is drawn: a reload of the chunk renderers is only counted.
public class WorldRenderer {
	private int reloads;

	public void func_72712_a() {
		reloads++;
	}

	/**
	 * Read-back: how often the chunk renderers were reloaded.
	 */
	public int getReloadCount() {
		return reloads;
	}

	/**
	 * The packed light at pos (sky level in bits 20..23, block level in bits 4..7). Sky light comes straight down
	 * the column, each block above taking away its opacity; block light is what the block itself gives, as light
	 * does not spread in the stand-in.
	 */
	public static int func_228420_a_(ILightReader reader, BlockState state, BlockPos pos) {
		int sky = 15;
		for (int y = 255; y > pos.func_177956_o() && sky > 0; y--) {
			BlockPos above = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
			BlockState aboveState = reader.func_180495_p(above);
			sky -= aboveState.func_177230_c().func_200011_d(aboveState, reader, above);
		}
		return Math.max(sky, 0) << 20 | state.func_185906_d() << 4;
	}
}
