// Stand-in for Minecraft's RandomWalkingGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.ai.RandomPositionGenerator;
import net.minecraft.util.math.Vec3d;

/**
 * On about one tick in 120, walks to a random spot within 10 blocks.
 */
public class RandomWalkingGoal extends Goal {
	protected final CreatureEntity field_75457_a;
	protected double field_75455_b;
	protected double field_75456_c;
	protected double field_75453_d;
	protected final double field_75454_e;
	protected int field_179481_f = 120;

	public RandomWalkingGoal(CreatureEntity creature, double speed) {
		this.field_75457_a = creature;
		this.field_75454_e = speed;
		func_220684_a(EnumSet.of(Goal.Flag.MOVE));
	}

	@Override
	public boolean func_75250_a() {
		// This stub only rolls the chance, while the game's goal also refuses while ridden or
		// after 100 idle ticks.
		if (field_75457_a.func_70681_au().nextInt(field_179481_f) != 0)
			return false;
		Vec3d position = func_190864_f();
		if (position == null)
			return false;
		field_75455_b = position.field_72450_a;
		field_75456_c = position.field_72448_b;
		field_75453_d = position.field_72449_c;
		return true;
	}

	@Nullable
	protected Vec3d func_190864_f() {
		return RandomPositionGenerator.func_75463_a(field_75457_a, 10, 7);
	}

	@Override
	public boolean func_75253_b() {
		return !field_75457_a.func_70661_as().func_75500_f();
	}

	@Override
	public void func_75249_e() {
		field_75457_a.func_70661_as().func_75492_a(field_75455_b, field_75456_c, field_75453_d, field_75454_e);
	}

	@Override
	public void func_75251_c() {
		field_75457_a.func_70661_as().func_75499_g();
	}
}
