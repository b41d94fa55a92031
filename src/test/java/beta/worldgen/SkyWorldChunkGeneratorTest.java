package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.MarbleBlocks;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.server.ServerWorld;

class SkyWorldChunkGeneratorTest {
	// D1 (generation): the Sky World's chunks, made by the host through SkyWorldChunkGenerator, hold floating
	// islands topped with grass, caves cut by the carving stage, ores and snow from the decoration pass, and a ruin
	// that SkyWorldRuinsData records.
	@Test
	void skyWorldGeneratesDecoratedFloatingIslandsWithCavesAndARuin() {
		ServerWorld sky = skyWorld();
		SkyWorldChunkGenerator generator = generator(sky);
		int grassTops = 0;
		int floatingUndersides = 0;
		int coalOres = 0;
		int snowLayers = 0;
		BlockPos pillar = null;
		BlockPos.Mutable pos = new BlockPos.Mutable();
		// The scan covers 256 by 256 blocks around the origin. y 0 is checked on its own so the
		// loop can read y - 1 from y 1 up.
		for (int x = -128; x < 128; x++) {
			for (int z = -128; z < 128; z++) {
				assertTrue(sky.func_180495_p(pos.func_181079_c(x, 0, z)).func_196958_f(), "the lowest layer stays empty");
				for (int y = 1; y < 128; y++) {
					Block block = sky.func_180495_p(pos.func_181079_c(x, y, z)).func_177230_c();
					boolean airBelow = sky.func_180495_p(pos.func_181079_c(x, y - 1, z)).func_196958_f();
					boolean airAbove = sky.func_180495_p(pos.func_181079_c(x, y + 1, z)).func_196958_f();
					if (block == Blocks.field_196658_i && airAbove)
						grassTops++;
					// Stone or dirt with air under it shows that land floats instead of resting on
					// a floor.
					if ((block == Blocks.field_150348_b || block == Blocks.field_150346_d) && airBelow)
						floatingUndersides++;
					if (block == Blocks.field_150365_q)
						coalOres++;
					if (block == Blocks.field_150433_aE) {
						snowLayers++;
						BlockState ground = sky.func_180495_p(pos.func_181079_c(x, y - 1, z));
						if (ground.func_177230_c() == Blocks.field_196658_i)
							assertTrue(ground.func_177229_b(BlockStateProperties.field_208196_w), "grass under snow is snowy");
					}
					if (pillar == null && (block == MarbleBlocks.MARBLE_PILLAR || block == MarbleBlocks.MOSSY_MARBLE_PILLAR))
						pillar = new BlockPos(x, y, z);
				}
			}
		}
		assertTrue(grassTops > 1000, "grass tops: " + grassTops);
		assertTrue(floatingUndersides > 1000, "island undersides: " + floatingUndersides);
		assertTrue(coalOres > 0);
		assertTrue(snowLayers > 0);
		assertTrue(pillar != null, "a ruin's pillar");
		// A pillar only counts as a ruin's pillar if the ruin data records a ruin within 6 blocks
		// of it.
		assertTrue(SkyWorldRuinsData.get(sky).hasRuinWithin(pillar.func_177958_n(), pillar.func_177952_p(), 6));

		// The air carving stage cuts caves out of island stone; the liquid stage leaves the chunk alone.
		int carved = 0;
		// The scan walks chunks along z 7 until one has stone to cut, up to 40 chunks.
		for (int chunkX = 0; chunkX < 40 && carved == 0; chunkX++) {
			Chunk chunk = terrain(generator, chunkX, 7);
			int solid = countSolid(chunk);
			// The liquid stage runs first, on the same chunk, and must leave the solid count as it
			// was.
			generator.func_225550_a_(new BiomeManager(), chunk, GenerationStage.Carving.LIQUID);
			assertEquals(solid, countSolid(chunk));
			generator.func_225550_a_(new BiomeManager(), chunk, GenerationStage.Carving.AIR);
			carved = solid - countSolid(chunk);
		}
		assertTrue(carved > 0);
	}

