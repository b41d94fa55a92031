/*
 * Spawns each mob with a server player east of it: one block away for the guardian and the moth,
 * three for the pigman. The three groups stand 50 blocks apart on the shared overworld. The
 * guardian's melee goal is found in its goal selector, and its private attack method and cooldown
 * field are reached by reflection. The moth attacks directly. The pigman gets one world tick
 * before its flee goal and path are read, then ten more before its final distance is checked.
 */
package net.mcreator.asdf1234.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collection;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.PrioritizedGoal;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.pathfinding.Path;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class PigmanAndVoidMobsTest {
	// H6: the void guardian's melee hit deals 6 and starts its 40-tick cooldown, the void moth's hit deals 6, and the
	// pigman never despawns and runs from a survival player within 5 blocks.
	@Test
	void guardianAndMothHitForSixAndPigmanFlees() throws ReflectiveOperationException {
		ServerWorld world = TestServer.overworld();
		VoidGuardianEntity.CustomEntity guardian = spawn(world, VoidGuardianEntity.ENTITY_TYPE.func_200721_a(world), 3000.5D, 3000.5D);
		ServerPlayerEntity guardianTarget = spawn(world, new ServerPlayerEntity(world), 3001.5D, 3000.5D);
		MeleeAttackGoal melee = (MeleeAttackGoal) goal(guardian, "field_70714_bg", MeleeAttackGoal.class).func_220772_j();
		Method attack = MeleeAttackGoal.class.getDeclaredMethod("func_190102_a", LivingEntity.class, double.class);
		attack.setAccessible(true);
		// The distance passed is the squared distance from guardian to target, 1.0 here. The
		// player's health starts at 20, so the 14 below means the hit dealt 6.
		attack.invoke(melee, guardianTarget, guardian.func_70068_e(guardianTarget));
		assertEquals(14.0F, guardianTarget.func_110143_aJ(), 1.0E-6F);
		Field attackTick = MeleeAttackGoal.class.getDeclaredField("field_75439_d");
		attackTick.setAccessible(true);
		assertEquals(40, attackTick.getInt(melee));

		VoidMothEntity.CustomEntity moth = spawn(world, VoidMothEntity.ENTITY_TYPE.func_200721_a(world), 3050.5D, 3000.5D);
		ServerPlayerEntity mothTarget = spawn(world, new ServerPlayerEntity(world), 3051.5D, 3000.5D);
		assertTrue(moth.func_70652_k(mothTarget));
		assertEquals(14.0F, mothTarget.func_110143_aJ(), 1.0E-6F);

		PigmanEntity.CustomEntity pigman = spawn(world, PigmanEntity.ENTITY_TYPE.func_200721_a(world), 3100.5D, 3000.5D);
		assertFalse(pigman.func_213397_c(1.0E6D));
		ServerPlayerEntity scary = spawn(world, new ServerPlayerEntity(world), 3103.5D, 3000.5D);
		// The player stands 3 blocks east, so the starting squared distance is 9.0. All later
		// distance checks compare against it.
		double startDistanceSq = pigman.func_70068_e(scary);
		world.func_72835_b(() -> true);
		PrioritizedGoal flee = goal(pigman, "field_70714_bg", Goal.class, "FleeNearbyPlayerGoal");
		assertTrue(flee.func_220773_g());
		Path path = pigman.func_70661_as().func_75505_d();
		assertNotNull(path);
		// The block named away, taken at its centre on x and z, must lie farther from the player
		// than the pigman started. After ten more ticks, the pigman itself must be farther away
		// too.
		BlockPos away = path.func_224770_k();
		assertTrue(scary.func_70092_e(away.func_177958_n() + 0.5D, away.func_177956_o(), away.func_177952_p() + 0.5D) > startDistanceSq);
		for (int tick = 0; tick < 10; tick++)
			world.func_72835_b(() -> true);
		assertTrue(pigman.func_70068_e(scary) > startDistanceSq);
	}

	/**
	 * Places the entity at y 64 on the given x and z and adds it to the world. The add's result
	 * isn't checked here.
	 */
	private static <T extends LivingEntity> T spawn(ServerWorld world, T entity, double x, double z) {
		entity.func_70107_b(x, 64.0D, z);
		world.func_217376_c(entity);
		return entity;
	}

	private static PrioritizedGoal goal(MobEntity mob, String selector, Class<? extends Goal> type) throws ReflectiveOperationException {
		return goal(mob, selector, type, null);
	}

	// The goal of the type (and simple class name, when given) that the mob's selector holds.
	private static PrioritizedGoal goal(MobEntity mob, String selector, Class<? extends Goal> type, String simpleName)
			throws ReflectiveOperationException {
		// The selector is a private MobEntity field looked up by the given name, and its goals sit
		// in the private GoalSelector field field_220892_d. The first entry in iteration order
		// whose goal matches is returned. No match fails the test with an AssertionError naming
		// the goal.
		Field selectorField = MobEntity.class.getDeclaredField(selector);
		selectorField.setAccessible(true);
		Field goalsField = GoalSelector.class.getDeclaredField("field_220892_d");
		goalsField.setAccessible(true);
		for (Object entry : (Collection<?>) goalsField.get(selectorField.get(mob))) {
			Goal goal = ((PrioritizedGoal) entry).func_220772_j();
			if (type.isInstance(goal) && (simpleName == null || goal.getClass().getSimpleName().equals(simpleName)))
				return (PrioritizedGoal) entry;
		}
		throw new AssertionError("no " + (simpleName == null ? type.getSimpleName() : simpleName) + " goal");
	}
}
