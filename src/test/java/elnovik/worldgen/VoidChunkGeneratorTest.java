package elnovik.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.server.ServerWorld;

class VoidChunkGeneratorTest {
	// E1 (terrain): from the mod's start the End generates through VoidChunkGenerator, and the chunks around the
	// gateway at (100, 0) hold its island: end stone from y 40 to a surface near y 49, nothing above y 60.
	@Test
	void theEndGeneratesTheGatewayIsland() {
		ServerWorld end = end();
		assertTrue(end.func_72863_F().func_201711_g() instanceof VoidChunkGenerator);
		BlockPos.Mutable pos = new BlockPos.Mutable();
		// x 64 to 135 and z -32 to 31 cover the chunks around the gateway at (100, 0).
		for (int x = 64; x < 136; x++) {
			for (int z = -32; z < 32; z++) {
				// The scan starts at 59 because from 60 up the column must be empty.
				int top = 59;
				// Walks down to the first end stone; 0 means none was found, which fails the range
				// check.
				while (top > 0 && end.func_180495_p(pos.func_181079_c(x, top, z)).func_177230_c() != Blocks.field_150377_bs)
					top--;
				// 45 to 55 lets the surface vary around 49.
				assertTrue(top >= 45 && top <= 55, "surface at " + x + ", " + z + ": " + top);
				// Solid from 40 to the surface, with no holes.
				for (int y = 40; y <= top; y++)
					assertSame(Blocks.field_150377_bs, end.func_180495_p(pos.func_181079_c(x, y, z)).func_177230_c());
				for (int y = 60; y < 256; y++)
					assertTrue(end.func_180495_p(pos.func_181079_c(x, y, z)).func_196958_f());
			}
		}
		// The structure-start stage ran: the gateway's chunk, too near (100, 0) for a city, keeps the empty start.
		assertSame(StructureStart.field_214630_a, end.func_212866_a_(6, 0).func_201585_a("asdf1234:VoidCity"));
	}

	// E1 (caves): in a strongly Hollow region the carving stage turns end stone into air, only in Hollow columns
	// away from the gateway; the gateway's island is never carved.
	@Test
	void hollowCavesAreCarvedOnlyInTheHollowRegion() {
		ServerWorld end = end();
		VoidChunkGenerator generator = (VoidChunkGenerator) end.func_72863_F().func_201711_g();
		// Chunk (6, 0) holds the gateway, so nothing may be carved there.
		assertEquals(0, carvedBlocks(end, generator, 6, 0));

		ChunkPos hollow = hollowChunk(end, generator);
		int carved = carvedBlocks(end, generator, hollow.field_77276_a, hollow.field_77275_b);
		assertTrue(carved > 0, "carved in " + hollow);
	}

	private static ServerWorld end() {
		return TestServer.overworld().func_73046_m().func_71218_a(DimensionType.field_223229_c_);
	}

	/**
	 * The end stone of the chunk's bare noise that is air in the world's chunk; each such block's column must be
	 * Hollow enough and clear of the gateway.
	 */
	private static int carvedBlocks(ServerWorld end, VoidChunkGenerator generator, int chunkX, int chunkZ) {
		// Air-filled with only the generator's noise applied, this is the terrain before any
		// carving.
		Chunk noise = new Chunk(new ChunkPos(chunkX, chunkZ), Blocks.field_150350_a.func_176223_P());
		generator.func_222537_b(end, noise);
		// The world's chunk has gone through every stage, carving included.
		Chunk worldChunk = end.func_212866_a_(chunkX, chunkZ);
		int carved = 0;
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
			for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
				for (int y = 0; y < 128; y++) {
					Block before = noise.func_180495_p(pos.func_181079_c(x, y, z)).func_177230_c();
					if (before == Blocks.field_150377_bs && worldChunk.func_180495_p(pos).func_196958_f()) {
						VoidChunkGenerator.HollowCaveCarvingSample sample = generator.getHollowCaveCarvingSample(x, z);
						assertSame(VoidRegion.HOLLOW, sample.dominantRegion);
						// Each carved block's column must meet these bounds.
						assertTrue(sample.hollowWeight >= 0.55D && sample.gatewayMask <= 0.001D);
						carved++;
					}
				}
			}
		}
		return carved;
	}

	/**
	 * The first chunk, on a 512-block grid, in the middle of a thick Hollow island that the air carving stage cuts
	 * into when run alone on its bare noise.
	 */
	private static ChunkPos hollowChunk(ServerWorld end, VoidChunkGenerator generator) {
		// 81 by 81 = 6561 cheap samples come before any chunk generation.
		for (int x = -20480; x <= 20480; x += 512) {
			for (int z = -20480; z <= 20480; z += 512) {
				VoidChunkGenerator.HollowCaveTerrainSample sample = generator.getHollowCaveTerrainSample(x, z);
				// Only strongly Hollow, thick islands are worth generating.
				if (sample.dominantRegion != VoidRegion.HOLLOW || sample.hollowWeight < 0.9D || sample.thickness < 20.0D)
					continue;
				// x >> 4 gives the chunk; e.g. 512 >> 4 = 32 and -512 >> 4 = -32.
				Chunk chunk = new Chunk(new ChunkPos(x >> 4, z >> 4), Blocks.field_150350_a.func_176223_P());
				generator.func_222537_b(end, chunk);
				int solid = countEndStone(chunk);
				// Only the AIR carving stage runs on the bare noise, so any lost end stone is its
				// doing.
				generator.func_225550_a_(new BiomeManager(), chunk, GenerationStage.Carving.AIR);
				if (countEndStone(chunk) < solid)
					return chunk.func_76632_l();
			}
		}
		throw new AssertionError("no carved Hollow chunk");
	}

	private static int countEndStone(Chunk chunk) {
		int count = 0;
		BlockPos.Mutable pos = new BlockPos.Mutable();
		ChunkPos chunkPos = chunk.func_76632_l();
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				for (int y = 0; y < 128; y++)
					if (chunk.func_180495_p(pos.func_181079_c(chunkPos.func_180334_c() + x, y, chunkPos.func_180333_d() + z)).func_177230_c() == Blocks.field_150377_bs)
						count++;
		return count;
	}
}
