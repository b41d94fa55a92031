package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.command.CommandSource;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

class DivLocateCommandTest {
	/**
	 * Group 1 is the kind's name, groups 2 to 4 the signed x, y and z, and group 5 the distance,
	 * which has no sign because it is never negative.
	 */
	private static final Pattern FOUND = Pattern.compile("Nearest (.+) is at \\[(-?\\d+), (-?\\d+), (-?\\d+)\\] \\((\\d+) blocks away\\)\\.");

	/**
	 * The Beta overworld of seed 1234, where the structures are searched from the seed.
	 */
	private static ServerWorld overworld() {
		// A fixed seed makes the seeded village, dungeon and city the same on every run, so each
		// can be checked against its region's attempt chunk.
		return TestServer.overworld("level-type=beta173\nlevel-seed=1234\n");
	}

	/**
	 * Runs the command as an operator (level 2) standing at pos in the world, through the server's dispatcher, and
	 * returns its feedback.
	 */
	private static List<String> run(ServerWorld world, Vec3d pos, String command) {
		List<String> feedback = new ArrayList<>();
		// Level 2 is the lowest level that has the command; a level 1 source gets "Unknown or
		// incomplete command" instead, as the errors test shows.
		CommandSource source = new CommandSource(message -> feedback.add(message.getString()), pos, world, 2, null, world.func_73046_m());
		world.func_73046_m().func_195571_aL().func_197059_a(source, command);
		return feedback;
	}

	/**
	 * The one success line's name, x, y, z and distance; the distance is the floored horizontal one from pos.
	 */
	private static int[] found(String name, List<String> feedback, Vec3d pos) {
		// Exactly one feedback line is expected, and the whole list is printed if there are more.
		assertEquals(1, feedback.size(), feedback.toString());
		Matcher matcher = FOUND.matcher(feedback.get(0));
		assertTrue(matcher.matches(), feedback.get(0));
		assertEquals(name, matcher.group(1));
		int[] found = { Integer.parseInt(matcher.group(2)), Integer.parseInt(matcher.group(3)), Integer.parseInt(matcher.group(4)) };
		// Only x and z count, measured from the floored position. For example, from (0.5, 70, 0.5)
		// to a gate at (88, 72, 88): sqrt(88² + 88²) = 124.45, reported as 124.
		double dx = found[0] - Math.floor(pos.field_72450_a);
		double dz = found[2] - Math.floor(pos.field_72449_c);
		assertEquals((int) Math.floor(Math.sqrt(dx * dx + dz * dz)), Integer.parseInt(matcher.group(5)));
		return found;
	}

