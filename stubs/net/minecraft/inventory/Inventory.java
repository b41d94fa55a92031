// Stand-in for Minecraft's Inventory: only what the mod calls.
package net.minecraft.inventory;

import java.util.Arrays;

import net.minecraft.item.ItemStack;

// A plain inventory of a fixed number of slots.
public class Inventory implements IInventory {
	private final ItemStack[] stacks;

	public Inventory(int size) {
		this.stacks = new ItemStack[size];
		Arrays.fill(stacks, ItemStack.field_190927_a);
	}

	@Override
	public int func_70302_i_() {
		return stacks.length;
	}

	@Override
	public ItemStack func_70301_a(int index) {
		return index >= 0 && index < stacks.length ? stacks[index] : ItemStack.field_190927_a;
	}

	@Override
	public void func_70299_a(int index, ItemStack stack) {
		// Unlike Minecraft, counts over 64 stay uncapped.
		stacks[index] = stack;
		func_70296_d();
	}

	@Override
	public void func_70296_d() {
	}
}
