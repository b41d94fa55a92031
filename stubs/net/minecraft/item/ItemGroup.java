// Stand-in for Minecraft's ItemGroup: the creative tabs that the mod names.
package net.minecraft.item;

import net.minecraft.util.NonNullList;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemGroup {
	public static final ItemGroup field_78030_b = new ItemGroup("buildingBlocks");
	public static final ItemGroup field_78031_c = new ItemGroup("decorations");
	public static final ItemGroup field_78029_e = new ItemGroup("transportation");
	public static final ItemGroup field_78026_f = new ItemGroup("misc");
	public static final ItemGroup field_78037_j = new ItemGroup("combat");
	public static final ItemGroup field_78035_l = new ItemGroup("materials");

	private final String label;

	public ItemGroup(String label) {
		this.label = label;
	}

	// The stand-in keeps no separate path: a tab's path is its label.
	public String func_200300_c() {
		return label;
	}

	// The icon the tab is drawn with; nothing is drawn here.
	public ItemStack func_78016_d() {
		return ItemStack.field_190927_a;
	}

	// Lists one stack of every registered item whose tab is this one.
	public void func_78018_a(NonNullList<ItemStack> items) {
		// Minecraft lets each item add its own stacks; here each item gets one plain stack.
		for (Item item : ForgeRegistries.ITEMS.getValues())
			if (item.func_77640_w() == this)
				items.add(new ItemStack(item));
	}

	@Override
	public String toString() {
		return label;
	}
}
