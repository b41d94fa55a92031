package beta.spawn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import beta.worldgen.BetaWorldType;
import beta.worldgen.SkyWorldDimensions;
import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.entity.FlyingSheepEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.passive.CowEntity;
import net.minecraft.entity.passive.PigEntity;
import net.minecraft.entity.passive.WolfEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Hand;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.BabyEntitySpawnEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;

class BetaPassiveMobManagerTest {
	/**
	 * Keys in the mob's persistent data: the wild mark, the persistent mark and the age of a wild
	 * passive.
	 */
	private static final String WILD = "asdf1234BetaWildPassive";
	private static final String PERSISTENT = "asdf1234BetaPersistentPassive";
	private static final String AGE = "asdf1234BetaWildPassiveAge";
	/**
	 * The tracked passives of the beta173 overworld; field_200725_aD lies outside this set and
	 * stands below for an untracked mob.
	 */
	private static final Set<EntityType<?>> OVERWORLD_PASSIVES = Set.of(EntityType.field_200737_ac, EntityType.field_200784_X,
			EntityType.field_200795_i, EntityType.field_200796_j, EntityType.field_200724_aC, EntityType.field_200736_ab);

	// C4: in the beta173 overworld a vanilla natural spawn of a passive is denied, while the mod's own pass, every 120
	// ticks over the loaded chunks around the players, spawns passives through the host's spawner and marks them wild.
	@Test
	void betaOverworldPassivesComeOnlyFromTheModsOwnPass() {
		ServerWorld world = betaOverworld();
		assertTrue(BetaWorldType.isBetaWorld(world));
		// A fixed seed makes the pass's rolls the same on every run.
		world.field_73012_v.setSeed(4L);
		loadChunksAround(world, world.func_217369_A().get(0));
		// Clearing first keeps the cap from being full and lets newcomers be told apart.
		clearPassives(world);
		assertEquals(Event.Result.DENY, checkSpawn(EntityType.field_200796_j.func_200721_a(world), world, SpawnReason.NATURAL));

		// At most 20 intervals of 120 ticks, 2400 ticks in all.
		List<Entity> spawned = tickUntilSpawned(world, OVERWORLD_PASSIVES, 120, 20);
		assertFalse(spawned.isEmpty());
		for (Entity passive : spawned)
			assertTrue(passive.getPersistentData().func_74767_n(WILD), passive.toString());
	}

	// H7: flying sheep come to the Sky World through the mod's own pass, on ticks that are multiples of 400, from the
	// Sky World biome's list (chickens 10, flying sheep 1). After the first 400 ticks the pass is run again at that tick
	// through the world tick event, and the chickens are taken away each time so that they do not fill the cap.
	@Test
	void flyingSheepSpawnInTheSkyWorld() {
		ServerWorld sky = skyWorld();
		sky.field_73012_v.setSeed(7L);
		ServerPlayerEntity player = new ServerPlayerEntity(sky);
		player.func_70107_b(8.5D, 120.0D, 8.5D);
		sky.func_217376_c(player);
		loadChunksAround(sky, player);

		Set<EntityType<?>> skyPassives = Set.of(EntityType.field_200795_i, FlyingSheepEntity.ENTITY_TYPE);
		// A single interval: the first pass must bring a passive within 400 ticks.
		List<Entity> spawned = tickUntilSpawned(sky, skyPassives, 400, 1);
		// Brings game time to a multiple of 400. The loop below posts the tick event without
		// advancing time, so every pass it runs falls on such a tick.
		while (sky.func_82737_E() % 400L != 0L)
			sky.func_72835_b(() -> true);
		Entity sheep = null;
		// With chickens weighted 10 and flying sheep 1, about one newcomer in 11 is a sheep, so
		// 200 passes leave ample room.
		for (int pass = 0; pass < 200; pass++) {
			for (Entity passive : spawned) {
				assertTrue(passive.getPersistentData().func_74767_n(WILD));
				if (passive instanceof FlyingSheepEntity.CustomEntity)
					sheep = passive;
				else
					passive.func_70106_y();
			}
			if (sheep != null)
				break;
			// Newcomers are the living passives the posted pass adds to this list.
			List<Entity> before = passives(sky, skyPassives);
			MinecraftForge.EVENT_BUS.post(new TickEvent.WorldTickEvent(TickEvent.Phase.END, sky));
			spawned = passives(sky, skyPassives);
			spawned.removeAll(before);
		}
		assertNotNull(sheep);
		// The sheep must still be in the world, not merely created.
		assertTrue(sky.getEntities().collect(Collectors.toList()).contains(sheep));
	}

