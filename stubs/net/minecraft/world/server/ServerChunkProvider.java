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
	// Chunks in the structure-reference stage read the starts of the chunks this far around.
	private static final int STRUCTURE_REACH = 8;
	private final ServerWorld world;
	// Not final: a mod may swap the generator as the world loads, before any chunk is made.
	@Nullable
	private ChunkGenerator<?> field_186029_c;
	// Chunks through the stages before decoration that are not in the world yet: the neighbours of decorated chunks.
	private final Map<Long, Chunk> generated = new HashMap<>();
	// Chunks through the structure-start stage only, read by the structure references of the chunks around.
	private final Map<Long, Chunk> started = new HashMap<>();

	public ServerChunkProvider(ServerWorld world, @Nullable ChunkGenerator<?> generator) {
		this.world = world;
		this.field_186029_c = generator;
	}

	/**
	 * The dimension's generator; null for a dimension with the flat stand-in terrain.
	 */
	@Nullable
	public ChunkGenerator<?> func_201711_g() {
		return field_186029_c;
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
		if (field_186029_c == null) {
			Chunk chunk = new Chunk(new ChunkPos(chunkX, chunkZ), Blocks.field_150350_a.func_176223_P());
			BlockState ground = world.func_201675_m().func_186058_p() == DimensionType.field_223229_c_ ? Blocks.field_150377_bs.func_176223_P() : Blocks.field_150348_b.func_176223_P();
			BlockPos.Mutable pos = new BlockPos.Mutable();
			for (int x = 0; x < 16; x++)
				for (int z = 0; z < 16; z++)
					for (int y = 0; y <= GROUND_TOP; y++)
						chunk.func_177436_a(pos.func_181079_c(chunkX * 16 + x, y, chunkZ * 16 + z), ground, false);
			return chunk;
		}
		ChunkGenerator<?> generator = field_186029_c;
		Chunk chunk = (Chunk) startedChunk(chunkX, chunkZ);
		started.remove(ChunkPos.func_77272_a(chunkX, chunkZ));
		List<IChunk> around = new ArrayList<>();
		for (int z = chunkZ - STRUCTURE_REACH; z <= chunkZ + STRUCTURE_REACH; z++)
			for (int x = chunkX - STRUCTURE_REACH; x <= chunkX + STRUCTURE_REACH; x++)
				around.add(x == chunkX && z == chunkZ ? chunk : startedChunk(x, z));
		generator.func_222528_a(new WorldGenRegion(world, around), chunk);
		generator.func_222539_c(chunk);
		generator.func_222537_b(world, chunk);
		generator.func_225551_a_(new WorldGenRegion(world, Collections.singletonList(chunk)), chunk);
		BiomeManager biomeManager = new BiomeManager(generator.func_202090_b());
		for (GenerationStage.Carving stage : GenerationStage.Carving.values())
			generator.func_225550_a_(biomeManager, chunk, stage);
		// Minecraft's spawn stage would now give the chunk its first animals; this stub has no
		// such stage.
		return chunk;
	}

	/**
	 * The chunk with at least its structure starts: from the world, from the chunks made ahead, or made now up to
	 * that stage (when the world's structures are on) and kept.
	 */
	public IChunk startedChunk(int chunkX, int chunkZ) {
		if (world.func_217354_b(chunkX, chunkZ))
			return world.func_212866_a_(chunkX, chunkZ);
		long key = ChunkPos.func_77272_a(chunkX, chunkZ);
		Chunk chunk = generated.containsKey(key) ? generated.get(key) : started.get(key);
		if (chunk == null) {
			chunk = new Chunk(new ChunkPos(chunkX, chunkZ), Blocks.field_150350_a.func_176223_P());
			if (world.func_72912_H().func_76089_r())
				field_186029_c.func_227058_a_(new BiomeManager(field_186029_c.func_202090_b()), chunk, field_186029_c, world.func_184163_y());
			started.put(key, chunk);
		}
		return chunk;
	}

	/**
	 * The decoration stage of a chunk that has just entered the world, over it and the eight chunks around it (those
	 * not in the world yet are generated up to decoration and kept for later).
	 */
	void decorate(Chunk chunk) {
		// Minecraft decorates a chunk before it is complete and in the world; this stub does it
		// after the chunk enters.
		if (field_186029_c == null)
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
		field_186029_c.func_202092_b(new WorldGenRegion(world, chunks));
	}
}
