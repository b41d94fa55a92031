// Stand-in for Minecraft's Chunk: the blocks, biomes and tile entities of one 16x16 column.
package net.minecraft.world.chunk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.gen.feature.structure.StructureStart;

public class Chunk implements IChunk {
	private final ChunkPos pos;
	// Made at the first block set: a chunk that only went through the structure stages holds none.
	private BlockState[] states;
	private final Map<BlockPos, TileEntity> tileEntities = new HashMap<>();
	private final Map<String, StructureStart> structureStarts = new HashMap<>();
	private final Map<String, Set<Long>> structureReferences = new HashMap<>();
	// Where generation told fluids to flow.
	private final List<BlockPos> fluidTicks = new ArrayList<>();
	private final BlockState empty;
	// One biome for each 4x4x4 cell, as the biome stage filled them in; null before it ran.
	private Biome[] biomes;

	public Chunk(ChunkPos pos, BlockState empty) {
		this.pos = pos;
		this.empty = empty;
	}

	// World and chunk-local x/z alike: only the low four bits count, as in the host's chunks.
	private static int index(BlockPos pos) {
		return ((pos.func_177956_o() << 4) | (pos.func_177952_p() & 15)) << 4 | (pos.func_177958_n() & 15);
	}

	@Override
	public ChunkPos func_76632_l() {
		return pos;
	}

	@Override
	public BlockState func_180495_p(BlockPos pos) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255 || states == null)
			return empty;
		BlockState state = states[index(pos)];
		return state == null ? empty : state;
	}

	@Override
	public BlockState func_177436_a(BlockPos pos, BlockState state, boolean isMoving) {
		// The old state is returned even when unchanged, where Minecraft returns null then.
		BlockState old = func_180495_p(pos);
		if (pos.func_177956_o() >= 0 && pos.func_177956_o() <= 255) {
			if (states == null)
				states = new BlockState[16 * 256 * 16];
			states[index(pos)] = state;
		}
		return old;
	}

	@Nullable
	@Override
	public StructureStart func_201585_a(String structureName) {
		return structureStarts.get(structureName);
	}

	@Override
	public void func_201584_a(String structureName, StructureStart start) {
		structureStarts.put(structureName, start);
	}

	@Override
	public void func_201583_a(String structureName, long startChunkPos) {
		structureReferences.computeIfAbsent(structureName, name -> new HashSet<>()).add(startChunkPos);
	}

	@Override
	public Set<Long> func_201578_b(String structureName) {
		// An unknown name gets a new set that is not stored, where Minecraft keeps it in the
		// chunk.
		return structureReferences.getOrDefault(structureName, new HashSet<>());
	}

	public Map<BlockPos, TileEntity> func_177434_r() {
		return tileEntities;
	}

	public List<BlockPos> getFluidTicks() {
		return fluidTicks;
	}

	/**
	 * The biome stage: asks the provider for the biome of each 4x4x4 cell.
	 */
	public void fillBiomes(BiomeProvider provider) {
		biomes = new Biome[4 * 64 * 4];
		for (int y = 0; y < 64; y++)
			for (int z = 0; z < 4; z++)
				for (int x = 0; x < 4; x++)
					biomes[(y * 4 + z) * 4 + x] = provider.func_225526_b_(pos.field_77276_a * 4 + x, y, pos.field_77275_b * 4 + z);
	}

	/**
	 * The biome at a block of this chunk, or null when the chunk has none (the vanilla dimensions' flat stand-in terrain).
	 */
	public Biome getBiome(BlockPos pos) {
		if (biomes == null)
			return null;
		int y = Math.max(0, Math.min(63, pos.func_177956_o() >> 2));
		return biomes[(y * 4 + ((pos.func_177952_p() >> 2) & 3)) * 4 + ((pos.func_177958_n() >> 2) & 3)];
	}
}
