package elnovik.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.VoidCrystalBlocks;
import net.mcreator.asdf1234.block.VoidGrassBlock;
import net.mcreator.asdf1234.block.VoidSlateBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

class VoidDecorationTest {
	// E1 (void slate): in a strongly Hollow chunk the decoration stage turns end stone of the bare noise into void
	// slate, only in Hollow columns of weight 0.55 or more, and its stats count every block it placed.
	@Test
	void voidSlateReplacesEndStoneInTheHollow() {
		ServerWorld end = end();
		VoidChunkGenerator generator = generator(end);
		ChunkPos slateChunk = slateChunk(end, generator);
		Chunk noise = new Chunk(slateChunk, Blocks.field_150350_a.func_176223_P());
		// The bare noise, to compare against what the world's chunk holds.
		generator.func_222537_b(end, noise);

		int slate = 0;
		for (BlockPos pos : blocksOf(end.func_212866_a_(slateChunk.field_77276_a, slateChunk.field_77275_b), VoidSlateBlock.block)) {
			// Slate may only replace end stone, so the bare noise must have end stone at every
			// slate.
			assertSame(Blocks.field_150377_bs, noise.func_180495_p(pos).func_177230_c(), "bare noise at the slate at " + pos);
			VoidRegionFramework.RegionWeights weights = generator.getVoidRegionSample(pos.func_177958_n(), pos.func_177952_p()).weights;
			assertSame(VoidRegion.HOLLOW, weights.dominant());
			assertTrue(weights.hollow >= 0.55D, "Hollow weight " + weights.hollow + " at " + pos);
			slate++;
		}
		VoidSlatePopulator.DebugInfo info = generator.getVoidSlateDebugInfo(slateChunk.func_180334_c(), slateChunk.func_180333_d());
		assertEquals(VoidSlatePopulator.VOID_SLATE_ATTEMPTS_PER_CHUNK, info.attempts);
		// The stats must count exactly the slate found in the chunk.
		assertEquals(slate, info.blocksReplaced);
	}

	// E1 (void grass): the gateway island carries void grass, each plant on end stone with end stone below it.
	@Test
	void voidGrassStandsOnEndStoneAroundTheGateway() {
		ServerWorld end = end();
		int grass = 0;
		// Chunks 3 to 9 and -3 to 3 are three chunks each way around (100, 0), whose chunk x is 6.
		for (int chunkX = 3; chunkX <= 9; chunkX++) {
			for (int chunkZ = -3; chunkZ <= 3; chunkZ++) {
				Chunk chunk = end.func_212866_a_(chunkX, chunkZ);
				for (BlockPos pos : blocksOf(chunk, VoidGrassBlock.block)) {
					assertSame(Blocks.field_150377_bs, end.func_180495_p(pos.func_177977_b()).func_177230_c(), "under the grass at " + pos);
					assertSame(Blocks.field_150377_bs, end.func_180495_p(pos.func_177979_c(2)).func_177230_c(), "two under the grass at " + pos);
					grass++;
				}
			}
		}
		assertTrue(grass > 0, "no void grass around the gateway");
	}

	// E1 (crystal clusters): none grows on the gateway island, as clusters and their anchors keep 128 blocks clear of
	// (100, 0); far from it a cluster of void crystal, with glowing crystal in it, grows on a large island.
	@Test
	void crystalClustersGrowOnlyFarFromTheGateway() {
		ServerWorld end = end();
		// These chunks span x 48 to 159 and z -48 to 63. Their farthest corner is about 86 blocks
		// from (100, 0), so they lie well inside the 128-block clear zone.
		for (int chunkX = 3; chunkX <= 9; chunkX++)
			for (int chunkZ = -3; chunkZ <= 3; chunkZ++)
				assertEquals(0, crystal(end.func_212866_a_(chunkX, chunkZ)).size(), "crystal in chunk " + chunkX + ", " + chunkZ);

		VoidChunkGenerator generator = generator(end);
		// The 96-block cells (one cluster at most each) away from the gateway whose ground is mostly island, in rows,
		// until one holds crystal.
		for (int cellX = -40; cellX <= 40; cellX++) {
			for (int cellZ = -40; cellZ <= 40; cellZ++) {
				if (!mostlyIsland(generator, cellX * 96, cellZ * 96))
					continue;
				List<BlockPos> crystal = new ArrayList<>();
				for (int chunkX = cellX * 6; chunkX < cellX * 6 + 6; chunkX++)
					for (int chunkZ = cellZ * 6; chunkZ < cellZ * 6 + 6; chunkZ++)
						crystal.addAll(crystal(end.func_212866_a_(chunkX, chunkZ)));
				if (!crystal.isEmpty()) {
					assertTrue(crystal.stream().anyMatch(pos -> end.func_180495_p(pos).func_177230_c() == VoidCrystalBlocks.GLOWING_VOID_CRYSTAL),
							"no glowing crystal in cell " + cellX + ", " + cellZ);
					return;
				}
			}
		}
		throw new AssertionError("no crystal cluster");
	}

