// Stand-in for Minecraft's Ingredient: only what the mod calls.
package net.minecraft.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IItemProvider;

// An ingredient here is a set of items; a stack of any of them matches.
public final class Ingredient implements Predicate<ItemStack> {
	private final List<Item> items;

	private Ingredient(List<Item> items) {
		this.items = items;
	}

	public static Ingredient func_199804_a(IItemProvider... providers) {
		return new Ingredient(Arrays.stream(providers).map(IItemProvider::func_199767_j).collect(Collectors.toList()));
	}

	@Override
	public boolean test(@Nullable ItemStack stack) {
		// In Minecraft an item-less ingredient matches an empty stack; not here.
		return stack != null && !stack.func_190926_b() && items.contains(stack.func_77973_b());
	}
}
