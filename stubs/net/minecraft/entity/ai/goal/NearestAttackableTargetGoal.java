// Stand-in for Minecraft's NearestAttackableTargetGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.AxisAlignedBB;

/**
 * On one tick in targetChance, picks the nearest living entity of the class in the search box that the
 * predicate accepts (and the owner can see, when sight is checked) as the attack target.
 */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	protected final Class<T> field_75307_b;
	protected final int field_75308_c;
	@Nullable
	private final Predicate<LivingEntity> targetPredicate;
	@Nullable
	protected LivingEntity field_75309_a;

	public NearestAttackableTargetGoal(MobEntity owner, Class<T> targetClass, int targetChance, boolean checkSight, boolean nearbyOnly,
			@Nullable Predicate<LivingEntity> targetPredicate) {
		super(owner, checkSight, nearbyOnly);
		this.field_75307_b = targetClass;
		this.field_75308_c = targetChance;
		this.targetPredicate = targetPredicate;
		func_220684_a(EnumSet.of(Goal.Flag.TARGET));
	}

	@Override
	public boolean func_75250_a() {
		if (field_75308_c > 0 && field_75299_d.func_70681_au().nextInt(field_75308_c) != 0)
			return false;
		field_75309_a = null;
		double range = func_111175_f();
		double best = range * range;
		for (T candidate : field_75299_d.field_70170_p.func_217357_a(field_75307_b, func_188511_a(range))) {
			double distanceSq = field_75299_d.func_70068_e(candidate);
			// The game's goal also skips targets on the owner's team and shortens the range for
			// invisible ones; this stub does neither.
			if (candidate == field_75299_d || !candidate.func_70089_S() || distanceSq > best)
				continue;
			if (candidate instanceof PlayerEntity && (candidate.func_175149_v() || ((PlayerEntity) candidate).func_184812_l_()))
				continue;
			if (targetPredicate != null && !targetPredicate.test(candidate))
				continue;
			if (field_75297_f && !field_75299_d.func_70685_l(candidate))
				continue;
			best = distanceSq;
			field_75309_a = candidate;
		}
		return field_75309_a != null;
	}

	protected AxisAlignedBB func_188511_a(double targetDistance) {
		return field_75299_d.func_174813_aQ().func_72314_b(targetDistance, 4.0D, targetDistance);
	}

	@Override
	public void func_75249_e() {
		field_75299_d.func_70624_b(field_75309_a);
		field_188509_g = field_75309_a;
		super.func_75249_e();
	}
}
