// Stand-in for Minecraft's GoalSelector: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
	// Kept in priority order (lower number first); equal priorities keep the order they were added in.
	private final List<PrioritizedGoal> field_220892_d = new ArrayList<>();

	public void func_75776_a(int priority, Goal goal) {
		field_220892_d.add(new PrioritizedGoal(priority, goal));
		field_220892_d.sort(Comparator.comparingInt(PrioritizedGoal::func_220771_h));
	}

	/**
	 * Stops running goals that may not continue, starts waiting goals whose flags are free or held only by
	 * interruptible goals of a lower priority (which are stopped), then ticks every running goal.
	 */
	public void func_75774_a() {
		for (PrioritizedGoal goal : field_220892_d)
			if (goal.func_220773_g() && !goal.func_220772_j().func_75253_b())
				goal.stop();
		for (PrioritizedGoal goal : field_220892_d) {
			if (goal.func_220773_g())
				continue;
			List<PrioritizedGoal> displaced = new ArrayList<>();
			if (!flagsAvailable(goal, displaced) || !goal.func_220772_j().func_75250_a())
				continue;
			for (PrioritizedGoal other : displaced)
				other.stop();
			goal.start();
		}
		for (PrioritizedGoal goal : field_220892_d)
			if (goal.func_220773_g())
				goal.func_220772_j().func_75246_d();
	}

	private boolean flagsAvailable(PrioritizedGoal goal, List<PrioritizedGoal> displaced) {
		for (PrioritizedGoal other : field_220892_d) {
			if (!other.func_220773_g() || disjoint(goal.func_220772_j(), other.func_220772_j()))
				continue;
			if (other.func_220771_h() <= goal.func_220771_h() || !other.func_220772_j().func_75252_g())
				return false;
			displaced.add(other);
		}
		return true;
	}

	private static boolean disjoint(Goal a, Goal b) {
		for (Goal.Flag flag : a.func_220685_i())
			if (b.func_220685_i().contains(flag))
				return false;
		return true;
	}
}
