/*
 * Sets three east-facing statues and puts a creative player 4 blocks west of the first statue's
 * centre, then ticks four times. Next it switches the player to survival and ticks until the first
 * statue changes, for up to four ticks. It then checks which statues changed and finds the golems
 * in a block-sized box at each statue's position. Last, it ticks until the player's health leaves
 * 20.
 */
package net.mcreator.asdf1234.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.StoneGolemStatueBlock;
import net.minecraft.block.BlockState;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Direction;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.GameType;
import net.minecraft.world.server.ServerWorld;

class StoneGolemEntityTest {
	// H3: a survival player within 6 blocks (a creative one does not) wakes a statue into a golem at its centre, facing the statue's way and
	// targeting the player; the statue at (3,0,4) wakes with it, the one at (4,0,-4) does not; the golem's rock
	// deals 6.
	@Test
	void statueWakesIntoRockThrowingGolem() {
		ServerWorld world = TestServer.overworld();
		BlockPos statue = new BlockPos(2000, 64, 2000);
		// The chained statue is 5 blocks from the first (3 by 4) and the other is about 5.66 (4 by
		// 4). From the player they are about 8.06 and 8.94 away, so only the first statue is
		// within the player's 6 blocks.
		BlockPos chained = statue.func_177982_a(3, 0, 4);
		BlockPos tooFar = statue.func_177982_a(4, 0, -4);
		BlockState facingEast = StoneGolemStatueBlock.block.func_176223_P().func_206870_a(StoneGolemStatueBlock.CustomBlock.FACING, Direction.EAST);
		for (BlockPos pos : new BlockPos[] { statue, chained, tooFar })
			world.func_175656_a(pos, facingEast);
		assertTrue(world.func_175625_s(statue) instanceof StoneGolemStatueBlock.CustomTileEntity);

		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_71033_a(GameType.CREATIVE);
		player.func_70107_b(1996.5D, 64.0D, 2000.5D);
		world.func_217376_c(player);
		for (int tick = 0; tick < 4; tick++)
			world.func_72835_b(() -> true);
		assertSame(StoneGolemStatueBlock.block, world.func_180495_p(statue).func_177230_c());

		player.func_71033_a(GameType.SURVIVAL);
		for (int tick = 0; tick < 4 && world.func_180495_p(statue).func_177230_c() == StoneGolemStatueBlock.block; tick++)
			world.func_72835_b(() -> true);

		assertTrue(world.func_175623_d(statue));
		assertTrue(world.func_175623_d(chained));
		assertSame(StoneGolemStatueBlock.block, world.func_180495_p(tooFar).func_177230_c());
		List<StoneGolemEntity.CustomEntity> golems = world.func_217357_a(StoneGolemEntity.CustomEntity.class,
				blockBox(statue));
		assertEquals(1, golems.size());
		StoneGolemEntity.CustomEntity golem = golems.get(0);
		// 2000.5 on x and z is the centre of the first statue's block.
		assertEquals(2000.5D, golem.func_226277_ct_(), 1.0E-6D);
		assertEquals(2000.5D, golem.func_226281_cx_(), 1.0E-6D);
		assertEquals(Direction.EAST.func_185119_l(), golem.field_70126_B, 1.0E-6F);
		assertSame(player, golem.func_70638_az());
		assertEquals(1, world.func_217357_a(StoneGolemEntity.CustomEntity.class, blockBox(chained)).size());

		// The loop stops once the player's health leaves 20, so the 14 checked after it is the
		// first damage taken: 6. If no hit comes within 60 ticks, the assertion fails.
		for (int tick = 0; tick < 60 && player.func_110143_aJ() == 20.0F; tick++)
			world.func_72835_b(() -> true);
		assertEquals(14.0F, player.func_110143_aJ(), 1.0E-6F);
	}

	private static AxisAlignedBB blockBox(BlockPos pos) {
		return new AxisAlignedBB(pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p(), pos.func_177958_n() + 1, pos.func_177956_o() + 1,
				pos.func_177952_p() + 1);
	}
}
