// Stand-in for Minecraft's ServerChunkProvider: only what the mod calls.
package net.minecraft.world.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.WorldGenRegion;

/**
 * Makes a server world's chunks through its generator's stages, or as the flat stand-in terrain when it has none.
 */
public class ServerChunkProvider {
	/**
	 * The flat stand-in terrain of a dimension without a generator reaches up to this height.
	 */
	private static final int GROUND_TOP = 63;
	private final ServerWorld world;
	@Nullable
	private final ChunkGenerator<?> generator;
	// Chunks through the stages before decoration that are not in the world yet: the neighbours of decorated chunks.
	private final Map<Long, Chunk> generated = new HashMap<>();

	public ServerChunkProvider(ServerWorld world, @Nullable ChunkGenerator<?> generator) {
		this.world = world;
		this.generator = generator;
	}

	/**
	 * The dimension's generator; null for a dimension with the flat stand-in terrain.
	 */
	@Nullable
	public ChunkGenerator<?> func_201711_g() {
		return generator;
	}

	/**
	 * The chunk if it is in the world already; asking does not make it.
	 */
	@Nullable
	public Chunk func_225313_a(int chunkX, int chunkZ) {
		return world.func_217354_b(chunkX, chunkZ) ? world.func_212866_a_(chunkX, chunkZ) : null;
	}

	/**
	 * A chunk entering the world, through every stage but decoration.
	 */
	Chunk makeChunk(int chunkX, int chunkZ) {
		Chunk chunk = generated.remove(ChunkPos.func_77272_a(chunkX, chunkZ));
		return chunk != null ? chunk : generate(chunkX, chunkZ);
	}

	private Chunk generate(int chunkX, int chunkZ) {
		Chunk chunk = new Chunk(new ChunkPos(chunkX, chunkZ), Blocks.field_150350_a.func_176223_P());
		if (generator == null) {
			BlockState ground = world.func_201675_m().func_186058_p() == DimensionType.field_223229_c_ ? Blocks.field_150377_bs.func_176223_P() : Blocks.field_150348_b.func_176223_P();
			BlockPos.Mutable pos = new BlockPos.Mutable();
			for (int x = 0; x < 16; x++)
				for (int z = 0; z < 16; z++)
					for (int y = 0; y <= GROUND_TOP; y++)
						chunk.func_177436_a(pos.func_181079_c(chunkX * 16 + x, y, chunkZ * 16 + z), ground, false);
			return chunk;
		}
		generator.func_222539_c(chunk);
		generator.func_222537_b(world, chunk);
		generator.func_225551_a_(new WorldGenRegion(world, Collections.singletonList(chunk)), chunk);
		BiomeManager biomeManager = new BiomeManager();
		for (GenerationStage.Carving stage : GenerationStage.Carving.values())
			generator.func_225550_a_(biomeManager, chunk, stage);
		return chunk;
	}

	/**
	 * The decoration stage of a chunk that has just entered the world, over it and the eight chunks around it (those
	 * not in the world yet are generated up to decoration and kept for later).
	 */
	void decorate(Chunk chunk) {
		if (generator == null)
			return;
		int mainX = chunk.func_76632_l().field_77276_a;
		int mainZ = chunk.func_76632_l().field_77275_b;
		List<IChunk> chunks = new ArrayList<>(9);
		for (int z = mainZ - 1; z <= mainZ + 1; z++)
			for (int x = mainX - 1; x <= mainX + 1; x++) {
				int chunkX = x;
				int chunkZ = z;
				if (chunkX == mainX && chunkZ == mainZ)
					chunks.add(chunk);
				else if (world.func_217354_b(chunkX, chunkZ))
					chunks.add(world.func_212866_a_(chunkX, chunkZ));
				else
					chunks.add(generated.computeIfAbsent(ChunkPos.func_77272_a(chunkX, chunkZ), key -> generate(chunkX, chunkZ)));
			}
		generator.func_202092_b(new WorldGenRegion(world, chunks));
	}
}
