// Stand-in for Minecraft's PrioritizedGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

public class PrioritizedGoal {
	private final int priority;
	private final Goal goal;
	private boolean running;

	public PrioritizedGoal(int priority, Goal goal) {
		this.priority = priority;
		this.goal = goal;
	}

	public Goal func_220772_j() {
		return goal;
	}

	public int func_220770_h() {
		return priority;
	}

	public boolean func_220773_g() {
		return running;
	}

	/**
	 * Start and stop reach the goal even when repeated, while the game's skip a repeated call.
	 */
	void start() {
		running = true;
		goal.func_75249_e();
	}

	void stop() {
		running = false;
		goal.func_75251_c();
	}
}
