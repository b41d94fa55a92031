// Stand-in for Minecraft's DispenserBlock: only what the mod calls.
package net.minecraft.block;

import net.minecraft.dispenser.IDispenseItemBehavior;
import net.minecraft.util.IItemProvider;

// No dispenser is ever placed, so a behaviour given for an item is not kept.
public class DispenserBlock {
	private DispenserBlock() {
	}

	/**
	 * Minecraft stores the behaviour for the item.
	 */
	public static void func_199774_a(IItemProvider item, IDispenseItemBehavior behavior) {
	}
}
