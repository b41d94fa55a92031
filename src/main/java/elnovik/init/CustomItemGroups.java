package elnovik.init;

import java.util.LinkedHashSet;

import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.util.NonNullList;

public final class CustomItemGroups {
	// The mod has no setting for this tab, so it is always on.
	private static final boolean UNOBTAINABLE_TAB_ENABLED = true;

	/**
	 * Lists the vanilla items that VanillaItemTuning takes out of their own tabs; null while the tab
	 * is off.
	 */
	public static final ItemGroup UNOBTAINABLE_ITEMS = UNOBTAINABLE_TAB_ENABLED ? new ItemGroup("asdf1234_unobtainable_items") {
		@Override
		public ItemStack func_78016_d() {
			// The icon is the first item of the table; an empty table throws here.
			return new ItemStack(VanillaUnobtainableItems.orderedItems().get(0));
		}

		@Override
		public void func_78018_a(NonNullList<ItemStack> items) {
			// The table names two items twice; the tab shows each once, in table order.
			for (Item item : new LinkedHashSet<>(VanillaUnobtainableItems.orderedItems()))
				items.add(new ItemStack(item));
		}
	} : null;

	private CustomItemGroups() {
	}

	public static boolean isUnobtainableTabEnabled() {
		// The field is null exactly when the flag is off, so this follows the flag.
		return UNOBTAINABLE_ITEMS != null;
	}
}