	// The noise stage: a chunk whose coarse density has no positive node stays empty, one with land gets stone, and
	// the same chunk always comes out the same.
	@Test
	void noiseStageFollowsTheEstimateAndRepeatsItself() {
		SkyWorldChunkGenerator generator = generator(skyWorld());
		boolean sawEmpty = false;
		boolean sawLand = false;
		for (int chunkX = 0; chunkX < 200 && !(sawEmpty && sawLand); chunkX++) {
			Chunk chunk = terrain(generator, chunkX, -30);
			if (generator.hasEstimatedLandInChunk(chunkX, -30)) {
				sawLand = true;
				// The noise stage runs again on a fresh chunk. assertSame holds because equal
				// block states are one shared instance.
				Chunk again = terrain(generator, chunkX, -30);
				BlockPos.Mutable pos = new BlockPos.Mutable();
				for (int x = 0; x < 16; x++)
					for (int z = 0; z < 16; z++)
						for (int y = 0; y < 128; y++) {
							pos.func_181079_c(chunkX * 16 + x, y, -30 * 16 + z);
							assertSame(chunk.func_180495_p(pos), again.func_180495_p(pos));
						}
			} else {
				sawEmpty = true;
				// Without a positive coarse node, no block from 0 to 127 is solid.
				assertEquals(0, countSolid(chunk));
			}
		}
		assertTrue(sawEmpty && sawLand);
	}

	// Decoration snows over ground whose top is above logical height 64, across the +8..+23 square of the chunk's
	// pass only; the grass under the snow turns snowy. Ground at 50 stays bare.
	@Test
	void decorationSnowsOnlyOnHighGroundOfItsSquare() {
		ServerWorld sky = skyWorld();
		int mainX = 3000;
		int mainZ = 3000;
		// Ground at y 80 from the middle of the square eastwards, at y 50 west of it.
		int split = mainX * 16 + 16;
		WorldGenRegion region = flatRegion(sky, mainX, mainZ, x -> x >= split ? 80 : 50);
		generator(sky).func_202092_b(region);

		BlockPos.Mutable pos = new BlockPos.Mutable();
		int snowed = 0;
		// The scan covers all 3 by 3 chunks, so any snow outside the square is caught.
		for (int x = mainX * 16 - 16; x < mainX * 16 + 32; x++) {
			for (int z = mainZ * 16 - 16; z < mainZ * 16 + 32; z++) {
				boolean inSquare = x >= mainX * 16 + 8 && x < mainX * 16 + 24 && z >= mainZ * 16 + 8 && z < mainZ * 16 + 24;
				for (int y = 40; y < 128; y++) {
					BlockState state = region.func_180495_p(pos.func_181079_c(x, y, z));
					if (state.func_177230_c() != Blocks.field_150433_aE)
						continue;
					assertTrue(inSquare && x >= split, "snow at " + x + ", " + y + ", " + z);
					snowed++;
				}
				if (inSquare && x >= split) {
					BlockState ground = region.func_180495_p(pos.func_181079_c(x, 80, z));
					BlockState above = region.func_180495_p(pos.func_181079_c(x, 81, z));
					if (ground.func_177230_c() == Blocks.field_196658_i) {
						// Every high grass block in the square must be covered, so none is missed
						// by the snow pass.
						assertFalse(above.func_196958_f(), "open high grass without snow at " + x + ", " + z);
						if (above.func_177230_c() == Blocks.field_150433_aE)
							assertTrue(ground.func_177229_b(BlockStateProperties.field_208196_w));
					}
				}
			}
		}
		assertTrue(snowed > 100, "snow layers: " + snowed);
	}

	// Ruins: one per anchor chunk, none within 550 blocks of another ruin or 600 of a recorded arrival; a placed ruin
	// stands on the flat ground with its pillars.
	@Test
	void ruinsKeepTheirSpacing() {
		ServerWorld sky = skyWorld();
		SkyWorldChunkGenerator generator = generator(sky);
		SkyWorldRuinsData ruins = SkyWorldRuinsData.get(sky);

		int[] first = landChunk(generator, 5000, 5000);
		// Flat ground at y 70 in the 3 by 3 chunks around the anchor.
		WorldGenRegion region = flatRegion(sky, first[0], first[1], x -> 70);
		assertTrue(new SkyWorldRuinsGenerator().tryGenerate(region, first[0], first[1], generator));
		assertTrue(ruins.hasAnchor(first[0], first[1]));
		assertTrue(countBlocks(region, first[0], first[1], MarbleBlocks.MARBLE_PILLAR) + countBlocks(region, first[0], first[1], MarbleBlocks.MOSSY_MARBLE_PILLAR) >= 12);
		// A second attempt at the same anchor chunk is refused.
		assertFalse(new SkyWorldRuinsGenerator().tryGenerate(region, first[0], first[1], generator));

		// 20 chunks (320 blocks) on: too close to the first ruin.
		int[] near = landChunk(generator, first[0] + 20, first[1]);
		assertFalse(new SkyWorldRuinsGenerator().tryGenerate(flatRegion(sky, near[0], near[1], x -> 70), near[0], near[1], generator));

		// Far from the ruin, but next to an arrival.
		int[] far = landChunk(generator, first[0] + 100, first[1]);
		SkyWorldTempleData.get(sky).recordArrival(far[0] * 16 + 100, far[1] * 16);
		assertFalse(new SkyWorldRuinsGenerator().tryGenerate(flatRegion(sky, far[0], far[1], x -> 70), far[0], far[1], generator));
		// A refused attempt records no anchor.
		assertFalse(ruins.hasAnchor(far[0], far[1]));

		// This chunk is 1600 blocks south of the first ruin and over 1600 blocks from the arrival.
		int[] free = landChunk(generator, first[0], first[1] + 100);
		assertTrue(new SkyWorldRuinsGenerator().tryGenerate(flatRegion(sky, free[0], free[1], x -> 70), free[0], free[1], generator));
	}

