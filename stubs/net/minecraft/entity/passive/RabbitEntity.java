// Stand-in for Minecraft's RabbitEntity: only what the mod calls.
package net.minecraft.entity.passive;

import net.minecraft.entity.EntityType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.world.World;

public class RabbitEntity extends AnimalEntity {
	// The coat variant; 0 is brown.
	private int rabbitType;

	public RabbitEntity(EntityType<? extends RabbitEntity> type, World world) {
		super(type, world);
	}

	public int func_175531_cl() {
		return rabbitType;
	}

	public void func_175529_r(int rabbitType) {
		this.rabbitType = rabbitType;
	}

	@Override
	public boolean func_70877_b(ItemStack stack) {
		return stack.func_77973_b() == Items.field_151172_bF;
	}
}
