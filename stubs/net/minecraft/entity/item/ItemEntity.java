// Stand-in for Minecraft's ItemEntity: only what the mod calls.
package net.minecraft.entity.item;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

// A stack lying in the world.
public class ItemEntity extends Entity {
	private ItemStack item = ItemStack.field_190927_a;
	// Ticks lived; where in its bobbing the item starts.
	private int age;
	public final float field_70290_d = (float) (Math.random() * Math.PI * 2.0D);

	public ItemEntity(EntityType<? extends ItemEntity> type, World world) {
		super(type, world);
	}

	public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
		this(EntityType.field_200765_E, world);
		// Unlike Minecraft, the item gets no random spin or toss.
		func_70107_b(x, y, z);
		this.item = stack;
	}

	public ItemStack func_92059_d() {
		return item;
	}

	// The item only ages here: it neither moves, merges nor despawns.
	@Override
	public void func_70071_h_() {
		super.func_70071_h_();
		age++;
	}

	public int func_174872_o() {
		return age;
	}

	@Override
	protected void func_70088_a() {
	}

	// Nothing saves dropped items here.
	@Override
	protected void func_213281_b(CompoundNBT compound) {
	}

	@Override
	protected void func_70037_a(CompoundNBT compound) {
	}
}
