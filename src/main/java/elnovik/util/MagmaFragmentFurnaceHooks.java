/*
 * Decides fuel handling for the magma fragment: smokers and blast furnaces accept only it, at a
 * fixed base burn time, while other furnaces refuse it and burn everything else as usual. The tile
 * and container checks share one rule, smoker or blast furnace, so server logic and slot logic
 * agree.
 */
package elnovik.util;

import net.mcreator.asdf1234.item.MagmaFragmentItem;
import net.minecraft.inventory.container.AbstractFurnaceContainer;
import net.minecraft.inventory.container.BlastFurnaceContainer;
import net.minecraft.inventory.container.SmokerContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.AbstractFurnaceTileEntity;
import net.minecraft.tileentity.BlastFurnaceTileEntity;
import net.minecraft.tileentity.SmokerTileEntity;
import net.minecraft.util.ResourceLocation;

public final class MagmaFragmentFurnaceHooks {
	private static final ResourceLocation MAGMA_FRAGMENT_ID = new ResourceLocation("asdf1234", "magma_fragment");
	private static final int MAGMA_FRAGMENT_BASE_BURN_TIME = 1600;

	private MagmaFragmentFurnaceHooks() {
	}

	/**
	 * Either test is enough: the item instance or the registry id.
	 */
	public static boolean isMagmaFragment(ItemStack stack) {
		if (stack.func_190926_b())
			return false;
		Item item = stack.func_77973_b();
		return item == MagmaFragmentItem.MAGMA_FRAGMENT || MAGMA_FRAGMENT_ID.equals(item.getRegistryName());
	}

	public static boolean isSpecializedFurnaceTile(AbstractFurnaceTileEntity furnace) {
		return furnace instanceof SmokerTileEntity || furnace instanceof BlastFurnaceTileEntity;
	}

	public static boolean isSpecializedFurnaceContainer(AbstractFurnaceContainer container) {
		return container instanceof SmokerContainer || container instanceof BlastFurnaceContainer;
	}

	// Returns -1 when the furnace's normal burn time should be used.
	public static int getSpecializedBaseBurnTime(AbstractFurnaceTileEntity furnace, ItemStack fuel) {
		// Four cases: a smoker or blast furnace with a fragment gives 1600 and with any other fuel
		// gives 0; a plain furnace with a fragment gives 0 and with other fuel gives -1.
		if (isSpecializedFurnaceTile(furnace))
			return isMagmaFragment(fuel) ? MAGMA_FRAGMENT_BASE_BURN_TIME : 0;
		return isMagmaFragment(fuel) ? 0 : -1;
	}
}
