package elnovik.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.VoidSlateBlock;
import net.minecraft.block.Blocks;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

class VoidDebugCommandsTest {
	private static final String NOT_IN_THE_VOID = "[error] This command can only be used in The Void.";

	// B4: /voidregion at the gateway reports the Pale region it is forced into, with four weights that sum to 1.
	@Test
	void voidRegionReportsTheGatewayAsPale() {
		List<String> feedback = run(end(), 100.5D, 60.0D, 0.5D, "voidregion");
		// Eleven lines: position, dominant region, four weights, then the rest.
		assertEquals(11, feedback.size(), feedback.toString());
		assertEquals("VoidRegion at X: 100, Z: 0", feedback.get(0));
		assertEquals("Dominant region: PALE", feedback.get(1));
		double sum = 0.0D;
		String[] names = { "Pale", "Shattered", "Fields", "Hollow" };
		for (int i = 0; i < 4; i++) {
			Matcher weight = Pattern.compile(names[i] + ": (\\d\\.\\d{3})").matcher(feedback.get(2 + i));
			assertTrue(weight.matches(), feedback.get(2 + i));
			sum += Double.parseDouble(weight.group(1));
		}
		// Each weight is printed to three decimals, so four roundings of up to 0.0005 each can add
		// up to 0.002.
		assertEquals(1.0D, sum, 0.002D);
		assertTrue(feedback.get(6).startsWith("Nearest center: "), feedback.get(6));
		assertTrue(feedback.get(8).matches("Region zone: (TRANSITION|INTERIOR)"), feedback.get(8));
	}

	// B4: /voidregion analyze reports the Pale and the Shattered masks of the areas around.
	@Test
	void voidRegionAnalyzeReportsBothMasks() {
		List<String> feedback = run(end(), 100.5D, 60.0D, 0.5D, "voidregion analyze");
		assertEquals("VoidRegion mask analysis: 768x768 areas, 16-block sampling, mask >= 0.05", feedback.get(0));
		// 0 to 4 areas, one-decimal percentages and averages, and whole-number masses.
		Pattern statistics = Pattern.compile("(Pale|Shattered): [0-4] areas, occupancy \\d+\\.\\d%, masses/area \\d+\\.\\d, average mass \\d+ blocks\\^2");
		assertTrue(statistics.matcher(feedback.get(1)).matches() && feedback.get(1).startsWith("Pale: "), feedback.get(1));
		assertTrue(statistics.matcher(feedback.get(2)).matches() && feedback.get(2).startsWith("Shattered: "), feedback.get(2));
	}

	// B5: /voidcave in a generated Hollow chunk reports its carving stats, the carved blocks being the bare noise's
	// end stone that is air in the world's chunk.
	@Test
	void voidCaveReportsTheCarvingOfTheChunk() {
		ServerWorld end = end();
		VoidChunkGenerator generator = (VoidChunkGenerator) end.func_72863_F().func_201711_g();
		ChunkPos chunkPos = VoidDecorationTest.slateChunk(end, generator);
		// The middle of the chunk, so the command's target chunk is this one.
		int x = chunkPos.func_180334_c() + 8;
		int z = chunkPos.func_180333_d() + 8;
		List<String> feedback = run(end, x + 0.5D, 40.0D, z + 0.5D, "voidcave");
		assertEquals("Void cave at X: " + x + ", Y: 40, Z: " + z + " | target chunk: " + chunkPos.field_77276_a + ", " + chunkPos.field_77275_b, feedback.get(0));
		assertTrue(feedback.get(1).startsWith("Local region: HOLLOW | Hollow weight: "), feedback.get(1));
		// 289 is 17 × 17 origin chunks.
		assertTrue(feedback.get(2).startsWith("Origin chunks examined: 289 | active: "), feedback.get(2));
		// Compares only up to and including the first "| ".
		assertEquals("Blocks carved: " + carved(end, generator, chunkPos) + " | ", feedback.get(5).substring(0, feedback.get(5).indexOf('|') + 2));
		assertTrue(feedback.get(6).matches("Result: [A-Z_]+"), feedback.get(6));
	}

