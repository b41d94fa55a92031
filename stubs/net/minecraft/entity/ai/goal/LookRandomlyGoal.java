// Stand-in for Minecraft's LookRandomlyGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.entity.MobEntity;

/**
 * Now and then (2% of ticks) looks in a random horizontal direction for 1 to 2 seconds.
 */
public class LookRandomlyGoal extends Goal {
	private final MobEntity entity;
	private double lookX;
	private double lookZ;
	private int idleTime;

	public LookRandomlyGoal(MobEntity entity) {
		this.entity = entity;
		func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean func_75250_a() {
		return entity.func_70681_au().nextFloat() < 0.02F;
	}

	@Override
	public boolean func_75253_b() {
		return idleTime >= 0;
	}

	@Override
	public void func_75249_e() {
		double angle = Math.PI * 2.0D * entity.func_70681_au().nextDouble();
		lookX = Math.cos(angle);
		lookZ = Math.sin(angle);
		idleTime = 20 + entity.func_70681_au().nextInt(20);
	}

	@Override
	public void func_75246_d() {
		idleTime--;
		entity.func_70671_ap().func_75650_a(entity.func_226277_ct_() + lookX, entity.func_226278_cu_() + entity.func_70047_e(),
				entity.func_226281_cx_() + lookZ, 10.0F, 40.0F);
	}
}
