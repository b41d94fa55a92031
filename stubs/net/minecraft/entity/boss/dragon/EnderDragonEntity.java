// Stand-in for Minecraft's EnderDragonEntity: only what the mod calls.
package net.minecraft.entity.boss.dragon;

import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.world.World;

public class EnderDragonEntity extends MobEntity {
	public EnderDragonEntity(EntityType<? extends EnderDragonEntity> type, World world) {
		super(type, world);
	}

	// A boss: portals do not carry it.
	@Override
	public boolean func_184222_aU() {
		return false;
	}
}
