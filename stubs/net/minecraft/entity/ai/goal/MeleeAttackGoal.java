// Stand-in for Minecraft's MeleeAttackGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.pathfinding.Path;
import net.minecraft.util.Hand;

/**
 * Chases the attack target and hits it when in reach, at most once per 20 ticks.
 */
public class MeleeAttackGoal extends Goal {
	protected final CreatureEntity field_75441_b;
	protected int field_75439_d;
	private final double speedTowardsTarget;
	private final boolean longMemory;
	@Nullable
	private Path path;
	private int delayCounter;

	public MeleeAttackGoal(CreatureEntity creature, double speed, boolean useLongMemory) {
		this.field_75441_b = creature;
		this.speedTowardsTarget = speed;
		this.longMemory = useLongMemory;
		func_220684_a(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
	}

	@Override
	public boolean func_75250_a() {
		// This stub tries for a path on every call, while the game's goal checks whether to start
		// at most once per 20 game ticks.
		LivingEntity target = field_75441_b.func_70638_az();
		if (target == null || !target.func_70089_S())
			return false;
		path = field_75441_b.func_70661_as().func_225466_a(target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(), 0);
		return path != null || func_179512_a(target) >= field_75441_b.func_70068_e(target);
	}

	@Override
	public boolean func_75253_b() {
		LivingEntity target = field_75441_b.func_70638_az();
		if (target == null || !target.func_70089_S())
			return false;
		if (!longMemory && field_75441_b.func_70661_as().func_75500_f())
			return false;
		return !isUntouchablePlayer(target);
	}

	@Override
	public void func_75249_e() {
		field_75441_b.func_70661_as().func_75484_a(path, speedTowardsTarget);
		field_75441_b.func_213395_q(true);
		delayCounter = 0;
	}

	@Override
	public void func_75251_c() {
		LivingEntity target = field_75441_b.func_70638_az();
		if (target != null && isUntouchablePlayer(target))
			field_75441_b.func_70624_b(null);
		field_75441_b.func_213395_q(false);
		field_75441_b.func_70661_as().func_75499_g();
	}

	/**
	 * Looks at the target, walks a fresh path to it every 4 to 10 ticks, counts the attack cooldown down and
	 * tries a hit.
	 */
	@Override
	public void func_75246_d() {
		LivingEntity target = field_75441_b.func_70638_az();
		if (target == null)
			return;
		field_75441_b.func_70671_ap().func_75651_a(target, 30.0F, 30.0F);
		double distanceSq = field_75441_b.func_70092_e(target.func_226277_ct_(), target.func_174813_aQ().field_72338_b, target.func_226281_cx_());
		// The game's goal also waits for the target to move or a 5% roll, and adds 5 or 10 ticks
		// when the target is far; this stub repaths on the counter alone.
		if (--delayCounter <= 0 && (longMemory || field_75441_b.func_70685_l(target))) {
			delayCounter = 4 + field_75441_b.func_70681_au().nextInt(7);
			if (!field_75441_b.func_70661_as().func_75492_a(target.func_226277_ct_(), target.func_226278_cu_(), target.func_226281_cx_(),
					speedTowardsTarget))
				delayCounter += 15;
		}
		field_75439_d = Math.max(field_75439_d - 1, 0);
		func_190102_a(target, distanceSq);
	}

	protected void func_190102_a(LivingEntity enemy, double distanceSq) {
		if (distanceSq <= func_179512_a(enemy) && field_75439_d <= 0) {
			field_75439_d = 20;
			field_75441_b.func_184609_a(Hand.MAIN_HAND);
			field_75441_b.func_70652_k(enemy);
		}
	}

	// Twice the attacker's width, squared, plus the target's width.
	protected double func_179512_a(LivingEntity target) {
		double reach = field_75441_b.func_213311_cf() * 2.0F;
		return reach * reach + target.func_213311_cf();
	}

	private static boolean isUntouchablePlayer(LivingEntity target) {
		return target instanceof PlayerEntity && (target.func_175149_v() || ((PlayerEntity) target).func_184812_l_());
	}
}