	// B1: each of the five kinds. Villages, dungeons and cities come from the seed: each reported one stands in the
	// attempt chunk of its region (the village's well and the city's middle in the chunk's middle, the dungeon's
	// entrance two blocks before it), villages and dungeons on ground above the sea, the city's floor deep below.
	// The Sky Gate and the Sky World temple are those the world knows.
	@Test
	void locatesEachKind() {
		ServerWorld world = overworld();
		long seed = world.func_72905_C();
		Vec3d pos = new Vec3d(0.5D, 70.0D, 0.5D);

		int[] village = found("abandoned village", run(world, pos, "divlocate abandoned_village"), pos);
		// The chunk comes from >> 4, and floorDiv gives the 32-chunk region, so negative chunks
		// round down (chunk -1 is region -1, not 0). An anchor chunk's middle is chunk * 16 + 8.
		int[] villageAnchor = VillageSpawnSelector.getAttemptChunk(seed, Math.floorDiv(village[0] >> 4, 32), Math.floorDiv(village[2] >> 4, 32),
				BetaStructureDirector.ABANDONED_VILLAGE_DEBUG);
		assertEquals(Arrays.toString(new int[] { villageAnchor[0] * 16 + 8, villageAnchor[1] * 16 + 8 }), Arrays.toString(new int[] { village[0], village[2] }));
		assertTrue(village[1] > 64, "village ground " + village[1]);

		int[] dungeon = found("dungeon", run(world, pos, "divlocate dungeon"), pos);
		// Dungeon regions are 24 chunks wide and their attempt chunk takes no seed. The entrance
		// sits at chunk * 16 + 6, two blocks before the middle.
		int[] dungeonAnchor = DungeonEntrancePlacer.getAttemptChunkForRegion(Math.floorDiv(dungeon[0] >> 4, 24), Math.floorDiv(dungeon[2] >> 4, 24),
				BetaStructureDirector.DUNGEON_AIR_TEST);
		assertEquals(Arrays.toString(new int[] { dungeonAnchor[0] * 16 + 6, dungeonAnchor[1] * 16 + 6 }), Arrays.toString(new int[] { dungeon[0], dungeon[2] }));
		assertTrue(dungeon[1] > 64, "dungeon entrance at " + dungeon[1]);

		int[] city = found("ancient city", run(world, pos, "divlocate ancient_city"), pos);
		// City regions are 48 chunks wide, and a city is reported at its attempt chunk's middle.
		int[] cityAnchor = AncientCitySpawnSelector.getAttemptChunkForRegion(seed, Math.floorDiv(city[0] >> 4, 48), Math.floorDiv(city[2] >> 4, 48),
				BetaStructureDirector.ANCIENT_CITY_DEBUG);
		assertEquals(Arrays.toString(new int[] { cityAnchor[0] * 16 + 8, cityAnchor[1] * 16 + 8 }), Arrays.toString(new int[] { city[0], city[2] }));
		assertTrue(city[1] >= 12 && city[1] <= 20, "city floor " + city[1]);

		// Anchor chunk 5 has its middle at 5 * 16 + 8 = 88. The reservation has to succeed, or the
		// gate reported below could be a different one.
		assertTrue(OverworldSkyGateData.get(world).tryReserve(5, 5, 88, 72, 88, 1000));
		// The gate is read from the stored reservations, not from the seed, so its position and
		// distance are exact: 124 blocks from (0, 0).
		assertEquals(List.of("Nearest Sky Gate is at [88, 72, 88] (124 blocks away)."), run(world, new Vec3d(0.0D, 64.0D, 0.0D), "divlocate sky_gate"));

		// The temple is searched in the Sky World, so the plan is realized there and the command
		// runs there.
		ServerWorld sky = world.func_73046_m().func_71218_a(SkyWorldDimensions.getDimensionType());
		SkyWorldTemplePlan temple = new SkyWorldTemplePlan(18, -13, "skyworld_temple_01_withoutchest", Rotation.CLOCKWISE_90, 290, 80, -210);
		SkyWorldTempleData.get(sky).realizePlan(temple);
		int[] located = found("Sky World temple", run(sky, pos, "divlocate skyworld_temple"), pos);
		// Only the temple's centre is compared, at y 80.
		assertEquals(Arrays.toString(new int[] { temple.getCenterX(), 80, temple.getCenterZ() }), Arrays.toString(located));
	}

	// B1: the errors: each kind is searched in its own dimension only, and a caller below level 2 has no such command.
	@Test
	void refusesOtherDimensionsAndLowLevels() {
		ServerWorld world = overworld();
		ServerWorld nether = world.func_73046_m().func_71218_a(DimensionType.field_223228_b_);
		Vec3d pos = new Vec3d(0.0D, 64.0D, 0.0D);
		// Every overworld kind shares one error text; skyworld_temple has its own.
		assertEquals(List.of("[error] The /divlocate command only works in the Overworld."), run(nether, pos, "divlocate abandoned_village"));
		assertEquals(List.of("[error] The /divlocate skyworld_temple command only works in the Sky World."), run(world, pos, "divlocate skyworld_temple"));
		List<String> feedback = new ArrayList<>();
		// A level 1 source is built by hand, because run always uses level 2.
		world.func_73046_m().func_195571_aL().func_197059_a(
				new CommandSource(message -> feedback.add(message.getString()), pos, world, 1, null, world.func_73046_m()), "divlocate sky_gate");
		assertEquals(List.of("[error] Unknown or incomplete command"), feedback);
	}

