/*
 * Posts entity-join and Forge spawn events against the test server's overworld and Nether to check
 * the mod's wildlife rules. The three listed types are refused in the overworld three ways: by a
 * failed join, a DENY CheckSpawn result and a cancelled SpecialSpawn. The same types pass in the
 * Nether, and other mobs pass. A rabbit joining the overworld has its type reset to 0, while one
 * joining the Nether keeps its type. The helpers only position mobs and post events straight to
 * the global bus, reading back the result or the cancel flag.
 */
package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.passive.RabbitEntity;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.Event;

class VanillaOverworldWildlifeTuningTest {
	// F4: a salmon joining the overworld is cancelled, removed and not added; a rabbit that joins turns brown
	// (type 0); a natural spawn check for a pufferfish is denied.
	@Test
	void overworldDropsBlockedFishAndBrownsRabbits() {
		ServerWorld world = TestServer.overworld();
		MobEntity salmon = place(EntityType.field_203778_ae.func_200721_a(world), 4000.5D);
		assertFalse(world.func_217376_c(salmon));
		// The entity is checked for being flagged as removed, not merely left out of the world.
		assertTrue(salmon.field_70128_L);

		RabbitEntity rabbit = place(EntityType.field_200736_ab.func_200721_a(world), 4003.5D);
		// Type 3 is set before joining, so reading 0 afterwards can only come from the join
		// handling.
		rabbit.func_175529_r(3);
		assertTrue(world.func_217376_c(rabbit));
		assertEquals(0, rabbit.func_175531_cl());

		// This entity is never added to a world; only the CheckSpawn event is posted for it.
		assertEquals(Event.Result.DENY, checkSpawn(EntityType.field_203779_Z.func_200721_a(world), world));
	}

	// Each of the three fish types is refused in the overworld, in every way; other mobs are not, and fish are
	// left alone outside the overworld.
	@Test
	void onlyTheThreeFishAreBlockedAndOnlyInTheOverworld() {
		ServerWorld overworld = TestServer.overworld();
		// The Nether comes from the same server, so the checks below show the rules depend on the
		// world, not the server.
		ServerWorld nether = overworld.func_73046_m().func_71218_a(DimensionType.field_223228_b_);
		for (EntityType<? extends MobEntity> fish : List.of(EntityType.field_203778_ae, EntityType.field_204262_at,
				EntityType.field_203779_Z)) {
			// Each check builds a new entity instance, and the type's name is the assertion
			// message, so a failure names the type.
			assertFalse(overworld.func_217376_c(place(fish.func_200721_a(overworld), 4010.5D)), fish.toString());
			assertEquals(Event.Result.DENY, checkSpawn(fish.func_200721_a(overworld), overworld), fish.toString());
			assertTrue(specialSpawnCanceled(fish.func_200721_a(overworld), overworld), fish.toString());

			MobEntity netherFish = place(fish.func_200721_a(nether), 4010.5D);
			assertTrue(nether.func_217376_c(netherFish), fish.toString());
			assertFalse(netherFish.field_70128_L);
			// DEFAULT rather than ALLOW means the result is left untouched in the Nether.
			assertEquals(Event.Result.DEFAULT, checkSpawn(fish.func_200721_a(nether), nether), fish.toString());
			assertFalse(specialSpawnCanceled(fish.func_200721_a(nether), nether), fish.toString());
		}
		// These are control cases: other types join the overworld, get DEFAULT and are not
		// cancelled, so the refusal is limited to the listed types.
		assertTrue(overworld.func_217376_c(place(EntityType.field_200748_an.func_200721_a(overworld), 4013.5D)));
		assertEquals(Event.Result.DEFAULT, checkSpawn(EntityType.field_200725_aD.func_200721_a(overworld), overworld));
		assertFalse(specialSpawnCanceled(EntityType.field_200725_aD.func_200721_a(overworld), overworld));

		RabbitEntity netherRabbit = place(EntityType.field_200736_ab.func_200721_a(nether), 4016.5D);
		netherRabbit.func_175529_r(3);
		assertTrue(nether.func_217376_c(netherRabbit));
		assertEquals(3, netherRabbit.func_175531_cl());
	}

	/**
	 * Only sets the position (y 64, z 4000.5); the mob is added to no world, so each caller
	 * decides whether and where it joins.
	 */
	private static <T extends MobEntity> T place(T mob, double x) {
		mob.func_70107_b(x, 64.0D, 4000.5D);
		return mob;
	}

	/**
	 * Builds the event at fixed coordinates, independent of the mob's own position, and returns
	 * whatever result the listeners left on it.
	 */
	private static Event.Result checkSpawn(MobEntity mob, World world) {
		LivingSpawnEvent.CheckSpawn event = new LivingSpawnEvent.CheckSpawn(mob, world, 4020.5D, 64.0D, 4000.5D);
		MinecraftForge.EVENT_BUS.post(event);
		return event.getResult();
	}

	/**
	 * post returns true when a listener cancelled the event, so true here means the special spawn
	 * was refused.
	 */
	private static boolean specialSpawnCanceled(MobEntity mob, World world) {
		return MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(mob, world, 4020.5D, 64.0D, 4000.5D));
	}
}
