package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import beta.biome.BetaSimpleBiome;
import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;

class BetaPopulateTest {
	// C2: as beta173 overworld chunks enter the world, BetaPopulate decorates each one (in the square shifted 8 blocks
	// into its neighbours): ores, trees and springs in a forest, snow on solid ground with snowy grass where it is cold,
	// plants and no snow where it is hot; lakes.
	@Test
	void overworldChunksGetBetaDecoration() {
		// The cast on the next line holds only if this is a beta173 overworld.
		ServerWorld world = TestServer.overworld("level-seed=1234\n");
		BetaChunkGenerator generator = (BetaChunkGenerator) world.func_72863_F().func_201711_g();

		ChunkPos forest = findLandChunk(generator, EnumSet.of(BetaBiomeType.FOREST));
		Square square = decoratedSquare(world, forest);
		assertTrue(square.count(Blocks.field_150365_q) > 0, "coal ore");
		assertTrue(square.count(Blocks.field_150366_p) > 0, "iron ore");
		assertTrue(square.trunks > 0, "trees");
		assertTrue(square.count(Blocks.field_196642_W) + square.count(Blocks.field_196647_Y) > 0, "leaves");
		assertTrue(square.springs > 0, "springs");

		Square cold = decoratedSquare(world, findLandChunk(generator, EnumSet.of(BetaBiomeType.TUNDRA)));
		assertTrue(cold.snow > 0, "snow");
		assertEquals(cold.snow, cold.snowOnSolid);
		assertTrue(cold.snowyGrass > 0);
		assertEquals(cold.grassUnderSnow, cold.snowyGrass);

		Square hot = decoratedSquare(world, findLandChunk(generator, EnumSet.of(BetaBiomeType.DESERT, BetaBiomeType.RAINFOREST, BetaBiomeType.PLAINS)));
		assertEquals(0, hot.snow);
		assertTrue(hot.count(Blocks.field_150349_c) + hot.count(Blocks.field_196554_aH) + hot.count(Blocks.field_196605_bc)
				+ hot.count(Blocks.field_196555_aI) > 0, "plants");

		// A lake that settles at the surface, open to the sky above its water, in a chunk where this seed makes one.
		assertTrue(decoratedSquare(world, new ChunkPos(6, 12)).openWater > 0, "surface lake");
	}

	/**
	 * The nearest chunk to spawn that lies wholly in one of the types (by the generator's own biome stage) and whose
	 * centre is land.
	 */
	private static ChunkPos findLandChunk(BetaChunkGenerator generator, Set<BetaBiomeType> types) {
		// Rings of growing Chebyshev radius around chunk (0, 0), nearest first, with each ring's
		// inner cells skipped; the search fails after radius 127.
		for (int radius = 0; radius < 128; radius++) {
			for (int chunkX = -radius; chunkX <= radius; chunkX++) {
				for (int chunkZ = -radius; chunkZ <= radius; chunkZ++) {
					if (Math.max(Math.abs(chunkX), Math.abs(chunkZ)) != radius)
						continue;
					// The surface at the chunk's centre must reach at least 68 to count as land.
					if (generator.func_222529_a(chunkX * 16 + 8, chunkZ * 16 + 8, Heightmap.Type.WORLD_SURFACE) < 68)
						continue;
					Chunk chunk = new Chunk(new ChunkPos(chunkX, chunkZ), Blocks.field_150350_a.func_176223_P());
					// Only the biome stage is run, on a blank chunk, which is far cheaper than
					// full generation.
					generator.func_222539_c(chunk);
					boolean whole = true;
					// All 16 samples, on a 4-block grid, must fall in the given types.
					for (int x = 0; x < 16 && whole; x += 4)
						for (int z = 0; z < 16 && whole; z += 4)
							whole = types.contains(((BetaSimpleBiome) chunk.getBiome(new BlockPos(chunkX * 16 + x, 64, chunkZ * 16 + z))).getBetaType());
					if (whole)
						return new ChunkPos(chunkX, chunkZ);
				}
			}
		}
		throw new AssertionError("no land chunk of " + types);
	}

	/**
	 * Brings the chunk and the three chunks that its decoration square reaches into the world, then reads that square.
	 */
	private static Square decoratedSquare(ServerWorld world, ChunkPos pos) {
		for (int dx = 0; dx <= 1; dx++)
			for (int dz = 0; dz <= 1; dz++)
				world.func_212866_a_(pos.field_77276_a + dx, pos.field_77275_b + dz);
		// For example, chunk (6, 12) gives x 104 to 119 and z 200 to 215, which spans chunks 6-7
		// by 12-13.
		return new Square(world, pos.field_77276_a * 16 + 8, pos.field_77275_b * 16 + 8);
	}

	private static final class Square {
		private final Map<Block, Integer> counts = new HashMap<>();
		private int trunks;
		private int springs;
		private int snow;
		private int snowOnSolid;
		private int grassUnderSnow;
		private int snowyGrass;
		private int openWater;

		private Square(ServerWorld world, int minX, int minZ) {
			for (int x = minX; x < minX + 16; x++) {
				for (int z = minZ; z < minZ + 16; z++) {
					// Starting at y 1 keeps the block below inside the world.
					for (int y = 1; y < 128; y++) {
						BlockPos pos = new BlockPos(x, y, z);
						Block block = world.func_180495_p(pos).func_177230_c();
						counts.merge(block, 1, Integer::sum);
						BlockState below = world.func_180495_p(pos.func_177977_b());
						// Only a log on dirt counts, so each tree is counted once, at its base.
						if ((block == Blocks.field_196617_K || block == Blocks.field_196619_M) && below.func_177230_c() == Blocks.field_150346_d)
							trunks++;
						// Water above 64 with air on top is surface water rather than an
						// underground pool.
						if (block == Blocks.field_150355_j && y > 64 && world.func_180495_p(pos.func_177984_a()).func_196958_f())
							openWater++;
						if (block == Blocks.field_150433_aE) {
							snow++;
							if (below.func_185904_a().func_76220_a())
								snowOnSolid++;
							if (below.func_177230_c() == Blocks.field_196658_i) {
								grassUnderSnow++;
								if (below.func_177229_b(BlockStateProperties.field_208196_w))
									snowyGrass++;
							}
						}
					}
				}
			}
			// A spring is a liquid told to flow while sealed in stone above and below.
			for (int chunkX = minX >> 4; chunkX <= (minX + 15) >> 4; chunkX++) {
				for (int chunkZ = minZ >> 4; chunkZ <= (minZ + 15) >> 4; chunkZ++) {
					for (BlockPos tick : world.func_212866_a_(chunkX, chunkZ).getFluidTicks()) {
						Block liquid = world.func_180495_p(tick).func_177230_c();
						if ((liquid == Blocks.field_150355_j || liquid == Blocks.field_150353_l)
								&& world.func_180495_p(tick.func_177984_a()).func_177230_c() == Blocks.field_150348_b
								&& world.func_180495_p(tick.func_177977_b()).func_177230_c() == Blocks.field_150348_b)
							springs++;
					}
				}
			}
		}

		private int count(Block block) {
			return counts.getOrDefault(block, 0);
		}
	}
}
