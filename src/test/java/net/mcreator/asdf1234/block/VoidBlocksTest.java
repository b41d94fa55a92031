/*
 * Samples the drops of the void blocks through the shared overworld's loot context, then tests
 * where void grass may stand by changing the block below one position. onlyDrop fails unless a
 * block gives exactly one stack, and returns that stack.
 */
package net.mcreator.asdf1234.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.item.VoidCrystalShardItems;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.loot.LootContext;

class VoidBlocksTest {
	// H4: void crystal drops 1 to 3 shards, glowing crystal exactly one glowing shard, void slate itself; void grass
	// stands only on end stone.
	@Test
	void voidBlocksDropAndStandAsDesigned() {
		ServerWorld world = TestServer.overworld();
		LootContext.Builder loot = new LootContext.Builder(world);
		Set<Integer> shardCounts = new TreeSet<>();
		// A hundred rolls collect the shard counts seen. The test needs exactly {1, 2, 3}, so each
		// count must turn up at least once and no other count ever.
		for (int i = 0; i < 100; i++) {
			ItemStack shards = onlyDrop(VoidCrystalBlocks.VOID_CRYSTAL, loot);
			assertSame(VoidCrystalShardItems.CRYSTAL_SHARD, shards.func_77973_b());
			shardCounts.add(shards.func_190916_E());
			ItemStack glowing = onlyDrop(VoidCrystalBlocks.GLOWING_VOID_CRYSTAL, loot);
			assertSame(VoidCrystalShardItems.GLOWING_CRYSTAL_SHARD, glowing.func_77973_b());
			assertEquals(1, glowing.func_190916_E());
		}
		assertEquals(Set.of(1, 2, 3), shardCounts);
		ItemStack slate = onlyDrop(VoidSlateBlock.block, loot);
		assertSame(VoidSlateBlock.block.func_199767_j(), slate.func_77973_b());
		assertEquals(1, slate.func_190916_E());

		BlockPos grassPos = new BlockPos(3, 120, 5);
		// The same grass position is used twice. The block below is first Blocks.field_150377_bs,
		// where the grass must be accepted, then Blocks.field_150348_b, where it must not.
		world.func_175656_a(grassPos.func_177977_b(), Blocks.field_150377_bs.func_176223_P());
		assertTrue(VoidGrassBlock.block.func_196260_a(VoidGrassBlock.block.func_176223_P(), world, grassPos));
		world.func_175656_a(grassPos.func_177977_b(), Blocks.field_150348_b.func_176223_P());
		assertFalse(VoidGrassBlock.block.func_196260_a(VoidGrassBlock.block.func_176223_P(), world, grassPos));
	}

	private static ItemStack onlyDrop(Block block, LootContext.Builder loot) {
		List<ItemStack> drops = block.func_220076_a(block.func_176223_P(), loot);
		assertEquals(1, drops.size(), block + " drops " + drops);
		return drops.get(0);
	}
}
