// Stand-in for Minecraft's Chunk: the blocks and tile entities of one 16x16 column.
package net.minecraft.world.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;

public class Chunk {
	private final BlockState[] states = new BlockState[16 * 256 * 16];
	private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
	private final BlockState empty;

	public Chunk(BlockState empty) {
		this.empty = empty;
	}

	private static int index(BlockPos pos) {
		return ((pos.func_177956_o() << 4) | (pos.func_177952_p() & 15)) << 4 | (pos.func_177958_n() & 15);
	}

	public BlockState func_180495_p(BlockPos pos) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255)
			return empty;
		BlockState state = states[index(pos)];
		return state == null ? empty : state;
	}

	/**
	 * Returns the state that was there before.
	 */
	public BlockState func_177436_a(BlockPos pos, BlockState state, boolean isMoving) {
		BlockState old = func_180495_p(pos);
		if (pos.func_177956_o() >= 0 && pos.func_177956_o() <= 255)
			states[index(pos)] = state;
		return old;
	}

	public Map<BlockPos, TileEntity> func_177434_r() {
		return tileEntities;
	}
}
