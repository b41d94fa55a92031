// Stand-in for Minecraft's ZombieEntity: only what the mod calls.
package net.minecraft.entity.monster;

import net.minecraft.entity.CreatureAttribute;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.ai.goal.ZombieAttackGoal;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.World;

public class ZombieEntity extends MonsterEntity {
	public ZombieEntity(EntityType<? extends ZombieEntity> type, World world) {
		super(type, world);
	}

	@Override
	public CreatureAttribute func_70668_bt() {
		return CreatureAttribute.field_223223_b_;
	}

	/**
	 * Chases and hits players that it finds.
	 */
	@Override
	protected void func_184651_r() {
		// Unlike Minecraft's zombies, these only attack players: they never wander, break doors or
		// target villagers.
		field_70714_bg.func_75776_a(2, new ZombieAttackGoal(this, 1.0D, false));
		field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this, PlayerEntity.class, 10, true, false, null));
	}
}
