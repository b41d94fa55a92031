// Stand-in for Minecraft's Container: only what the mod calls.
package net.minecraft.inventory.container;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public abstract class Container {
	// The stack each slot held when the container was last synced; nobody is sent the changes here.
	public final NonNullList<ItemStack> field_75153_a = NonNullList.func_191196_a();
	public final List<Slot> field_75151_b = new ArrayList<>();

	protected Slot func_75146_a(Slot slot) {
		slot.field_75222_d = field_75151_b.size();
		field_75151_b.add(slot);
		field_75153_a.add(ItemStack.field_190927_a);
		return slot;
	}

	// Records a copy of every slot whose stack changed since the last sync.
	public void func_75142_b() {
		for (int i = 0; i < field_75151_b.size(); i++) {
			ItemStack current = field_75151_b.get(i).func_75211_c();
			if (!ItemStack.func_77989_b(field_75153_a.get(i), current))
				field_75153_a.set(i, current.func_77946_l());
		}
	}
}
