// Stand-in for Minecraft's LookAtGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;

/**
 * Now and then (2% of ticks) looks at the nearest entity of the class within the distance, for 2 to 4 seconds.
 */
public class LookAtGoal extends Goal {
	private final MobEntity entity;
	private final Class<? extends LivingEntity> watchedClass;
	private final float maxDistance;
	@Nullable
	private LivingEntity closestEntity;
	private int lookTime;

	public LookAtGoal(MobEntity entity, Class<? extends LivingEntity> watchedClass, float maxDistance) {
		this.entity = entity;
		this.watchedClass = watchedClass;
		this.maxDistance = maxDistance;
		func_220684_a(EnumSet.of(Goal.Flag.LOOK));
	}

	@Override
	public boolean func_75250_a() {
		// This stub ignores the mob's own attack target, while the game's goal looks at that
		// target first whenever the mob has one.
		if (entity.func_70681_au().nextFloat() >= 0.02F)
			return false;
		closestEntity = null;
		double best = maxDistance * maxDistance;
		for (LivingEntity candidate : entity.field_70170_p.func_217357_a(watchedClass,
				entity.func_174813_aQ().func_72314_b(maxDistance, 3.0D, maxDistance))) {
			double distanceSq = entity.func_70068_e(candidate);
			if (candidate != entity && distanceSq <= best) {
				best = distanceSq;
				closestEntity = candidate;
			}
		}
		return closestEntity != null;
	}

	@Override
	public boolean func_75253_b() {
		return closestEntity.func_70089_S() && entity.func_70068_e(closestEntity) <= maxDistance * maxDistance && lookTime > 0;
	}

	@Override
	public void func_75249_e() {
		lookTime = 40 + entity.func_70681_au().nextInt(40);
	}

	@Override
	public void func_75251_c() {
		closestEntity = null;
	}

	@Override
	public void func_75246_d() {
		entity.func_70671_ap().func_75651_a(closestEntity, 10.0F, 40.0F);
		lookTime--;
	}
}
