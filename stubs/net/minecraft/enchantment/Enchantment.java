// Stand-in for Minecraft's Enchantment: only what the mod calls.
package net.minecraft.enchantment;

import java.util.function.Predicate;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistryEntry;

// Known by its registry name, which is what an item's enchantment tag stores.
public class Enchantment extends ForgeRegistryEntry<Enchantment> {
	private final int maxLevel;
	// The items it can go on.
	private final Predicate<Item> type;
	// Only found as treasure, never at the enchanting table.
	private final boolean treasure;

	public Enchantment() {
		this(1, item -> true, false);
	}

	Enchantment(int maxLevel, Predicate<Item> type, boolean treasure) {
		this.maxLevel = maxLevel;
		this.type = type;
		this.treasure = treasure;
	}

	public int func_77325_b() {
		return maxLevel;
	}

	public boolean func_92089_a(ItemStack stack) {
		return !stack.func_190926_b() && type.test(stack.func_77973_b());
	}

	public boolean func_185261_e() {
		return treasure;
	}
}
