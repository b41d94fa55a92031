package elnovik.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.entity.VoidGuardianEntity;
import net.mcreator.asdf1234.entity.VoidMothEntity;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.GameType;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

class VoidCitySpawnManagersTest {
	private static final String GUARDIAN_CENTER = "VoidCityGuardianSpawnCenter";
	private static final String GUARDIAN_SLOT = "VoidCityGuardianSpawnSlot";
	private static final String MOTH_ANCHOR = "VoidCityMothPatrolAnchor";
	private static final String MOTH_SLOT = "VoidCityMothPatrolSlot";

	// E3 (guardians): a medium group of 3 in a closed room with a player inside fills slots 0-2 on the floor at the
	// next 40-tick pass; a killed guardian's slot gets a cooldown 6000 ticks ahead, stays empty until then, and refills.
	@Test
	void guardianSlotsRefillNearAPlayerAfterTheDeathCooldown() {
		ServerWorld end = end();
		// Each test works in its own stretch of z, hundreds of blocks from the others, so one
		// test's players stay well outside the 192-block reach of another test's groups.
		MutableBoundingBox room = room(end, 100, 200, 600, 116, 206, 616);
		BlockPos center = new BlockPos(108, 201, 608);
		// Size 3 gives slots 0, 1 and 2.
		assertTrue(VoidCityGuardianSpawnData.registerMediumSpawnGroup(end, center, room, 3));
		ServerPlayerEntity player = player(end, 108.5D, 201.0D, 608.5D);

		// Registration alone spawns nothing; guardians appear only on a pass while a player is
		// near.
		runToNextPass(end);
		List<Entity> guardians = tagged(end, VoidGuardianEntity.CustomEntity.class, GUARDIAN_CENTER, center);
		assertEquals(Set.of(0, 1, 2), slots(guardians, GUARDIAN_SLOT));
		for (Entity guardian : guardians) {
			BlockPos feet = new BlockPos(guardian);
			// The room's floor is the stone layer at y 200, so a guardian standing on it has its
			// feet at 201.
			assertEquals(201, feet.func_177956_o());
			assertTrue(room.func_175898_b(feet), feet.toString());
		}

		Entity killed = guardians.get(0);
		int slot = killed.getPersistentData().func_74762_e(GUARDIAN_SLOT);
		killed.func_70097_a(DamageSource.func_76365_a(player), 1000.0F);
		// The kill and this read fall in the same tick, so the cooldown must end exactly 6000
		// ticks after the current game time.
		long cooldownEnd = end.func_82737_E() + 6000L;
		assertEquals(cooldownEnd, VoidCityGuardianSpawnData.findSpawnGroup(end, VoidCityGuardianSpawnData.SpawnType.MEDIUM, center)
				.getCooldownUntilTick(slot));
		runToNextPass(end);
		// The pass after the kill must not refill the slot while its cooldown runs, so only two
		// guardians remain.
		assertEquals(2, tagged(end, VoidGuardianEntity.CustomEntity.class, GUARDIAN_CENTER, center).size());

		// Ticks plainly up to the cooldown's end. The refill is then checked on the first pass at
		// or after that tick.
		while (end.func_82737_E() < cooldownEnd)
			end.func_72835_b(() -> true);
		runToNextPass(end);
		assertEquals(Set.of(0, 1, 2), slots(tagged(end, VoidGuardianEntity.CustomEntity.class, GUARDIAN_CENTER, center), GUARDIAN_SLOT));
		// Removed so this player no longer counts as near for later passes in the same world.
		player.func_70106_y();
	}

