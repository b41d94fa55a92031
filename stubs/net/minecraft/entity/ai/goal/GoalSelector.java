// Stand-in for Minecraft's GoalSelector: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
	// In the order the goals were added; each tick walks them by priority (lower number first).
	private final Set<PrioritizedGoal> field_220892_d = new LinkedHashSet<>();

	public void func_75776_a(int priority, Goal goal) {
		field_220892_d.add(new PrioritizedGoal(priority, goal));
	}

	/**
	 * Stops the goal if it is running and takes it out.
	 */
	public void func_85156_a(Goal goal) {
		for (PrioritizedGoal entry : field_220892_d)
			if (entry.func_220772_j() == goal && entry.func_220773_g())
				entry.stop();
		field_220892_d.removeIf(entry -> entry.func_220772_j() == goal);
	}

	/**
	 * Stops running goals that may not continue, starts waiting goals whose flags are free or held only by
	 * interruptible goals of a lower priority (which are stopped), then ticks every running goal.
	 */
	public void func_75774_a() {
		// A stable sort, so equal priorities keep the order they were added in.
		List<PrioritizedGoal> goals = new ArrayList<>(field_220892_d);
		goals.sort(Comparator.comparingInt(PrioritizedGoal::func_220770_h));
		for (PrioritizedGoal goal : goals)
			if (goal.func_220773_g() && !goal.func_220772_j().func_75253_b())
				goal.stop();
		for (PrioritizedGoal goal : goals) {
			if (goal.func_220773_g())
				continue;
			List<PrioritizedGoal> displaced = new ArrayList<>();
			if (!flagsAvailable(goal, displaced) || !goal.func_220772_j().func_75250_a())
				continue;
			for (PrioritizedGoal other : displaced)
				other.stop();
			goal.start();
		}
		for (PrioritizedGoal goal : goals)
			if (goal.func_220773_g())
				goal.func_220772_j().func_75246_d();
	}

	private boolean flagsAvailable(PrioritizedGoal goal, List<PrioritizedGoal> displaced) {
		for (PrioritizedGoal other : field_220892_d) {
			if (!other.func_220773_g() || disjoint(goal.func_220772_j(), other.func_220772_j()))
				continue;
			if (other.func_220770_h() <= goal.func_220770_h() || !other.func_220772_j().func_75252_g())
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
