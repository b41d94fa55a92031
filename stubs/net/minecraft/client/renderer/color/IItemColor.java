// Stand-in for Minecraft's IItemColor: only what the mod calls.
package net.minecraft.client.renderer.color;

import net.minecraft.item.ItemStack;

public interface IItemColor {
	// The tint (0xRRGGBB) of one layer of the item's model, or -1 for none.
	int getColor(ItemStack stack, int tintIndex);
}
