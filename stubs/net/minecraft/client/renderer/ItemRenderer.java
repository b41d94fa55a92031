// Stand-in for Minecraft's ItemRenderer: only what the mod calls.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

// Nothing is drawn: each overlay's stack is kept.
public class ItemRenderer {
	private final List<ItemStack> overlays = new ArrayList<>();

	/**
	 * The count, durability bar and cooldown shade of a stack in a GUI slot.
	 */
	public void func_180453_a(FontRenderer font, ItemStack stack, int x, int y, @Nullable String text) {
		overlays.add(stack);
	}

	/**
	 * Read-back: the stacks whose overlay was drawn, in order.
	 */
	public List<ItemStack> getDrawnOverlays() {
		return overlays;
	}
}
