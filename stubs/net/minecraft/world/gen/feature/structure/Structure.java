// Stand-in for Minecraft's Structure: only what the mod calls.
package net.minecraft.world.gen.feature.structure;

import java.util.Random;
import java.util.function.Function;

import javax.annotation.Nullable;

import com.mojang.datafixers.Dynamic;

import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.World;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationSettings;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.server.ServerWorld;

/**
 * A feature laid out once, in the structure-start stage of the chunk where it starts, and built a chunk at a time
 * as the chunks it reaches are decorated.
 */
public abstract class Structure<C extends IFeatureConfig> extends Feature<C> {
	public Structure(Function<Dynamic<?>, ? extends C> configFactory) {
		super(configFactory);
	}

	/**
	 * Where a structure near the chunk, offset by whole spacings, may start; without a spacing, the offset chunk.
	 */
	protected ChunkPos func_211744_a(ChunkGenerator<?> generator, Random random, int chunkX, int chunkZ, int spacingOffsetX, int spacingOffsetZ) {
		return new ChunkPos(chunkX + spacingOffsetX, chunkZ + spacingOffsetZ);
	}

	/**
	 * Whether a structure starts in the chunk.
	 */
	public abstract boolean func_225558_a_(BiomeManager biomeManager, ChunkGenerator<?> generator, Random random, int chunkX, int chunkZ, Biome biome);

	public abstract Structure.IStartFactory func_214557_a();

	/**
	 * The name its starts and references are stored under in the chunks.
	 */
	public abstract String func_143025_a();

	public abstract int func_202367_b();

	/**
	 * Builds, inside the chunk at pos, every start whose reference the chunk holds.
	 */
	@Override
	public boolean func_212245_a(IWorld world, ChunkGenerator<? extends GenerationSettings> generator, Random random, BlockPos pos, C config) {
		int chunkX = pos.func_177958_n() >> 4;
		int chunkZ = pos.func_177952_p() >> 4;
		MutableBoundingBox chunkBounds = new MutableBoundingBox(chunkX << 4, 0, chunkZ << 4, (chunkX << 4) + 15, 255, (chunkZ << 4) + 15);
		boolean placed = false;
		for (long reference : world.func_212866_a_(chunkX, chunkZ).func_201578_b(func_143025_a())) {
			StructureStart start = startAt(world.func_201672_e(), (int) reference, (int) (reference >> 32));
			if (start != null && start != StructureStart.field_214630_a) {
				start.func_225565_a_(world, generator, random, chunkBounds, new ChunkPos(chunkX, chunkZ));
				placed = true;
			}
		}
		return placed;
	}

	/**
	 * The nearest start, searched in rings of spacings out to radius: the middle of its chunk, or null. Skipping
	 * existing ones hands each start out once.
	 */
	@Nullable
	public BlockPos func_211405_a(World world, ChunkGenerator<? extends GenerationSettings> generator, BlockPos pos, int radius, boolean skipExistingChunks) {
		int chunkX = pos.func_177958_n() >> 4;
		int chunkZ = pos.func_177952_p() >> 4;
		SharedSeedRandom random = new SharedSeedRandom();
		for (int ring = 0; ring <= radius; ring++)
			for (int dx = -ring; dx <= ring; dx++)
				for (int dz = -ring; dz <= ring; dz++) {
					if (Math.max(Math.abs(dx), Math.abs(dz)) != ring)
						continue;
					ChunkPos candidate = func_211744_a(generator, random, chunkX, chunkZ, dx, dz);
					StructureStart start = startAt(world, candidate.field_77276_a, candidate.field_77275_b);
					if (start == null || !start.func_75069_d())
						continue;
					if (!skipExistingChunks)
						return start.func_204294_a();
					if (start.func_227457_j_() == 0) {
						start.addReference();
						return start.func_204294_a();
					}
				}
		return null;
	}

	@Nullable
	private StructureStart startAt(World world, int chunkX, int chunkZ) {
		IChunk chunk = ((ServerWorld) world).func_72863_F().startedChunk(chunkX, chunkZ);
		return chunk.func_201585_a(func_143025_a());
	}

	public interface IStartFactory {
		StructureStart create(Structure<?> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed);
	}
}