	private static ServerWorld skyWorld() {
		ServerWorld overworld = TestServer.overworld();
		return overworld.func_73046_m().func_71218_a(SkyWorldDimensions.registerOrGetDimension());
	}

	private static SkyWorldChunkGenerator generator(ServerWorld sky) {
		// This is the generator the host made for the Sky World, not a new one.
		return (SkyWorldChunkGenerator) sky.func_72863_F().func_201711_g();
	}

	// The chunk after the noise and surface stages.
	private static Chunk terrain(SkyWorldChunkGenerator generator, int chunkX, int chunkZ) {
		// The chunk is a fresh empty chunk outside the world, so each call builds it from scratch.
		Chunk chunk = new Chunk(new ChunkPos(chunkX, chunkZ), Blocks.field_150350_a.func_176223_P());
		generator.func_222537_b(null, chunk);
		return chunk;
	}

	// The first chunk from (chunkX, chunkZ) eastwards whose coarse density has land.
	private static int[] landChunk(SkyWorldChunkGenerator generator, int chunkX, int chunkZ) {
		while (!generator.hasEstimatedLandInChunk(chunkX, chunkZ))
			chunkX++;
		return new int[] { chunkX, chunkZ };
	}

	private static int countSolid(IChunk chunk) {
		int solid = 0;
		BlockPos.Mutable pos = new BlockPos.Mutable();
		// The loop goes from the chunk's block origin; for example, chunk 7 starts at block 112.
		int baseX = chunk.func_76632_l().field_77276_a * 16;
		int baseZ = chunk.func_76632_l().field_77275_b * 16;
		for (int x = 0; x < 16; x++)
			for (int z = 0; z < 16; z++)
				for (int y = 0; y < 128; y++)
					if (!chunk.func_180495_p(pos.func_181079_c(baseX + x, y, baseZ + z)).func_196958_f())
						solid++;
		return solid;
	}

	private static int countBlocks(WorldGenRegion region, int chunkX, int chunkZ, Block block) {
		int count = 0;
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int x = chunkX * 16; x < chunkX * 16 + 16; x++)
			for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++)
				for (int y = 0; y < 128; y++)
					if (region.func_180495_p(pos.func_181079_c(x, y, z)).func_177230_c() == block)
						count++;
		return count;
	}

	// 3x3 chunks (not in the world) of stone under dirt under grass, the grass at groundY(x).
	private static WorldGenRegion flatRegion(ServerWorld world, int mainX, int mainZ, IntUnaryOperator groundY) {
		List<IChunk> chunks = new ArrayList<>();
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int chunkZ = mainZ - 1; chunkZ <= mainZ + 1; chunkZ++) {
			for (int chunkX = mainX - 1; chunkX <= mainX + 1; chunkX++) {
				Chunk chunk = new Chunk(new ChunkPos(chunkX, chunkZ), Blocks.field_150350_a.func_176223_P());
				for (int x = chunkX * 16; x < chunkX * 16 + 16; x++) {
					int top = groundY.applyAsInt(x);
					for (int z = chunkZ * 16; z < chunkZ * 16 + 16; z++) {
						for (int y = top - 8; y < top; y++)
							chunk.func_177436_a(pos.func_181079_c(x, y, z), (y < top - 3 ? Blocks.field_150348_b : Blocks.field_150346_d).func_176223_P(), false);
						chunk.func_177436_a(pos.func_181079_c(x, top, z), Blocks.field_196658_i.func_176223_P(), false);
					}
				}
				chunks.add(chunk);
			}
		}
		return new WorldGenRegion(world, chunks);
	}
}
