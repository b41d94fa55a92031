// Stand-in for Minecraft's PigEntity: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.World;

public class PigEntity extends AnimalEntity {
	// Saved as "Saddle", as the host does.
	private boolean saddled;

	public PigEntity(EntityType<? extends PigEntity> type, World world) {
		super(type, world);
	}

	public boolean func_70901_n() {
		return saddled;
	}

	/**
	 * Real pigs breed on three crops; this stub accepts only one item.
	 */
	@Override
	public boolean func_70877_b(ItemStack stack) {
		return stack.func_77973_b() == Items.field_151172_bF;
	}

	@Override
	public void func_213281_b(CompoundNBT compound) {
		super.func_213281_b(compound);
		compound.func_74757_a("Saddle", saddled);
	}

	@Override
	public void func_70037_a(CompoundNBT compound) {
		super.func_70037_a(compound);
		saddled = compound.func_74767_n("Saddle");
	}
}
