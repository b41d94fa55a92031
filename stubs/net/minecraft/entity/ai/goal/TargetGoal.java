// Stand-in for Minecraft's TargetGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;

/**
 * Keeps the owner's attack target while it lives, stays within the follow range and (when sight is
 * checked) has not been out of sight for longer than the unseen memory.
 */
public abstract class TargetGoal extends Goal {
	protected final MobEntity field_75299_d;
	protected final boolean field_75297_f;
	@Nullable
	protected LivingEntity field_188509_g;
	private int targetUnseenTicks;
	protected int field_188510_h = 60;

	/**
	 * nearbyOnly is ignored here, unlike Minecraft, which then also needs a path to reach a new
	 * target.
	 */
	public TargetGoal(MobEntity owner, boolean checkSight, boolean nearbyOnly) {
		this.field_75299_d = owner;
		this.field_75297_f = checkSight;
	}

	public TargetGoal func_190882_b(int unseenMemoryTicks) {
		this.field_188510_h = unseenMemoryTicks;
		return this;
	}

	protected double func_111175_f() {
		IAttributeInstance followRange = field_75299_d.func_110148_a(SharedMonsterAttributes.field_111265_b);
		return followRange == null ? 16.0D : followRange.func_111126_e();
	}

	@Override
	public boolean func_75253_b() {
		LivingEntity target = field_75299_d.func_70638_az();
		if (target == null)
			target = field_188509_g;
		if (target == null || !target.func_70089_S())
			return false;
		if (target instanceof PlayerEntity && (target.func_175149_v() || ((PlayerEntity) target).func_184812_l_()))
			return false;
		double range = func_111175_f();
		if (field_75299_d.func_70068_e(target) > range * range)
			return false;
		if (field_75297_f) {
			if (field_75299_d.func_70685_l(target))
				targetUnseenTicks = 0;
			else if (++targetUnseenTicks > field_188510_h)
				return false;
		}
		field_75299_d.func_70624_b(target);
		return true;
	}

	@Override
	public void func_75249_e() {
		targetUnseenTicks = 0;
	}

	@Override
	public void func_75251_c() {
		field_75299_d.func_70624_b(null);
		field_188509_g = null;
	}
}
