// Stand-in for Minecraft's WolfEntity: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public class WolfEntity extends AnimalEntity {
	// A wolf is tame once it has an owner, saved as "OwnerUUID" as the host does.
	private String ownerId = "";

	public WolfEntity(EntityType<? extends WolfEntity> type, World world) {
		super(type, world);
	}

	public boolean func_70909_n() {
		return !ownerId.isEmpty();
	}

	// Wolves breed on meat.
	@Override
	public boolean func_70877_b(ItemStack stack) {
		// Only these two, unlike Minecraft's wolf, which takes any meat food.
		Item item = stack.func_77973_b();
		return item == Items.field_151147_al || item == Items.field_151082_bd;
	}

	@Override
	public void func_213281_b(CompoundNBT compound) {
		super.func_213281_b(compound);
		compound.func_74778_a("OwnerUUID", ownerId);
	}

	@Override
	public void func_70037_a(CompoundNBT compound) {
		super.func_70037_a(compound);
		ownerId = compound.func_74779_i("OwnerUUID");
	}
}
