/*
 * Checks the temple pigman garrison in the Sky World: a temple is flattened, planned and placed by
 * hand, a player is added nearby, and the world is ticked to each 120-tick pass. garrison counts
 * the pigmen tagged for this temple, so the test compares counts across passes and reads the
 * respawn cooldown both from the temple data and from its saved form.
 */
package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.entity.PigmanEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.Rotation;
import net.minecraft.world.server.ServerWorld;

class SkyWorldTemplePigmanManagerTest {
	// D6: a placed temple with a player 25 blocks off gets 6 to 8 tagged pigmen at the next 120-tick pass; a pigman the
	// player kills starts a 3600-tick cooldown (saved with the temple data), so the next pass spawns no replacement.
	@Test
	void garrisonSpawnsAndKilledPigmanIsNotReplacedDuringCooldown() {
		ServerWorld sky = SkyWorldTempleTestSupport.skyWorld();
		int originX = 4000;
		int originZ = 4000;
		SkyWorldTempleTestSupport.flatten(sky, originX - 16, originZ - 16, originX + 24, originZ + 48, 64);
		SkyWorldTempleData data = SkyWorldTempleData.get(sky);
		// The anchor chunk is the origin shifted right by 4: 4000 >> 4 gives chunk 250 on both
		// axes.
		SkyWorldTemplePlan plan = new SkyWorldTemplePlan(originX >> 4, originZ >> 4, "skyworld_temple_01_withoutchest", Rotation.NONE, originX, 65,
				originZ);
		data.realizePlan(plan);
		assertTrue(SkyWorldTemplePlacer.placeEntirePlan(sky, plan, data).isSuccessful());
		ServerPlayerEntity player = new ServerPlayerEntity(sky);
		// The temple's max z is originZ + 8, so z originZ + 33.5 puts the player 25.5 blocks past
		// it.
		player.func_70107_b(originX + 4.5D, 65.0D, originZ + 33.5D);
		sky.func_217376_c(player);

		runToNextPass(sky);
		List<Entity> garrison = garrison(sky, plan);
		int target = garrison.size();
		assertTrue(target >= 6 && target <= 8, "garrison of " + target);
		CompoundNBT tags = garrison.get(0).getPersistentData();
		assertEquals(originX, tags.func_74762_e("asdf1234SkyWorldTempleMinX"));
		assertEquals(originZ + 8, tags.func_74762_e("asdf1234SkyWorldTempleMaxZ"));

		garrison.get(0).func_70097_a(DamageSource.func_76365_a(player), 1000.0F);
		long deathTime = sky.func_82737_E();
		assertEquals(1, data.getActivePigmanRespawnCooldownCount(plan.anchorChunkX, plan.anchorChunkZ, deathTime));
		// Saves the data to a fresh tag and reads the first compound entry of the cooldown list.
		CompoundNBT saved = data.func_189551_b(new CompoundNBT()).func_150295_c("pigmanRespawnCooldowns", 10).func_150305_b(0);
		assertEquals(deathTime + 3600L, saved.func_74763_f("expiryTick"));
		// The next pass comes at most 120 ticks later, well inside the 3600-tick cooldown, so the
		// killed pigman's place stays empty.
		runToNextPass(sky);
		assertEquals(target - 1, garrison(sky, plan).size());
		// At deathTime + 3600 the count is zero, so the expiry tick itself no longer counts as
		// cooldown.
		assertEquals(0, data.getActivePigmanRespawnCooldownCount(plan.anchorChunkX, plan.anchorChunkZ, deathTime + 3600L));
	}

	// Ticks until the game time reaches the next multiple of 120, whose tick ends with the pigman pass.
	private static void runToNextPass(ServerWorld sky) {
		// The do-while always ticks at least once, so a call made at game time 240 runs on to 360
		// instead of returning at once.
		do
			sky.func_72835_b(() -> true);
		while (sky.func_82737_E() % 120L != 0L);
	}

	private static List<Entity> garrison(ServerWorld sky, SkyWorldTemplePlan plan) {
		return sky.getEntities().filter(entity -> entity instanceof PigmanEntity.CustomEntity && entity.func_70089_S())
				.filter(entity -> entity.getPersistentData().func_74767_n("asdf1234SkyWorldTemplePigman")
						&& entity.getPersistentData().func_74762_e("asdf1234SkyWorldTempleAnchorX") == plan.anchorChunkX)
				.collect(Collectors.toList());
	}
}
