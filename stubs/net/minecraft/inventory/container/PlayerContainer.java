// Stand-in for Minecraft's PlayerContainer: only what the mod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.ResourceLocation;

// The player's own inventory screen; the crafting grid is left out, so the slots are armour (head first), main, hotbar, off hand.
public class PlayerContainer extends Container {
	public static final ResourceLocation field_226615_c_ = new ResourceLocation("textures/atlas/blocks.png");
	public static final ResourceLocation field_226620_h_ = new ResourceLocation("item/empty_armor_slot_shield");

	// The mod finds this field by its type, through reflection.
	private final PlayerEntity player;

	public PlayerContainer(PlayerInventory inventory, boolean localWorld, PlayerEntity player) {
		this.player = player;
		for (int k = 0; k < 4; k++)
			func_75146_a(new Slot(inventory, 39 - k, 8, 8 + k * 18));
		for (int row = 0; row < 3; row++)
			for (int column = 0; column < 9; column++)
				func_75146_a(new Slot(inventory, column + (row + 1) * 9, 8 + column * 18, 84 + row * 18));
		for (int column = 0; column < 9; column++)
			func_75146_a(new Slot(inventory, column, 8 + column * 18, 142));
		func_75146_a(new Slot(inventory, 40, 77, 62));
	}

	@Override
	public boolean func_75145_c(PlayerEntity player) {
		return true;
	}
}
