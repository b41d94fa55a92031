// Stand-in for Minecraft's DispenserBlock: only what the mod calls.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.dispenser.IDispenseItemBehavior;
import net.minecraft.item.Item;
import net.minecraft.util.IItemProvider;

// No dispenser is ever placed, so only the table of behaviours per item exists.
public class DispenserBlock {
	public static final Map<Item, IDispenseItemBehavior> DISPENSE_BEHAVIORS = new HashMap<>();

	private DispenserBlock() {
	}

	public static void func_199774_a(IItemProvider item, IDispenseItemBehavior behavior) {
		DISPENSE_BEHAVIORS.put(item.func_199767_j(), behavior);
	}
}
