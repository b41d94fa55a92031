// Stand-in for Minecraft's ItemColors: only what the mod calls.
package net.minecraft.client.renderer.color;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IItemProvider;

/**
 * The tint handler of each item; the renderer asks it for the colour of a tinted layer.
 */
public class ItemColors {
	private final Map<Item, IItemColor> colors = new HashMap<>();

	// A later handler for an item replaces the earlier one.
	public void func_199877_a(IItemColor color, IItemProvider... items) {
		for (IItemProvider item : items)
			colors.put(item.func_199767_j(), color);
	}

	// -1 (no tint) for an item without a handler.
	public int func_186728_a(ItemStack stack, int tintIndex) {
		IItemColor color = colors.get(stack.func_77973_b());
		return color == null ? -1 : color.getColor(stack, tintIndex);
	}
}
