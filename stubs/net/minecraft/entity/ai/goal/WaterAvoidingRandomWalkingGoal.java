// Stand-in for Minecraft's WaterAvoidingRandomWalkingGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.math.Vec3d;

/**
 * Spots are always on dry land (the generator asks for air to stand in); a mob in water looks farther.
 */
public class WaterAvoidingRandomWalkingGoal extends RandomWalkingGoal {
	public WaterAvoidingRandomWalkingGoal(CreatureEntity creature, double speed) {
		super(creature, speed);
	}

	@Nullable
	@Override
	protected Vec3d func_190864_f() {
		return field_75457_a.func_70090_H() ? RandomPositionGenerator.func_75463_a(field_75457_a, 15, 7) : super.func_190864_f();
	}
}
