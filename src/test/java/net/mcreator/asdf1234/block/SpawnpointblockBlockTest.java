/*
 * Places Resurrector blocks as a server player through the block item's use path, then removes
 * them, checking the tile entity's owner and the player's respawn position after each step. The
 * world is taken from TestServer once per class and kept in a static field, because the static
 * place helper needs it.
 */
package net.mcreator.asdf1234.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.BlockItem;
import net.minecraft.item.BlockItemUseContext;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResultType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

class SpawnpointblockBlockTest {
	private static ServerWorld world;

	@BeforeAll
	static void start() {
		world = TestServer.overworld();
	}

	// H2: placing a Resurrector makes it the placer's respawn point and its tile entity names the owner;
	// breaking it takes the respawn point back, unless a Resurrector placed later holds it.
	@Test
	void placedResurrectorIsTheOwnersSpawnpointUntilBroken() {
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70107_b(2.5D, 64.0D, 2.5D);
		world.func_217376_c(player);
		BlockPos first = new BlockPos(4, 64, 4);
		BlockPos second = new BlockPos(6, 64, 4);

		assertEquals(ActionResultType.SUCCESS, place(player, first));
		SpawnpointblockBlock.CustomTileEntity tileEntity = (SpawnpointblockBlock.CustomTileEntity) world.func_175625_s(first);
		assertEquals(player.func_110124_au(), tileEntity.getOwner());
		// The respawn point is expected at first.func_177984_a(), not at the block's own position.
		assertEquals(first.func_177984_a(), player.getBedLocation(DimensionType.field_223227_a_));
		assertTrue(player.isSpawnForced(DimensionType.field_223227_a_));

		place(player, second);
		// Removing the older block while the newer one still stands must leave the respawn point
		// at the newer one. Removing the newer one after that must clear it to null.
		world.func_175656_a(first, Blocks.field_150350_a.func_176223_P());
		assertNull(world.func_175625_s(first));
		assertEquals(second.func_177984_a(), player.getBedLocation(DimensionType.field_223227_a_));

		world.func_175656_a(second, Blocks.field_150350_a.func_176223_P());
		assertNull(player.getBedLocation(DimensionType.field_223227_a_));
	}

	private static ActionResultType place(ServerPlayerEntity player, BlockPos pos) {
		// A new one-item stack is built on each call and placed at pos through the BlockItem, with
		// the player given in the use context.
		ItemStack stack = new ItemStack(SpawnpointblockBlock.block);
		return ((BlockItem) stack.func_77973_b()).func_195942_a(new BlockItemUseContext(world, player, stack, pos));
	}
}
