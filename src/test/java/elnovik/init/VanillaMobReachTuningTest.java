package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.PrioritizedGoal;
import net.minecraft.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

class VanillaMobReachTuningTest {
	// F5: a joining zombie's ZombieAttackGoal is replaced at priority 2 by one reaching 2.1 blocks (4.41 squared)
	// against players; a joining spider's own attack goal is replaced at priority 4 by a melee goal reaching 3
	// blocks (9 squared) against players and 4 plus the width against others.
	@Test
	void joiningZombiesAndSpidersGetPlayerReachGoals() throws ReflectiveOperationException {
		ServerWorld world = TestServer.overworld();
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		// Each test places its mobs at its own x, 3 blocks apart, so they stay clear of mobs
		// placed by other tests.
		ZombieEntity zombie = spawn(world, EntityType.field_200725_aD.func_200721_a(world), 5000.5D);
		SpiderEntity spider = spawn(world, EntityType.field_200748_an.func_200721_a(world), 5003.5D);

		PrioritizedGoal zombieGoal = onlyAttackGoal(zombie);
		assertEquals(2, zombieGoal.func_220770_h());
		assertTrue(zombieGoal.func_220772_j() instanceof ZombieAttackGoal);
		// It must be a subclass and not the vanilla class itself, which proves the goal was
		// swapped rather than left in place.
		assertNotEquals(ZombieAttackGoal.class, zombieGoal.func_220772_j().getClass());
		// 2.1 x 2.1 = 4.41, a fixed reach that does not depend on the player's width.
		assertEquals(4.41D, reachSq(zombieGoal, player), 1.0E-9D);
		// Against anything else the zombie keeps the host's reach: (2 x 0.6)^2 + the spider's 1.4.
		assertEquals(1.44D + 1.4D, reachSq(zombieGoal, spider), 1.0E-6D);

		PrioritizedGoal spiderGoal = onlyAttackGoal(spider);
		assertEquals(4, spiderGoal.func_220770_h());
		assertNotEquals("net.minecraft.entity.monster.SpiderEntity$AttackGoal", spiderGoal.func_220772_j().getClass().getName());
		assertEquals(9.0D, reachSq(spiderGoal, player), 1.0E-9D);
		// 4 plus the zombie's width of 0.6 gives 4.6; against non-players the spider keeps a
		// width-based reach.
		assertEquals(4.0D + 0.6D, reachSq(spiderGoal, zombie), 1.0E-6D);
	}

	// Joining again (here the Nether) neither stacks nor re-replaces the goal.
	@Test
	void joiningAgainKeepsOneReplacementGoal() throws ReflectiveOperationException {
		ServerWorld world = TestServer.overworld();
		ServerWorld nether = world.func_73046_m().func_71218_a(DimensionType.field_223228_b_);
		ZombieEntity zombie = spawn(world, EntityType.field_200725_aD.func_200721_a(world), 5006.5D);
		SpiderEntity spider = spawn(world, EntityType.field_200748_an.func_200721_a(world), 5009.5D);
		PrioritizedGoal zombieGoal = onlyAttackGoal(zombie);
		PrioritizedGoal spiderGoal = onlyAttackGoal(spider);
		// Adding the same entity to the Nether joins it a second time. The selector must still
		// hold exactly one melee goal, and the same one as before.
		assertTrue(nether.func_217376_c(zombie));
		assertTrue(nether.func_217376_c(spider));
		assertEquals(zombieGoal, onlyAttackGoal(zombie));
		assertEquals(spiderGoal, onlyAttackGoal(spider));
	}

