/*
 * Swaps the melee attack goal of two mob types for subclasses that use a fixed attack reach when
 * the target is a player. onEntityJoinWorld picks a method by entity type. Each replace method
 * reads the mob's goal selector and its goal set through reflection, removes the vanilla attack
 * goals, and adds the replacement at the priority those goals had. A replacement is added only
 * when a vanilla goal was found and no replacement is present yet, so a mob already handled is not
 * changed again. Both replacement goals also skip attacking unless the attacker's func_70685_l
 * check on the target passes.
 */
package elnovik.init;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.ai.goal.Goal;
import net.minecraft.entity.ai.goal.GoalSelector;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.PrioritizedGoal;
import net.minecraft.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.entity.monster.SpiderEntity;
import net.minecraft.entity.monster.ZombieEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class VanillaMobReachTuning {
	private static final double PLAYER_ZOMBIE_ATTACK_REACH_SQ = 4.41D;
	private static final double PLAYER_SPIDER_ATTACK_REACH_SQ = 3.0D * 3.0D;
	private static final int DEFAULT_ZOMBIE_ATTACK_PRIORITY = 2;
	private static final int DEFAULT_SPIDER_ATTACK_PRIORITY = 4;
	private static final String VANILLA_SPIDER_ATTACK_GOAL_CLASS = "net.minecraft.entity.monster.SpiderEntity$AttackGoal";
	/**
	 * Resolved when the class loads, with no null fallback. An exception from either lookup
	 * therefore fails class initialization, not just a single event.
	 */
	private static final Field MOB_GOAL_SELECTOR_FIELD = findField(MobEntity.class, "field_70714_bg");
	private static final Field GOAL_SELECTOR_AVAILABLE_GOALS_FIELD = findField(GoalSelector.class, "field_220892_d");

	private VanillaMobReachTuning() {
	}

	/**
	 * Runs on the Forge bus for every entity and returns early when the world's func_201670_d() is
	 * true. Each cast is guarded by the entity type check just before it.
	 */
	@SubscribeEvent
	public static void onEntityJoinWorld(EntityJoinWorldEvent event) {
		if (event.getWorld().func_201670_d()) {
			return;
		}

		if (event.getEntity().func_200600_R() == EntityType.field_200725_aD) {
			replaceZombieAttackGoal((ZombieEntity) event.getEntity());
		} else if (event.getEntity().func_200600_R() == EntityType.field_200748_an) {
			replaceSpiderAttackGoal((SpiderEntity) event.getEntity());
		}
	}

	private static void replaceZombieAttackGoal(ZombieEntity zombie) {
		GoalSelector goalSelector = getGoalSelector(zombie);
		if (hasGoal(goalSelector, PlayerReachZombieAttackGoal.class)) {
			return;
		}

		// Overwritten by the priority of each matching goal, so the last match in the set's
		// iteration order decides the priority.
		int attackPriority = DEFAULT_ZOMBIE_ATTACK_PRIORITY;
		List<Goal> goalsToRemove = new ArrayList<>();
		for (PrioritizedGoal prioritizedGoal : getAvailableGoals(goalSelector)) {
			Goal goal = prioritizedGoal.func_220772_j();
			// Requires an exact class match, so subclasses of ZombieAttackGoal, including the
			// replacement, stay in place.
			if (goal.getClass() == ZombieAttackGoal.class) {
				attackPriority = prioritizedGoal.func_220770_h();
				goalsToRemove.add(goal);
			}
		}

		if (goalsToRemove.isEmpty()) {
			return;
		}

		// Removal waits until after the loop because the loop iterates the selector's own goal
		// set, which removal changes.
		for (Goal goal : goalsToRemove) {
			goalSelector.func_85156_a(goal);
		}

		goalSelector.func_75776_a(attackPriority, new PlayerReachZombieAttackGoal(zombie, 1.0D, false));
	}

	private static void replaceSpiderAttackGoal(SpiderEntity spider) {
		GoalSelector goalSelector = getGoalSelector(spider);
		if (hasGoal(goalSelector, PlayerReachSpiderAttackGoal.class)) {
			return;
		}

		int attackPriority = DEFAULT_SPIDER_ATTACK_PRIORITY;
		List<Goal> goalsToRemove = new ArrayList<>();
		for (PrioritizedGoal prioritizedGoal : getAvailableGoals(goalSelector)) {
			Goal goal = prioritizedGoal.func_220772_j();
			// Matches on the binary class name as a string, so no class reference to the nested
			// goal type is needed. If the name differs, nothing matches and the spider keeps its
			// goal.
			if (VANILLA_SPIDER_ATTACK_GOAL_CLASS.equals(goal.getClass().getName())) {
				attackPriority = prioritizedGoal.func_220770_h();
				goalsToRemove.add(goal);
			}
		}

		if (goalsToRemove.isEmpty()) {
			return;
		}

		for (Goal goal : goalsToRemove) {
			goalSelector.func_85156_a(goal);
		}

		goalSelector.func_75776_a(attackPriority, new PlayerReachSpiderAttackGoal(spider));
	}

	private static boolean hasGoal(GoalSelector goalSelector, Class<? extends Goal> goalClass) {
		for (PrioritizedGoal prioritizedGoal : getAvailableGoals(goalSelector)) {
			// isInstance also counts subclasses of the given goal class.
			if (goalClass.isInstance(prioritizedGoal.func_220772_j())) {
				return true;
			}
		}

		return false;
	}

	private static GoalSelector getGoalSelector(MobEntity mob) {
		try {
			return (GoalSelector) MOB_GOAL_SELECTOR_FIELD.get(mob);
		} catch (IllegalAccessException exception) {
			throw new IllegalStateException("Failed to access goal selector for " + mob.func_200600_R().getRegistryName(), exception);
		}
	}

	@SuppressWarnings("unchecked")
	private static Set<PrioritizedGoal> getAvailableGoals(GoalSelector goalSelector) {
		try {
			// Field.get returns the selector's own set object, not a copy, which is why callers
			// collect goals before removing any.
			return (Set<PrioritizedGoal>) GOAL_SELECTOR_AVAILABLE_GOALS_FIELD.get(goalSelector);
		} catch (IllegalAccessException exception) {
			throw new IllegalStateException("Failed to access goal set for selector " + goalSelector, exception);
		}
	}

	private static <T> Field findField(Class<? super T> owner, String name) {
		Field field = ObfuscationReflectionHelper.findField(owner, name);
		field.setAccessible(true);
		return field;
	}

	private static class PlayerReachZombieAttackGoal extends ZombieAttackGoal {
		private PlayerReachZombieAttackGoal(ZombieEntity zombie, double speedIn, boolean useLongMemory) {
			super(zombie, speedIn, useLongMemory);
		}

		/**
		 * Returns a squared distance. Players get 4.41, which is 2.1 squared; any other target
		 * keeps the parent's value.
		 */
		@Override
		protected double func_179512_a(LivingEntity attackTarget) {
			if (attackTarget instanceof PlayerEntity) {
				return PLAYER_ZOMBIE_ATTACK_REACH_SQ;
			}

			return super.func_179512_a(attackTarget);
		}

		@Override
		protected void func_190102_a(LivingEntity attackTarget, double distToEnemySqr) {
			// Skips the parent's attack step when the attacker's func_70685_l check on the target
			// fails.
			if (!field_75441_b.func_70685_l(attackTarget)) {
				return;
			}

			super.func_190102_a(attackTarget, distToEnemySqr);
		}
	}

	private static class PlayerReachSpiderAttackGoal extends MeleeAttackGoal {
		private final SpiderEntity spider;

		private PlayerReachSpiderAttackGoal(SpiderEntity spider) {
			super(spider, 1.0D, true);
			this.spider = spider;
		}

		@Override
		public boolean func_75250_a() {
			// Starts only when the parent would start and the spider's func_184207_aI() is false.
			return super.func_75250_a() && !this.spider.func_184207_aI();
		}

		@Override
		public boolean func_75253_b() {
			// When func_70013_c() is at least 0.5, each call has a 1 in 100 chance (nextInt(100)
			// returning 0) to clear the target and end the goal.
			if (this.spider.func_70013_c() >= 0.5F && this.spider.func_70681_au().nextInt(100) == 0) {
				this.spider.func_70624_b(null);
				return false;
			}

			return super.func_75253_b();
		}

		@Override
		protected double func_179512_a(LivingEntity attackTarget) {
			if (attackTarget instanceof PlayerEntity) {
				return PLAYER_SPIDER_ATTACK_REACH_SQ;
			}

			// Players get 9.0, which is 3 squared. Any other target gets 4.0 plus its
			// func_213311_cf() value.
			return 4.0D + attackTarget.func_213311_cf();
		}

		@Override
		protected void func_190102_a(LivingEntity attackTarget, double distToEnemySqr) {
			if (!field_75441_b.func_70685_l(attackTarget)) {
				return;
			}

			super.func_190102_a(attackTarget, distToEnemySqr);
		}
	}
}
