// Stand-in for Minecraft's IChunk: only what the mod calls.
package net.minecraft.world.chunk;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.feature.structure.StructureStart;

public interface IChunk {
	BlockState func_180495_p(BlockPos pos);

	/**
	 * Returns the state that was there before.
	 */
	@Nullable
	BlockState func_177436_a(BlockPos pos, BlockState state, boolean isMoving);

	ChunkPos func_76632_l();

	/**
	 * The start of the named structure stored in this chunk by the structure-start stage, or null.
	 */
	@Nullable
	StructureStart func_201585_a(String structureName);

	void func_201584_a(String structureName, StructureStart start);

	/**
	 * Notes that a start of the named structure in the chunk with that packed position reaches into this chunk.
	 */
	void func_201583_a(String structureName, long startChunkPos);

	/**
	 * The packed positions of the chunks whose starts of the named structure reach into this chunk.
	 */
	Set<Long> func_201578_b(String structureName);

	/**
	 * The y of the column's highest block that the type counts (local x and z), or -1 when there is none.
	 */
	default int func_201576_a(Heightmap.Type type, int x, int z) {
		ChunkPos chunkPos = func_76632_l();
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int y = 255; y >= 0; y--)
			if (type.counts(func_180495_p(pos.func_181079_c(chunkPos.field_77276_a * 16 + (x & 15), y, chunkPos.field_77275_b * 16 + (z & 15)))))
				return y;
		return -1;
	}
}
