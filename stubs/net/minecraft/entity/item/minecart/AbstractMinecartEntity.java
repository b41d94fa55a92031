// Stand-in for Minecraft's AbstractMinecartEntity: only what the mod calls.
package net.minecraft.entity.item.minecart;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

// The base of every cart; the stand-in runs no rail physics.
public abstract class AbstractMinecartEntity extends Entity {
	protected AbstractMinecartEntity(EntityType<?> type, World world) {
		super(type, world);
	}
}