	// E3 (moths): a medium patrol point of 4 in open air fills its slots in a ring 12-24 blocks out, within 9 blocks of
	// its height, anchored to the point; a killed moth's slot gets a cooldown 6000 ticks ahead and stays empty.
	@Test
	void mothSlotsFillAroundTheirPointAndAKilledMothsSlotCoolsDown() {
		ServerWorld end = end();
		BlockPos anchor = new BlockPos(100, 200, 1400);
		// A half-width of 30 holds the whole 12-24 ring and the 9-block height band, so no block
		// blocks a moth's spawn spot.
		clear(end, anchor, 30);
		assertTrue(VoidCityMothPatrolData.registerMediumPatrolPoint(end, anchor, 4));
		ServerPlayerEntity player = player(end, 100.5D, 200.0D, 1400.5D);

		runToNextPass(end);
		List<Entity> moths = tagged(end, VoidMothEntity.CustomEntity.class, MOTH_ANCHOR, anchor);
		assertEquals(Set.of(0, 1, 2, 3), slots(moths, MOTH_SLOT));
		for (Entity moth : moths) {
			BlockPos at = new BlockPos(moth);
			double horizontal = Math.hypot(at.func_177958_n() - anchor.func_177958_n(), at.func_177952_p() - anchor.func_177952_p());
			// The bounds are a little looser than the 12-24 ring because distance is measured
			// between block positions.
			assertTrue(horizontal >= 10.0D && horizontal <= 25.0D, "ring distance " + horizontal);
			assertTrue(Math.abs(at.func_177956_o() - anchor.func_177956_o()) <= 9, at.toString());
			assertEquals(anchor, ((VoidMothEntity.CustomEntity) moth).getStructurePatrolAnchor());
		}

		Entity killed = moths.get(0);
		int slot = killed.getPersistentData().func_74762_e(MOTH_SLOT);
		killed.func_70097_a(DamageSource.func_76365_a(player), 1000.0F);
		assertEquals(end.func_82737_E() + 6000L, VoidCityMothPatrolData.findMothSpawnPoint(end, anchor).getCooldownUntilTick(slot));
		runToNextPass(end);
		List<Entity> left = tagged(end, VoidMothEntity.CustomEntity.class, MOTH_ANCHOR, anchor);
		assertEquals(3, left.size());
		// The dead moth's slot is the one left empty; the other three keep theirs.
		assertTrue(!slots(left, MOTH_SLOT).contains(slot));
		player.func_70106_y();
	}

	// The rules E3 rests on: a group with no player within 192 blocks (a spectator does not count) stays empty; an
	// untagged moth that only holds a structure anchor counts as slot 0 when it dies; cooldowns survive the saved
	// data's NBT round trip.
	@Test
	void farOrSpectatingPlayersAnchorOnlyMothsAndSavedCooldowns() {
		ServerWorld end = end();
		MutableBoundingBox room = room(end, 400, 200, 2000, 410, 206, 2010);
		BlockPos center = new BlockPos(405, 201, 2005);
		// Size 1 gives a single slot, 0.
		VoidCityGuardianSpawnData.registerSmallSpawnGroup(end, center, room, 1);
		// 193 blocks east of the center, one block beyond the 192-block reach.
		ServerPlayerEntity far = player(end, 405.5D + 193.0D, 201.0D, 2005.5D);
		ServerPlayerEntity spectator = player(end, 405.5D, 201.0D, 2005.5D);
		// Standing on the center, but a spectator must not count as near.
		spectator.func_71033_a(GameType.SPECTATOR);
		runToNextPass(end);
		assertEquals(0, tagged(end, VoidGuardianEntity.CustomEntity.class, GUARDIAN_CENTER, center).size());
		far.func_70106_y();
		spectator.func_70106_y();

		BlockPos anchor = new BlockPos(400, 200, 2400);
		VoidCityMothPatrolData.registerShrinePatrolPoint(end, anchor, 2);
		// Spawned by hand with only the structure anchor set and none of the anchor or slot tags,
		// to check the fallback to slot 0.
		VoidMothEntity.CustomEntity moth = VoidMothEntity.ENTITY_TYPE.func_200721_a(end);
		moth.setStructurePatrolAnchor(anchor);
		moth.func_70107_b(400.5D, 200.0D, 2410.5D);
		end.func_217376_c(moth);
		moth.func_70097_a(DamageSource.field_76379_h, 1000.0F);
		VoidCityMothPatrolData.MothSpawnPoint point = VoidCityMothPatrolData.findMothSpawnPoint(end, anchor);
		assertEquals(end.func_82737_E() + 6000L, point.getCooldownUntilTick(0));
		// Slot 1 was never touched, so it has no cooldown.
		assertEquals(0L, point.getCooldownUntilTick(1));

		// A fixed expiry makes the saved value easy to find in the NBT below.
		VoidCityGuardianSpawnData.addGuardianRespawnCooldown(end, VoidCityGuardianSpawnData.SpawnType.SMALL, center, 0, 12345L);
		CompoundNBT saved = end.func_217481_x().func_215752_a(VoidCityGuardianSpawnData::new, "asdf1234_void_city_guardian_spawns_v1")
				.func_189551_b(new CompoundNBT());
		VoidCityGuardianSpawnData loaded = new VoidCityGuardianSpawnData();
		loaded.func_76184_a(saved);
		// Writing, reading back and writing again must give identical NBT, so every field survives
		// the round trip.
		assertEquals(saved, loaded.func_189551_b(new CompoundNBT()));
		// Tag type 10 is the NBT compound type, so this reads a list of compounds.
		ListNBT groups = saved.func_150295_c("Groups", 10);
		long expires = -1L;
		for (int i = 0; i < groups.size(); i++) {
			CompoundNBT group = groups.func_150305_b(i);
			// Other groups may share this saved data, so the small group is picked by its type and
			// its center z of 2005.
			if ("SMALL".equals(group.func_74779_i("Type")) && group.func_74762_e("CenterZ") == 2005)
				expires = group.func_150295_c("RespawnCooldowns", 10).func_150305_b(0).func_74763_f("ExpiresAtTick");
		}
		assertEquals(12345L, expires);
	}