	// B6: /voidslate in the generated Hollow chunk with slate reports its two attempts and every block it replaced.
	@Test
	void voidSlateReportsTheDepositsOfTheChunk() {
		ServerWorld end = end();
		VoidChunkGenerator generator = (VoidChunkGenerator) end.func_72863_F().func_201711_g();
		ChunkPos chunkPos = VoidDecorationTest.slateChunk(end, generator);
		// Any point inside the chunk works; the command reports for the chunk that holds it.
		int x = chunkPos.func_180334_c() + 3;
		int z = chunkPos.func_180333_d() + 12;
		List<String> feedback = run(end, x + 0.5D, 50.0D, z + 0.5D, "voidslate");
		// Counts the slate in the world's chunk, which the replaced-blocks stat must match.
		int slate = VoidDecorationTest.blocksOf(end.func_212866_a_(chunkPos.field_77276_a, chunkPos.field_77275_b), VoidSlateBlock.block).size();
		assertEquals(4, feedback.size(), feedback.toString());
		assertEquals("Void Slate at X: " + x + ", Z: " + z + " | target chunk: " + chunkPos.field_77276_a + ", " + chunkPos.field_77275_b, feedback.get(0));
		assertTrue(feedback.get(1).startsWith("Attempts: 2 | "), feedback.get(1));
		assertTrue(feedback.get(2).startsWith("End Stone replaced: " + slate + " | "), feedback.get(2));
		assertEquals("Result: SUCCESSFUL_DEPOSIT_GENERATION", feedback.get(3));
	}

	// The commands refuse outside the End, and in a chunk not generated (so with no stats) /voidcave and /voidslate
	// give their errors.
	@Test
	void commandsRefuseOutsideTheEndAndWithoutStats() {
		ServerWorld end = end();
		ServerWorld overworld = end.func_73046_m().func_71218_a(DimensionType.field_223227_a_);
		for (String command : new String[] { "voidregion", "voidregion analyze", "voidcave", "voidslate" })
			assertEquals(List.of(NOT_IN_THE_VOID), run(overworld, 0.5D, 64.0D, 0.5D, command), command);

		double x = 40000.5D;
		// 40000 >> 4 is 2500. That chunk must not be generated yet, so no stats are cached for it.
		assertTrue(!end.func_217354_b(2500, 2500));
		List<String> cave = run(end, x, 50.0D, x, "voidcave");
		// The cave command still prints two lines before its error.
		assertEquals(3, cave.size(), cave.toString());
		assertEquals("[error] No cave-generation stats are cached for this chunk; test in a newly generated chunk.", cave.get(2));
		assertEquals(List.of("Void Slate at X: 40000, Z: 40000 | target chunk: 2500, 2500",
				"[error] No Void Slate generation stats are cached for this chunk; test in a newly generated chunk."), run(end, x, 50.0D, x, "voidslate"));
	}

	private static ServerWorld end() {
		return TestServer.overworld().func_73046_m().func_71218_a(DimensionType.field_223229_c_);
	}

	/**
	 * Runs the command as an operator player standing at x, y, z in the world, through the server's dispatcher, and
	 * returns its feedback.
	 */
	private static List<String> run(ServerWorld world, double x, double y, double z, String command) {
		// The player is never added to the world; it only serves as the command's source.
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70107_b(x, y, z);
		List<String> feedback = new ArrayList<>();
		world.func_73046_m().func_195571_aL().func_197059_a(
				new CommandSource(message -> feedback.add(message.getString()), player.func_213303_ch(), world, 2, player, world.func_73046_m()), command);
		return feedback;
	}

	/**
	 * The bare noise's end stone that is air in the world's chunk.
	 */
	private static int carved(ServerWorld end, VoidChunkGenerator generator, ChunkPos chunkPos) {
		// A fresh air chunk filled by the generator's noise stage alone, with nothing carved or
		// decorated.
		Chunk noise = new Chunk(chunkPos, Blocks.field_150350_a.func_176223_P());
		generator.func_222537_b(end, noise);
		Chunk chunk = end.func_212866_a_(chunkPos.field_77276_a, chunkPos.field_77275_b);
		int carved = 0;
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int x = chunkPos.func_180334_c(); x < chunkPos.func_180334_c() + 16; x++)
			for (int z = chunkPos.func_180333_d(); z < chunkPos.func_180333_d() + 16; z++)
				for (int y = 0; y < 256; y++)
					if (noise.func_180495_p(pos.func_181079_c(x, y, z)).func_177230_c() == Blocks.field_150377_bs && chunk.func_180495_p(pos).func_196958_f())
						carved++;
		return carved;
	}
}