	// The replacement zombie goal only hits a player in reach that it can see: a stone wall between them stops it.
	@Test
	void zombieHitsOnlyWithLineOfSight() throws ReflectiveOperationException {
		ServerWorld world = TestServer.overworld();
		ZombieEntity zombie = spawn(world, EntityType.field_200725_aD.func_200721_a(world), 5020.5D);
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70107_b(5022.5D, 64.0D, 5000.5D);
		world.func_217376_c(player);
		// 4.0 is the squared 2-block gap between the zombie at 5020.5 and the player at 5022.5, so
		// the player is inside the 4.41 reach.
		Method attack = MeleeAttackGoal.class.getDeclaredMethod("func_190102_a", LivingEntity.class, double.class);
		attack.setAccessible(true);
		MeleeAttackGoal goal = (MeleeAttackGoal) onlyAttackGoal(zombie).func_220772_j();

		// Stone at y 64 to 66 in the column between them blocks the view at both foot and head
		// height.
		for (int y = 64; y < 67; y++)
			world.func_175656_a(new BlockPos(5021, y, 5000), Blocks.field_150348_b.func_176223_P());
		attack.invoke(goal, player, 4.0D);
		// Health still at 20 means no hit landed.
		assertEquals(20.0F, player.func_110143_aJ());

		for (int y = 64; y < 67; y++)
			world.func_175656_a(new BlockPos(5021, y, 5000), Blocks.field_150350_a.func_176223_P());
		attack.invoke(goal, player, 4.0D);
		// With the wall turned to air, one hit lands and takes 2 health.
		assertEquals(18.0F, player.func_110143_aJ());
	}

	// The spider's goal drops its target in daylight (1 check in 100): under the midnight sky it keeps the player over
	// 2000 checks, and under the noon sky it lets go within them.
	@Test
	void spiderLetsGoOfItsTargetOnlyInDaylight() throws ReflectiveOperationException {
		ServerWorld world = TestServer.overworld();
		SpiderEntity spider = spawn(world, EntityType.field_200748_an.func_200721_a(world), 5030.5D);
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70107_b(5032.5D, 64.0D, 5000.5D);
		world.func_217376_c(player);
		spider.func_70624_b(player);
		MeleeAttackGoal goal = (MeleeAttackGoal) onlyAttackGoal(spider).func_220772_j();

		// 18000 gives the midnight sky and 6000 the noon sky.
		world.func_72877_b(18000L);
		for (int check = 0; check < 2000; check++)
			goal.func_75253_b();
		assertEquals(player, spider.func_70638_az());
		world.func_72877_b(6000L);
		// The loop stops as soon as the target is dropped. At 1 chance in 100 per check, keeping
		// the target through all 2000 checks has odds of about 0.99^2000 ≈ 1.9e-9.
		for (int check = 0; check < 2000 && spider.func_70638_az() != null; check++)
			goal.func_75253_b();
		assertNull(spider.func_70638_az());
	}

	/**
	 * Asserts the add here so that a refused join fails at this point rather than in a later
	 * check.
	 */
	private static <T extends MobEntity> T spawn(ServerWorld world, T mob, double x) {
		mob.func_70107_b(x, 64.0D, 5000.5D);
		assertTrue(world.func_217376_c(mob));
		return mob;
	}

	// The one melee goal in the mob's goal selector.
	private static PrioritizedGoal onlyAttackGoal(MobEntity mob) throws ReflectiveOperationException {
		// The selector and its goal set are private, so they are read by reflection under these
		// exact field names.
		Field selectorField = MobEntity.class.getDeclaredField("field_70714_bg");
		selectorField.setAccessible(true);
		Field goalsField = GoalSelector.class.getDeclaredField("field_220892_d");
		goalsField.setAccessible(true);
		List<PrioritizedGoal> found = new ArrayList<>();
		for (Object entry : (Collection<?>) goalsField.get(selectorField.get(mob)))
			if (((PrioritizedGoal) entry).func_220772_j() instanceof MeleeAttackGoal)
				found.add((PrioritizedGoal) entry);
		// Zero means the goal was removed with nothing in its place; two means a goal was added
		// instead of swapped.
		assertEquals(1, found.size());
		return found.get(0);
	}

	private static double reachSq(PrioritizedGoal goal, LivingEntity target) throws ReflectiveOperationException {
		// Returns a squared reach, so the expected figures above are squares too.
		Method reach = MeleeAttackGoal.class.getDeclaredMethod("func_179512_a", LivingEntity.class);
		reach.setAccessible(true);
		return (double) reach.invoke(goal.func_220772_j(), target);
	}
}
