/*
 * Checks the sky gate blocks at (-300,150,-300) in the shared overworld. It reads the values from
 * func_176195_g and getExplosionResistance, the frame's push reaction and item, and the anchor's
 * drops in both of its states. It also checks how a placed sky portal block reacts when a block is
 * set next to it.
 */
package net.mcreator.asdf1234.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.NetherPortalBlock;
import net.minecraft.block.material.PushReaction;
import net.minecraft.item.BlockItem;
import net.minecraft.item.ItemStack;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.loot.LootContext;

class SkyGateBlocksTest {
	// H1: frames are unbreakable and immovable; anchors are unbreakable only once generated and always drop
	// themselves; a sky portal block outside a gate turns to air when its neighbour changes.
	@Test
	void gateBlocksBehaveAsDesigned() {
		ServerWorld world = TestServer.overworld();
		BlockPos pos = new BlockPos(-300, 150, -300);
		BlockState frame = SkyGateBlocks.SKY_GATE_FRAME.func_176223_P();
		assertEquals(-1.0F, SkyGateBlocks.SKY_GATE_FRAME.func_176195_g(frame, world, pos));
		assertEquals(3600000.0F, SkyGateBlocks.SKY_GATE_FRAME.getExplosionResistance(frame, world, pos, null, null));
		assertSame(PushReaction.BLOCK, SkyGateBlocks.SKY_GATE_FRAME.func_149656_h(frame));
		assertTrue(SkyGateBlocks.SKY_GATE_FRAME.func_199767_j() instanceof BlockItem);

		BlockState anchor = SkyGateBlocks.SKY_GATE_ANCHOR.func_176223_P();
		BlockState generated = anchor.func_206870_a(SkyGateBlocks.SkyGateAnchorBlock.GENERATED, true);
		// The anchor's default state, with GENERATED false, must give the same func_176195_g value
		// as the default state of Blocks.field_150426_aN. Only the GENERATED state gives -1.0F,
		// like the frame.
		assertEquals(Blocks.field_150426_aN.func_176195_g(Blocks.field_150426_aN.func_176223_P(), world, pos),
				SkyGateBlocks.SKY_GATE_ANCHOR.func_176195_g(anchor, world, pos));
		assertEquals(-1.0F, SkyGateBlocks.SKY_GATE_ANCHOR.func_176195_g(generated, world, pos));
		assertEquals(3600000.0F, SkyGateBlocks.SKY_GATE_ANCHOR.getExplosionResistance(generated, world, pos, null, null));
		LootContext.Builder loot = new LootContext.Builder(world);
		// Both states must give the same single drop of one anchor item, so generating an anchor
		// leaves what it drops unchanged.
		for (BlockState state : new BlockState[] {anchor, generated}) {
			List<ItemStack> drops = SkyGateBlocks.SKY_GATE_ANCHOR.func_220076_a(state, loot);
			assertEquals(1, drops.size());
			assertSame(SkyGateBlocks.SKY_GATE_ANCHOR.func_199767_j(), drops.get(0).func_77973_b());
			assertEquals(1, drops.get(0).func_190916_E());
		}

		BlockState portal = SkyPortalBlock.SKY_PORTAL.func_176223_P().func_206870_a(NetherPortalBlock.field_176550_a, Direction.Axis.Z);
		// The portal block is set with axis Z and the flags value 18. It must read back as exactly
		// that state before any neighbour changes.
		world.func_180501_a(pos, portal, 18);
		assertSame(portal, world.func_180495_p(pos));
		world.func_175656_a(pos.func_177984_a(), Blocks.field_150348_b.func_176223_P());
		assertSame(Blocks.field_150350_a, world.func_180495_p(pos).func_177230_c());
	}
}
