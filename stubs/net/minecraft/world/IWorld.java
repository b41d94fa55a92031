// Stand-in for Minecraft's IWorld: only what the mod calls.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.chunk.IChunk;

public interface IWorld extends IWorldReader {
	World func_201672_e();

	long func_72905_C();

	/**
	 * Whether the chunk is there to read (asking does not make it).
	 */
	boolean func_217354_b(int chunkX, int chunkZ);

	IChunk func_212866_a_(int chunkX, int chunkZ);

	boolean func_180501_a(BlockPos pos, BlockState state, int flags);

	boolean func_217376_c(Entity entity);
}
