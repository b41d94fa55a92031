/*
 * Checks MagmaFragmentFurnaceHooks. getSpecializedBaseBurnTime returns a positive burn time, 0 to
 * refuse an item, or -1 to leave the furnace's normal fuel rules in charge. isMagmaFragment
 * recognises the item, and isSpecializedFurnaceContainer separates smoker and blast furnace
 * containers from the rest. Tile entities and containers are made directly, with no world or menu
 * behind them.
 */
package elnovik.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.item.MagmaFragmentItem;
import net.minecraft.block.Blocks;
import net.minecraft.inventory.container.AbstractFurnaceContainer;
import net.minecraft.inventory.container.BlastFurnaceContainer;
import net.minecraft.inventory.container.SmokerContainer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.AbstractFurnaceTileEntity;
import net.minecraft.tileentity.BlastFurnaceTileEntity;
import net.minecraft.tileentity.SmokerTileEntity;
import net.minecraft.util.ResourceLocation;

class MagmaFragmentFurnaceHooksTest {
	// F9: smokers and blast furnaces burn only the magma fragment (1600); a plain furnace refuses it (0) and keeps its normal
	// fuel (-1) for everything else. An item known only by the fragment's id counts as the fragment.
	@Test
	void magmaFragmentBurnsOnlyInSpecializedFurnaces() {
		// Called only for its side effects; the returned world is not used.
		TestServer.overworld();
		ItemStack fragment = new ItemStack(MagmaFragmentItem.MAGMA_FRAGMENT);
		ItemStack stone = new ItemStack(Blocks.field_150348_b);
		// An anonymous subclass with a null type stands for a plain furnace, since it is neither a
		// smoker nor a blast furnace.
		AbstractFurnaceTileEntity furnace = new AbstractFurnaceTileEntity(null) {
		};
		assertEquals(1600, MagmaFragmentFurnaceHooks.getSpecializedBaseBurnTime(new SmokerTileEntity(), fragment));
		assertEquals(1600, MagmaFragmentFurnaceHooks.getSpecializedBaseBurnTime(new BlastFurnaceTileEntity(), fragment));
		// In a specialized furnace every other item gets 0, so only the fragment burns there.
		assertEquals(0, MagmaFragmentFurnaceHooks.getSpecializedBaseBurnTime(new SmokerTileEntity(), stone));
		assertEquals(0, MagmaFragmentFurnaceHooks.getSpecializedBaseBurnTime(furnace, fragment));
		assertEquals(-1, MagmaFragmentFurnaceHooks.getSpecializedBaseBurnTime(furnace, stone));
		// An empty stack takes the same -1 path as any other non-fragment item.
		assertEquals(-1, MagmaFragmentFurnaceHooks.getSpecializedBaseBurnTime(furnace, ItemStack.field_190927_a));
		// A separate Item that only shares the fragment's ResourceLocation. It passes, so the
		// check compares ids, not object identity with MAGMA_FRAGMENT.
		Item sameId = new Item(new Item.Properties()).setRegistryName(new ResourceLocation("asdf1234", "magma_fragment"));
		assertTrue(MagmaFragmentFurnaceHooks.isMagmaFragment(new ItemStack(sameId)));
		assertTrue(MagmaFragmentFurnaceHooks.isSpecializedFurnaceContainer(new SmokerContainer()));
		assertTrue(MagmaFragmentFurnaceHooks.isSpecializedFurnaceContainer(new BlastFurnaceContainer()));
		// An anonymous subclass of the abstract container is the plain-furnace case and must be
		// rejected.
		assertFalse(MagmaFragmentFurnaceHooks.isSpecializedFurnaceContainer(new AbstractFurnaceContainer() {
		}));
	}
}