	// Only NATURAL spawns of the tracked passives in the managed worlds are denied (each world has its own set);
	// NATURAL and CHUNK_GENERATION spawns that go ahead are marked wild, others are not.
	@Test
	void vanillaSpawnsAreDeniedOnlyForTrackedPassivesInManagedWorlds() {
		ServerWorld overworld = betaOverworld();
		ServerWorld sky = skyWorld();
		// A world the manager does not handle: nothing there is denied or marked.
		ServerWorld nether = overworld.func_73046_m().func_71218_a(DimensionType.field_223228_b_);

		CowEntity cow = EntityType.field_200796_j.func_200721_a(overworld);
		// post returns true when the event is cancelled; a denied spawn must not be marked wild.
		assertTrue(MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(cow, overworld, 0.0D, 70.0D, 0.0D, SpawnReason.NATURAL)));
		assertFalse(cow.getPersistentData().func_74767_n(WILD));
		assertEquals(Event.Result.DEFAULT, checkSpawn(EntityType.field_200725_aD.func_200721_a(overworld), overworld, SpawnReason.NATURAL));

		CowEntity chunkCow = EntityType.field_200796_j.func_200721_a(overworld);
		assertEquals(Event.Result.DEFAULT, checkSpawn(chunkCow, overworld, SpawnReason.CHUNK_GENERATION));
		assertTrue(chunkCow.getPersistentData().func_74767_n(WILD));
		CowEntity structureCow = EntityType.field_200796_j.func_200721_a(overworld);
		// Only NATURAL and CHUNK_GENERATION spawns mark a mob wild; a structure spawn is left
		// unmarked.
		assertEquals(Event.Result.DEFAULT, checkSpawn(structureCow, overworld, SpawnReason.STRUCTURE));
		assertFalse(structureCow.getPersistentData().func_74767_n(WILD));

		assertEquals(Event.Result.DENY, checkSpawn(EntityType.field_200795_i.func_200721_a(sky), sky, SpawnReason.NATURAL));
		assertEquals(Event.Result.DENY, checkSpawn(FlyingSheepEntity.ENTITY_TYPE.func_200721_a(sky), sky, SpawnReason.NATURAL));
		CowEntity skyCow = EntityType.field_200796_j.func_200721_a(sky);
		// Cows are tracked in the overworld but not in the Sky World's set, so here the cow is
		// neither denied nor marked.
		assertEquals(Event.Result.DEFAULT, checkSpawn(skyCow, sky, SpawnReason.NATURAL));
		assertFalse(skyCow.getPersistentData().func_74767_n(WILD));