	private static ServerWorld end() {
		return TestServer.overworld().func_73046_m().func_71218_a(DimensionType.field_223229_c_);
	}

	private static ServerPlayerEntity player(ServerWorld world, double x, double y, double z) {
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		// Creative rather than spectator, because a spectator is ignored when checking for a
		// player near a group.
		player.func_71033_a(GameType.CREATIVE);
		player.func_70107_b(x, y, z);
		world.func_217376_c(player);
		return player;
	}

	/**
	 * Loads the chunks within three of the position, then empties the cube of the given half-width around it.
	 */
	private static void clear(ServerWorld world, BlockPos center, int half) {
		loadAround(world, center.func_177958_n() - half, center.func_177952_p() - half, center.func_177958_n() + half, center.func_177952_p() + half);
		fill(world, center.func_177958_n() - half, center.func_177956_o() - half, center.func_177952_p() - half, center.func_177958_n() + half,
				center.func_177956_o() + half, center.func_177952_p() + half, Blocks.field_150350_a.func_176223_P());
	}

	/**
	 * A closed end stone box: floor at minY, ceiling at maxY, air between; returns its bounds.
	 */
	private static MutableBoundingBox room(ServerWorld world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
		loadAround(world, minX, minZ, maxX, maxZ);
		BlockState stone = Blocks.field_150377_bs.func_176223_P();
		fill(world, minX, minY, minZ, maxX, maxY, maxZ, stone);
		fill(world, minX + 1, minY + 1, minZ + 1, maxX - 1, maxY - 1, maxZ - 1, Blocks.field_150350_a.func_176223_P());
		return new MutableBoundingBox(minX, minY, minZ, maxX, maxY, maxZ);
	}

	// Two chunks beyond the area are loaded first, so no chunk decorated later writes into it.
	private static void loadAround(ServerWorld world, int minX, int minZ, int maxX, int maxZ) {
		for (int chunkX = (minX >> 4) - 2; chunkX <= (maxX >> 4) + 2; chunkX++)
			for (int chunkZ = (minZ >> 4) - 2; chunkZ <= (maxZ >> 4) + 2; chunkZ++)
				world.func_212866_a_(chunkX, chunkZ);
	}

	private static void fill(ServerWorld world, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, BlockState state) {
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int x = minX; x <= maxX; x++)
			for (int y = minY; y <= maxY; y++)
				for (int z = minZ; z <= maxZ; z++)
					world.func_180501_a(pos.func_181079_c(x, y, z), state, 2 | 16);
	}

	// Ticks until the game time reaches the next multiple of 40, whose tick ends with both managers' passes.
	private static void runToNextPass(ServerWorld world) {
		// The do-while always ticks at least once. At a time of 80 it runs on to 120 instead of
		// returning at once.
		do
			world.func_72835_b(() -> true);
		while (world.func_82737_E() % 40L != 0L);
	}

	private static List<Entity> tagged(ServerWorld world, Class<?> type, String centerTag, BlockPos center) {
		return world.getEntities().filter(entity -> type.isInstance(entity) && entity.func_70089_S())
				.filter(entity -> entity.getPersistentData().func_74763_f(centerTag) == center.func_218275_a()).collect(Collectors.toList());
	}

	private static Set<Integer> slots(List<Entity> entities, String slotTag) {
		// Set equality ignores order, so the slots can be compared with Set.of.
		return entities.stream().map(entity -> entity.getPersistentData().func_74762_e(slotTag)).collect(Collectors.toCollection(TreeSet::new));
	}
}
