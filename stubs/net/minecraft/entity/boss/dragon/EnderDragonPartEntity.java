// Stand-in for Minecraft's EnderDragonPartEntity: only what the mod calls.
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.DamageSource;

// A piece of the dragon's body: hits on it go to the dragon.
public class EnderDragonPartEntity extends Entity {
	public final EnderDragonEntity field_213852_b;

	public EnderDragonPartEntity(EnderDragonEntity dragon) {
		super(dragon.func_200600_R(), dragon.field_70170_p);
		this.field_213852_b = dragon;
	}

	@Override
	public boolean func_70075_an() {
		return true;
	}

	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		return field_213852_b.func_70097_a(source, amount);
	}

	@Override
	protected void func_213281_b(CompoundNBT compound) {
	}

	@Override
	protected void func_70037_a(CompoundNBT compound) {
	}
}
