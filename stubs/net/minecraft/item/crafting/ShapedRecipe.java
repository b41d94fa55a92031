// Stand-in for Minecraft's ShapedRecipe: only what the mod calls.
package net.minecraft.item.crafting;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;

// Only the result is kept: the stand-in has no crafting grid to match the pattern against.
public class ShapedRecipe {
	private final ItemStack output;

	public ShapedRecipe(ResourceLocation id, String group, int width, int height, NonNullList<Ingredient> ingredients, ItemStack output) {
		this.output = output;
	}

	public ItemStack func_77571_b() {
		return output;
	}
}