	private static List<BlockPos> crystal(Chunk chunk) {
		List<BlockPos> crystal = blocksOf(chunk, VoidCrystalBlocks.VOID_CRYSTAL);
		crystal.addAll(blocksOf(chunk, VoidCrystalBlocks.GLOWING_VOID_CRYSTAL));
		return crystal;
	}

	private static ServerWorld end() {
		return TestServer.overworld().func_73046_m().func_71218_a(DimensionType.field_223229_c_);
	}

	private static VoidChunkGenerator generator(ServerWorld end) {
		return (VoidChunkGenerator) end.func_72863_F().func_201711_g();
	}

	/**
	 * Whether the cell at x, z lies 300 blocks or more from the gateway and has island at 8 or more of 16 points.
	 */
	private static boolean mostlyIsland(VoidChunkGenerator generator, int x, int z) {
		// Measured from the cell's middle, 48 blocks in on each axis.
		if (Math.hypot(x + 48 - 100, z + 48) < 300.0D)
			return false;
		int island = 0;
		// A 4 × 4 grid at 12, 36, 60 and 84 blocks in, 24 apart, centred in the 96-block cell.
		for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				if (generator.getHollowCaveTerrainSample(x + 12 + i * 24, z + 12 + j * 24).normalMask > 0.3D)
					island++;
		return island >= 8;
	}

	/**
	 * The first chunk, on a 512-block grid, in the middle of a thick Hollow island where the world placed void slate.
	 */
	static ChunkPos slateChunk(ServerWorld end, VoidChunkGenerator generator) {
		// 81 × 81 sample points, 512 apart, from -20480 to 20480.
		for (int x = -20480; x <= 20480; x += 512) {
			for (int z = -20480; z <= 20480; z += 512) {
				VoidChunkGenerator.HollowCaveTerrainSample sample = generator.getHollowCaveTerrainSample(x, z);
				// Only strongly Hollow (weight 0.9 or more) and thick ground (20 or more), where
				// slate is most likely.
				if (sample.dominantRegion != VoidRegion.HOLLOW || sample.hollowWeight < 0.9D || sample.thickness < 20.0D)
					continue;
				// Loading the chunk generates it, and with it the world's slate.
				Chunk chunk = end.func_212866_a_(x >> 4, z >> 4);
				if (!blocksOf(chunk, VoidSlateBlock.block).isEmpty())
					return chunk.func_76632_l();
			}
		}
		throw new AssertionError("no void slate in a Hollow chunk");
	}

	static List<BlockPos> blocksOf(Chunk chunk, Block block) {
		List<BlockPos> found = new ArrayList<>();
		ChunkPos chunkPos = chunk.func_76632_l();
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int x = chunkPos.func_180334_c(); x < chunkPos.func_180334_c() + 16; x++)
			for (int z = chunkPos.func_180333_d(); z < chunkPos.func_180333_d() + 16; z++)
				for (int y = 0; y < 256; y++)
					if (chunk.func_180495_p(pos.func_181079_c(x, y, z)).func_177230_c() == block)
						found.add(pos.func_185334_h());
		return found;
	}
}
