// Stand-in for Minecraft's AbstractMinecartEntity: only what the mod calls.
package net.minecraft.entity.item.minecart;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

// The base of every cart; the stand-in runs no rail physics, and a cart has no data of its own to sync or save.
public abstract class AbstractMinecartEntity extends Entity {
	protected AbstractMinecartEntity(EntityType<?> type, World world) {
		super(type, world);
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	protected void func_213281_b(CompoundNBT compound) {
	}

	@Override
	protected void func_70037_a(CompoundNBT compound) {
	}

	public abstract AbstractMinecartEntity.Type func_184264_v();

	/**
	 * Only FURNACE here; Minecraft has seven cart types.
	 */
	public static enum Type {
		FURNACE
	}
}
