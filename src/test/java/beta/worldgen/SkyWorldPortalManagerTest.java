/*
 * Checks when the world tick turns a sky gate ring into portal blocks and when it leaves or clears
 * them. buildRing lays a ring 4 wide and 5 tall at an origin, stepping along a width direction,
 * and assertInterior checks the six cells inside it (two across, three up). Each test builds its
 * rings, runs one world tick and then reads those cells.
 */
package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.SkyGateBlocks;
import net.mcreator.asdf1234.block.SkyPortalBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.block.NetherPortalBlock;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class SkyWorldPortalManagerTest {
	// D2: a finished 4x5 ring fills with sky portal at the end of the world tick; breaking the ring removes its
	// portal blocks at once, and the next tick does not light it again.
	@Test
	void finishedRingLightsAndBrokenRingGoesOut() {
		ServerWorld world = TestServer.overworld();
		// Rings sit at y 150, at least ten blocks apart in x, so no 4-wide ring touches another.
		BlockPos origin = new BlockPos(400, 150, 400);
		buildRing(world, origin, Direction.EAST, SkyGateBlocks.SKY_GATE_ANCHOR);
		// Before any tick the finished ring is still empty, so lighting happens in the tick and
		// not when the last block is set.
		assertInterior(world, origin, Direction.EAST, Blocks.field_150350_a, null);
		world.func_72835_b(() -> true);
		assertInterior(world, origin, Direction.EAST, SkyPortalBlock.SKY_PORTAL, Direction.Axis.X);

		// Removes the top frame block at u 1, y 4, which is a frame block and not a corner anchor.
		world.func_175656_a(origin.func_177967_a(Direction.EAST, 1).func_177981_b(4), Blocks.field_150350_a.func_176223_P());
		assertInterior(world, origin, Direction.EAST, Blocks.field_150350_a, null);
		world.func_72835_b(() -> true);
		assertInterior(world, origin, Direction.EAST, Blocks.field_150350_a, null);
	}

	// Only a ring with anchors at its four corners and an open interior (air or fire) lights; a ring along z gets
	// portal blocks on the z axis.
	@Test
	void onlyCorrectRingsLight() {
		ServerWorld world = TestServer.overworld();
		BlockPos alongZ = new BlockPos(420, 150, 400);
		buildRing(world, alongZ, Direction.SOUTH, SkyGateBlocks.SKY_GATE_ANCHOR);
		BlockPos framesOnly = new BlockPos(430, 150, 400);
		buildRing(world, framesOnly, Direction.EAST, SkyGateBlocks.SKY_GATE_FRAME);
		BlockPos blocked = new BlockPos(440, 150, 400);
		// The block is set at interior cell 2, 2 before the ring is built, so this ring is
		// complete but not open.
		world.func_175656_a(blocked.func_177967_a(Direction.EAST, 2).func_177981_b(2), Blocks.field_150348_b.func_176223_P());
		buildRing(world, blocked, Direction.EAST, SkyGateBlocks.SKY_GATE_ANCHOR);
		BlockPos burning = new BlockPos(450, 150, 400);
		// Fire at interior cell 1, 1 covers the open case other than air; once the ring lights,
		// that cell holds portal like the rest.
		world.func_175656_a(burning.func_177967_a(Direction.EAST, 1).func_177981_b(1), Blocks.field_150480_ab.func_176223_P());
		buildRing(world, burning, Direction.EAST, SkyGateBlocks.SKY_GATE_ANCHOR);
		world.func_72835_b(() -> true);

		assertInterior(world, alongZ, Direction.SOUTH, SkyPortalBlock.SKY_PORTAL, Direction.Axis.Z);
		assertInterior(world, framesOnly, Direction.EAST, Blocks.field_150350_a, null);
		assertSame(Blocks.field_150348_b, world.func_180495_p(blocked.func_177967_a(Direction.EAST, 2).func_177981_b(2)).func_177230_c());
		// The free cell 1, 1 of the blocked ring stays empty too, so a ring lights whole or not at
		// all.
		assertSame(Blocks.field_150350_a, world.func_180495_p(blocked.func_177967_a(Direction.EAST, 1).func_177981_b(1)).func_177230_c());
		assertInterior(world, burning, Direction.EAST, SkyPortalBlock.SKY_PORTAL, Direction.Axis.X);
	}

	private static void buildRing(ServerWorld world, BlockPos origin, Direction width, Block corner) {
		for (int u = 0; u < 4; u++) {
			for (int y = 0; y < 5; y++) {
				boolean edge = u == 0 || u == 3 || y == 0 || y == 4;
				// Corners are the four cells where u is 0 or 3 and y is 0 or 4; every other edge
				// cell is frame, so passing the frame block as corner gives an all-frame ring.
				boolean isCorner = (u == 0 || u == 3) && (y == 0 || y == 4);
				if (edge)
					world.func_175656_a(origin.func_177967_a(width, u).func_177981_b(y), (isCorner ? corner : SkyGateBlocks.SKY_GATE_FRAME).func_176223_P());
			}
		}
	}

	private static void assertInterior(ServerWorld world, BlockPos origin, Direction width, Block expected, Direction.Axis axis) {
		for (int u = 1; u <= 2; u++) {
			for (int y = 1; y <= 3; y++) {
				BlockState state = world.func_180495_p(origin.func_177967_a(width, u).func_177981_b(y));
				assertSame(expected, state.func_177230_c(), "interior " + u + "," + y);
				// A null axis stands for an unlit interior, whose blocks have no portal axis to
				// check.
				if (axis != null)
					assertSame(axis, state.func_177229_b(NetherPortalBlock.field_176550_a));
			}
		}
	}
}