		CowEntity netherCow = EntityType.field_200796_j.func_200721_a(nether);
		assertEquals(Event.Result.DEFAULT, checkSpawn(netherCow, nether, SpawnReason.NATURAL));
		assertFalse(netherCow.getPersistentData().func_74767_n(WILD));
	}

	// A wild passive goes at once 256 blocks or more from the nearest player; within 64 its age starts again; beyond
	// 64 its age grows, and after 600 updates it is removed on a 1 in 800 roll. Named, leashed, tamed and saddled ones
	// stay, and the passives not marked wild are never touched.
	@Test
	void wildPassivesDespawnByDistanceAndAgeUnlessPersistent() {
		ServerWorld world = betaOverworld();
		PlayerEntity player = world.func_217369_A().get(0);

		CowEntity far = wildAt(EntityType.field_200796_j, world, player, 300.0D);
		// 300 blocks is past 256, so one update removes it whatever its age.
		update(far);
		assertTrue(far.field_70128_L);

		CowEntity near = wildAt(EntityType.field_200796_j, world, player, 10.0D);
		near.getPersistentData().func_74768_a(AGE, 50);
		update(near);
		assertFalse(near.field_70128_L);
		assertEquals(0, near.getPersistentData().func_74762_e(AGE));

		CowEntity middle = wildAt(EntityType.field_200796_j, world, player, 100.0D);
		middle.getPersistentData().func_74768_a(AGE, 5);
		update(middle);
		assertEquals(6, middle.getPersistentData().func_74762_e(AGE));

		// Within 64 blocks the age resets even from 5000, so nearness wins over age.
		CowEntity oldNear = wildAt(EntityType.field_200796_j, world, player, 50.0D);
		oldNear.getPersistentData().func_74768_a(AGE, 5000);
		update(oldNear);
		assertEquals(0, oldNear.getPersistentData().func_74762_e(AGE));
		CowEntity ageing = wildAt(EntityType.field_200796_j, world, player, 100.0D);
		for (int update = 0; update < 600; update++)
			update(ageing);
		// Reaching age 600 does not remove it; the roll only starts after that.
		assertFalse(ageing.field_70128_L);
		assertEquals(600, ageing.getPersistentData().func_74762_e(AGE));
		// At 1 in 800 per update, surviving 20000 rolls has a chance of about e^-25, so in
		// practice the loop ends with removal.
		for (int update = 0; update < 20000 && !ageing.field_70128_L; update++)
			update(ageing);
		assertTrue(ageing.field_70128_L);

		CowEntity named = wildAt(EntityType.field_200796_j, world, player, 300.0D);
		named.func_200203_b(new StringTextComponent("Daisy"));
		CowEntity leashed = wildAt(EntityType.field_200796_j, world, player, 300.0D);
		leashed.func_110162_b(player, true);
		WolfEntity tamed = wildAt(EntityType.field_200724_aC, world, player, 300.0D);
		tamed.func_70037_a(tag("OwnerUUID", player.func_110124_au().toString()));
		// Each kept mob stands 300 away with age 30; its age key is dropped, so it is no longer
		// aged as wild.
		for (MobEntity kept : List.of(named, leashed, tamed)) {
			kept.getPersistentData().func_74768_a(AGE, 30);
			update(kept);
			assertFalse(kept.field_70128_L, kept.toString());
			assertFalse(kept.getPersistentData().func_74764_b(AGE), kept.toString());
		}
		PigEntity saddled = wildAt(EntityType.field_200784_X, world, player, 300.0D);
		CompoundNBT saddle = new CompoundNBT();
		saddle.func_74757_a("Saddle", true);
		saddled.func_70037_a(saddle);
		update(saddled);
		assertFalse(saddled.field_70128_L);
		assertTrue(saddled.getPersistentData().func_74767_n(PERSISTENT));
		// The saddle sets the mod's persistent mark and func_104002_bU alike.
		assertTrue(saddled.func_104002_bU());

		// It never goes through the spawn check, so it is never marked wild and stays even at 300
		// blocks.
		CowEntity untagged = EntityType.field_200796_j.func_200721_a(world);
		place(untagged, player, 300.0D);
		update(untagged);
		assertFalse(untagged.field_70128_L);
	}

	// Taming, feeding or saddling with the right item, and breeding, make tracked passives persistent, so that they
	// never despawn as wild; the wrong item, an empty hand or an untracked mob change nothing.
	@Test
	void feedingTamingSaddlingAndBreedingMakePassivesPersistent() {
		ServerWorld world = betaOverworld();
		PlayerEntity player = world.func_217369_A().get(0);

		WolfEntity wolf = wildAt(EntityType.field_200724_aC, world, player, 300.0D);
		wolf.getPersistentData().func_74768_a(AGE, 30);
		interact(player, wolf, Items.field_151103_aS);
		assertTrue(wolf.getPersistentData().func_74767_n(PERSISTENT));
		assertTrue(wolf.func_104002_bU());
		// Becoming persistent drops the age key, which ends the wild ageing.
		assertFalse(wolf.getPersistentData().func_74764_b(AGE));
		update(wolf);
		assertFalse(wolf.field_70128_L);

		// Each tracked type has its own items: two of the pig's items the cow refuses, and the pig
		// refuses the cow's.
		assertTrue(persistentAfter(player, EntityType.field_200784_X.func_200721_a(world), Items.field_151141_av));
		assertTrue(persistentAfter(player, EntityType.field_200784_X.func_200721_a(world), Items.field_151172_bF));
		assertFalse(persistentAfter(player, EntityType.field_200784_X.func_200721_a(world), Items.field_151015_O));
		assertTrue(persistentAfter(player, EntityType.field_200796_j.func_200721_a(world), Items.field_151015_O));
		assertFalse(persistentAfter(player, EntityType.field_200796_j.func_200721_a(world), Items.field_151172_bF));
		assertFalse(persistentAfter(player, EntityType.field_200796_j.func_200721_a(world), null));
		assertTrue(persistentAfter(player, EntityType.field_200724_aC.func_200721_a(world), Items.field_151082_bd));
		// The same item on an untracked type, or on a cow in the Sky World, changes nothing.
		assertFalse(persistentAfter(player, EntityType.field_200725_aD.func_200721_a(world), Items.field_151015_O));
		assertFalse(persistentAfter(player, EntityType.field_200796_j.func_200721_a(skyWorld()), Items.field_151015_O));

		CowEntity parentA = wildAt(EntityType.field_200796_j, world, player, 20.0D);
		CowEntity parentB = wildAt(EntityType.field_200796_j, world, player, 20.0D);
		CowEntity child = EntityType.field_200796_j.func_200721_a(world);
		MinecraftForge.EVENT_BUS.post(new BabyEntitySpawnEvent(parentA, parentB, child));
		for (MobEntity bred : List.of(parentA, parentB, child)) {
			assertTrue(bred.getPersistentData().func_74767_n(PERSISTENT));
			assertTrue(bred.func_104002_bU());
		}
	}

	// A passive that a player kills keeps its place under the cap for 3600 ticks: ten kills around one player (cap
	// 10 over 289 chunks) stop the pass until they expire, while the host's own creature pass every 400 ticks is
	// denied. Deaths from anything else free the place at once.
	@Test
	void playerKillsHoldTheirPlaceUnderTheCapUntilTheyExpire() {
		ServerWorld world = betaOverworld();
		world.field_73012_v.setSeed(11L);
		PlayerEntity player = world.func_217369_A().get(0);
		loadChunksAround(world, player);
		clearPassives(world);

		for (int kill = 0; kill < 10; kill++) {
			CowEntity cow = wildAt(EntityType.field_200796_j, world, player, 30.0D);
			// These kills have no player source, so their places are freed at once and the pass
			// spawns again.
			cow.func_70097_a(DamageSource.field_76379_h, 100.0F);
		}
		assertFalse(tickUntilSpawned(world, OVERWORLD_PASSIVES, 120, 20).isEmpty());
		clearPassives(world);

		for (int kill = 0; kill < 10; kill++) {
			CowEntity cow = wildAt(EntityType.field_200796_j, world, player, 30.0D);
			cow.func_70097_a(DamageSource.func_76365_a(player), 100.0F);
		}
		// Each kill holds its place for 3600 ticks from the tick it happened; all ten happen on
		// this tick.
		long expiry = world.func_82737_E() + 3600L;
		while (world.func_82737_E() < expiry) {
			world.func_72835_b(() -> true);
			// Checked on every tick; 3600 ticks also span nine runs of the host's 400-tick
			// creature pass, which must stay denied.
			assertEquals(0L, countPassives(world, OVERWORLD_PASSIVES));
		}
		assertFalse(tickUntilSpawned(world, OVERWORLD_PASSIVES, 120, 20).isEmpty());
	}

	private static ServerWorld betaOverworld() {
		return TestServer.overworld("level-type=beta173\nlevel-seed=173\n");
	}

	private static ServerWorld skyWorld() {
		return betaOverworld().func_73046_m().func_71218_a(SkyWorldDimensions.getDimensionType());
	}

	// The chunks a player's view keeps loaded: the 17x17 around the player's chunk.
	private static void loadChunksAround(ServerWorld world, Entity player) {
		// 17 by 17 is 289 chunks, the area over which the cap of 10 applies.
		for (int dx = -8; dx <= 8; dx++)
			for (int dz = -8; dz <= 8; dz++)
				world.func_212866_a_(player.field_70176_ah + dx, player.field_70164_aj + dz);
	}

	/**
	 * Ticks the world until passives of the types have joined within the number of intervals, checking that they only
	 * ever come on a tick that is a multiple of the interval; returns the newcomers.
	 */
	private static List<Entity> tickUntilSpawned(ServerWorld world, Set<EntityType<?>> types, int interval, int intervals) {
		List<Entity> before = passives(world, types);
		for (int tick = 0; tick < interval * intervals; tick++) {
			world.func_72835_b(() -> true);
			List<Entity> now = passives(world, types);
			now.removeAll(before);
			if (!now.isEmpty()) {
				// Every newcomer must arrive on a multiple of the interval, the only ticks on
				// which the pass runs.
				assertEquals(0L, world.func_82737_E() % interval);
				return now;
			}
		}
		// An empty list means nothing came; callers assert on that.
		return new ArrayList<>();
	}

	private static List<Entity> passives(ServerWorld world, Set<EntityType<?>> types) {
		// Only entities for which func_70089_S holds count, so removed ones drop out.
		return world.getEntities().filter(entity -> entity.func_70089_S() && types.contains(entity.func_200600_R())).collect(Collectors.toList());
	}

	private static long countPassives(ServerWorld world, Set<EntityType<?>> types) {
		return passives(world, types).size();
	}

	// Deaths that no player caused, so that they leave nothing behind.
	private static void clearPassives(ServerWorld world) {
		for (Entity passive : passives(world, OVERWORLD_PASSIVES))
			passive.func_70106_y();
		// The tick lets the removed entities leave the world before the next count.
		world.func_72835_b(() -> true);
	}

	private static Event.Result checkSpawn(MobEntity mob, World world, SpawnReason reason) {
		LivingSpawnEvent.CheckSpawn event = new LivingSpawnEvent.CheckSpawn(mob, world, 0.0D, 70.0D, 0.0D, reason);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getResult();
	}

	// A passive that spawned naturally (through the chunk-generation check, which marks it wild) that far east of the player.
	private static <T extends MobEntity> T wildAt(EntityType<T> type, ServerWorld world, PlayerEntity player, double distance) {
		T mob = type.func_200721_a(world);
		// The chunk-generation check marks the mob wild before it is placed and joins the world.
		assertEquals(Event.Result.DEFAULT, checkSpawn(mob, world, SpawnReason.CHUNK_GENERATION));
		place(mob, player, distance);
		world.func_217376_c(mob);
		return mob;
	}

	private static void place(MobEntity mob, PlayerEntity player, double distance) {
		// Offset along x only, at the player's height, so the mob is exactly that far from the
		// player.
		mob.func_70107_b(player.func_226277_ct_() + distance, player.func_226278_cu_(), player.func_226281_cx_());
	}

	private static void update(MobEntity mob) {
		MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(mob));
	}

	private static void interact(PlayerEntity player, Entity target, Item item) {
		// A null item stands for an empty main hand.
		player.func_184611_a(Hand.MAIN_HAND, item == null ? ItemStack.field_190927_a : new ItemStack(item));
		MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, Hand.MAIN_HAND, target));
	}

	private static boolean persistentAfter(PlayerEntity player, MobEntity mob, Item item) {
		interact(player, mob, item);
		return mob.getPersistentData().func_74767_n(PERSISTENT);
	}

	private static CompoundNBT tag(String key, String value) {
		CompoundNBT tag = new CompoundNBT();
		tag.func_74778_a(key, value);
		return tag;
	}
}
