// Stand-in for Minecraft's Goal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

public abstract class Goal {
	private final EnumSet<Goal.Flag> flags = EnumSet.noneOf(Goal.Flag.class);

	public abstract boolean func_75250_a();

	public boolean func_75253_b() {
		return func_75250_a();
	}

	// Whether a goal of higher priority may take this one's flags while it runs.
	public boolean func_75252_g() {
		return true;
	}

	public void func_75249_e() {
	}

	public void func_75251_c() {
	}

	public void func_75246_d() {
	}

	public void func_220684_a(EnumSet<Goal.Flag> flags) {
		this.flags.clear();
		this.flags.addAll(flags);
	}

	public EnumSet<Goal.Flag> func_220685_i() {
		return flags;
	}

	public static enum Flag {
		MOVE, LOOK, JUMP, TARGET
	}
}
