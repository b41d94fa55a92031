package net.mcreator.asdf1234.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Block;
import net.minecraft.item.ItemStack;
import net.minecraft.world.storage.loot.LootContext;

class AddedBlockDropsTest {
	// With no loot table to say otherwise, the bed foot, each frame size, the spawn blocker and the painting station
	// drop one of their own item when broken.
	@Test
	void eachBlockDropsItself() {
		// A bare builder sets no tool, player or position, so only drops that need none of these
		// can appear.
		LootContext.Builder loot = new LootContext.Builder(TestServer.overworld());
		for (Block block : new Block[] { CustombedfootBlock.block, Frame1x1Block.block, Frame2x2Block.block, MobSpawnBlockerBlock.block,
				PaintingStationBlock.block }) {
			// Only the default state is checked; drops that depend on other states are not
			// covered.
			List<ItemStack> drops = block.func_220076_a(block.func_176223_P(), loot);
			assertEquals(1, drops.size(), block.toString());
			assertEquals(block.func_199767_j(), drops.get(0).func_77973_b(), block.toString());
			assertEquals(1, drops.get(0).func_190916_E());
		}
	}
}
