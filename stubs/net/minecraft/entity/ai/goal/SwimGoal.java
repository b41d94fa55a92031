// Stand-in for Minecraft's SwimGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.MobEntity;
import net.minecraft.util.math.Vec3d;

public class SwimGoal extends Goal {
	private final MobEntity entity;

	public SwimGoal(MobEntity entity) {
		this.entity = entity;
		func_220684_a(EnumSet.of(Goal.Flag.JUMP));
	}

	@Override
	public boolean func_75250_a() {
		// Unlike Minecraft, lava does not count here.
		return entity.func_70090_H();
	}

	// Most ticks in water the mob paddles upward.
	@Override
	public void func_75246_d() {
		if (entity.func_70681_au().nextFloat() < 0.8F) {
			Vec3d motion = entity.func_213322_ci();
			entity.func_213293_j(motion.field_72450_a, motion.field_72448_b + 0.04D, motion.field_72449_c);
		}
	}
}