	// The stored starts rule over the seed (shown with dungeons, the quickest search): a pending start is planned
	// again, a finished start without a plan means no dungeon at its anchor, a stored plan is reported as stored, and
	// no dungeon is planned within 192 blocks of a stored one.
	@Test
	void storedStartsRuleOverTheSeed() {
		ServerWorld world = overworld();
		DungeonStructureData data = DungeonStructureData.get(world);
		// The negative x tests floor division. For example, -3000 >> 4 is -188, not -187.
		Vec3d pos = new Vec3d(-3000.5D, 70.0D, 5000.5D);
		int[] seeded = found("dungeon", run(world, pos, "divlocate dungeon"), pos);
		int anchorX = seeded[0] >> 4;
		int anchorZ = seeded[2] >> 4;

		// A pending start with no plan at the seeded anchor: the seed is planned again and gives
		// the same dungeon.
		data.func_76184_a(starts(start(anchorX, anchorZ, true, null)));
		assertEquals(Arrays.toString(seeded), Arrays.toString(found("dungeon", run(world, pos, "divlocate dungeon"), pos)));

		// The anchor is finished and has no plan, so the nearest dungeon has to be a different
		// one.
		data.func_76184_a(starts(start(anchorX, anchorZ, false, null)));
		assertNotEquals(Arrays.toString(seeded), Arrays.toString(found("dungeon", run(world, pos, "divlocate dungeon"), pos)));

		// Neither x + 5 nor y 99 could come from the seed, so a match shows that the stored plan
		// is reported as it stands.
		data.func_76184_a(starts(start(anchorX, anchorZ, false, plan(seeded[0] + 5, 99, seeded[2]))));
		assertEquals(Arrays.toString(new int[] { seeded[0] + 5, 99, seeded[2] }), Arrays.toString(found("dungeon", run(world, pos, "divlocate dungeon"), pos)));

		// Stored under an anchor that no region in reach tries, so only its spacing counts.
		data.func_76184_a(starts(start(anchorX + 1000, anchorZ, false, plan(seeded[0] + 150, 70, seeded[2]))));
		// The stored dungeon lies 150 blocks east, inside the 192-block spacing, so the seeded one
		// there is no longer planned.
		assertNotEquals(Arrays.toString(seeded), Arrays.toString(found("dungeon", run(world, pos, "divlocate dungeon"), pos)));
	}

	private static DungeonPlan plan(int x, int y, int z) {
		// The plan has a single entrance piece at the given position.
		return new DungeonPlan(List.of(new DungeonPiece(BetaStructureDirector.DUNGEON_AIR_TEST.entranceTemplate, new BlockPos(x, y, z), 5, 5)));
	}

	private static CompoundNBT start(int anchorChunkX, int anchorChunkZ, boolean pending, DungeonPlan plan) {
		CompoundNBT start = new CompoundNBT();
		// The id ties this start to the dungeon kind the command searches.
		start.func_74778_a("id", BetaStructureDirector.DUNGEON_AIR_TEST.id);
		start.func_74768_a("anchorChunkX", anchorChunkX);
		start.func_74768_a("anchorChunkZ", anchorChunkZ);
		start.func_74757_a("pending", pending);
		// A null plan leaves no "plan" key, which is how a finished start without a plan is
		// written.
		if (plan != null)
			start.func_218657_a("plan", plan.write());
		return start;
	}

	/**
	 * Saved data as a world's save holds it.
	 */
	private static CompoundNBT starts(CompoundNBT start) {
		ListNBT list = new ListNBT();
		list.add(start);
		CompoundNBT nbt = new CompoundNBT();
		nbt.func_218657_a("starts", list);
		return nbt;
	}
}
