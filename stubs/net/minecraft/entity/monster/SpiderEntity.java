// Stand-in for Minecraft's SpiderEntity: only what the mod calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public class SpiderEntity extends MonsterEntity {
	public SpiderEntity(EntityType<? extends SpiderEntity> type, World world) {
		super(type, world);
	}

	@Override
	public CreatureAttribute func_70668_bt() {
		return CreatureAttribute.field_223224_c_;
	}

	/**
	 * Chases and hits players that it finds.
	 */
	@Override
	protected void func_184651_r() {
		field_70714_bg.func_75776_a(4, new SpiderEntity.AttackGoal(this));
		// Hunts in any light; Minecraft's spider only picks targets in the dark.
		field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 10, true, false, null));
	}

	/**
	 * The spider's melee attack, reaching 4 plus the target's width (squared).
	 */
	private static class AttackGoal extends MeleeAttackGoal {
		AttackGoal(SpiderEntity spider) {
			super(spider, 1.0D, true);
		}

		@Override
		protected double func_179512_a(LivingEntity target) {
			return 4.0D + target.func_213311_cf();
		}
	}
}
