// Stand-in for Minecraft's IWorld: only what the mod calls.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;

public interface IWorld extends IWorldReader {
	World func_201672_e();

	long func_72905_C();

	/**
	 * Whether the chunk is there to read (asking does not make it).
	 */
	boolean func_217354_b(int chunkX, int chunkZ);

	boolean func_180501_a(BlockPos pos, BlockState state, int flags);
}
