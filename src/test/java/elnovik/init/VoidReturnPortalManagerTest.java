package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.ReturnPortalFrameBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Direction;
import net.minecraft.util.Hand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

class VoidReturnPortalManagerTest {
	/**
	 * The key in the player's persistent data that the travel code uses; it must match the mod's
	 * own key.
	 */
	private static final String ENTRY_PORTAL_TAG = "asdf1234VoidEntryPortal";
	/**
	 * The return portal's center; the (100, 0) in the E4 comment is its x and z.
	 */
	private static final BlockPos RETURN_CENTER = new BlockPos(100, 49, 0);

	// E4: a player stepping into a complete stronghold portal stays put while the travel is queued, is carried into
	// the End at the next server tick beside the return portal built at (100, 0), and stepping into that portal
	// carries it back beside the stronghold portal it came through.
	@Test
	void strongholdPortalLeadsToTheReturnPortalAndBack() {
		ServerWorld overworld = TestServer.overworld();
		MinecraftServer server = overworld.func_73046_m();
		ServerWorld end = server.func_71218_a(DimensionType.field_223229_c_);
		BlockPos stronghold = new BlockPos(1000, 150, 1000);
		buildStrongholdPortal(overworld, stronghold);

		ServerPlayerEntity player = new ServerPlayerEntity(overworld);
		player.func_70012_b(1000.5D, 150.0D, 1000.5D, 0.0F, 0.0F);
		overworld.func_217376_c(player);
		// One overworld tick only queues the travel: the player stays put with the tag set to the
		// stronghold center's value.
		overworld.func_72835_b(() -> true);
		assertSame(overworld, player.field_70170_p);
		assertEquals(stronghold.func_218275_a(), player.getPersistentData().func_74763_f(ENTRY_PORTAL_TAG));

		// The next server tick carries out the queued travel.
		server.func_71217_p(() -> true);
		assertSame(end, player.field_70170_p);
		assertReturnPortal(end, Blocks.field_150384_bq);
		assertTrue(VoidPortalLinkData.get(server).isMainReturnPortalGenerated());
		BlockPos arrival = new BlockPos(player);
		int dx = arrival.func_177958_n() - 100;
		int dz = arrival.func_177952_p();
		// The arrival must lie outside the 5x5 portal (more than 2 from x 100, z 0 on either axis)
		// and within 12 blocks. For example dx 3, dz 0 passes, but dx 2, dz 2 fails.
		assertTrue(Math.max(Math.abs(dx), Math.abs(dz)) > 2 && dx * dx + dz * dz <= 12 * 12, "arrived at " + arrival);
		// The player must stand in an air block with solid ground below.
		assertTrue(end.func_175623_d(arrival) && end.func_180495_p(arrival.func_177977_b()).func_185904_a().func_76230_c());

		// Moving the player into the return portal: the End tick queues the trip and the following
		// server tick makes it.
		player.func_70012_b(100.5D, 49.0D, 0.5D, 0.0F, 0.0F);
		end.func_72835_b(() -> true);
		assertSame(end, player.field_70170_p);
		server.func_71217_p(() -> true);
		assertSame(overworld, player.field_70170_p);
		// The player lands at x minus 3 from the stronghold center, one block past the frame ring
		// at dx -2.
		assertEquals(stronghold.func_177982_a(-3, 0, 0), new BlockPos(player));
		assertFalse(player.getPersistentData().func_74764_b(ENTRY_PORTAL_TAG));
	}

	// E4: in the End, placing the last of the twelve return portal frame blocks fills the 3x3 opening with portal
	// blocks at the end of the End's tick; removing a frame block empties it at the next one.
	@Test
	void completedFrameLightsAndBrokenFrameGoesOut() {
		ServerWorld end = TestServer.overworld().func_73046_m().func_71218_a(DimensionType.field_223229_c_);
		BlockPos center = new BlockPos(100, 120, 60);
		// The frame block at (2, 1) is held back, so the ring stays incomplete until it is placed.
		BlockPos last = center.func_177982_a(2, 0, 1);
		for (int dx = -2; dx <= 2; dx++)
			for (int dz = -2; dz <= 2; dz++)
				if (isFrame(dx, dz) && !center.func_177982_a(dx, 0, dz).equals(last))
					end.func_175656_a(center.func_177982_a(dx, 0, dz), ReturnPortalFrameBlock.block.func_176223_P());
		end.func_72835_b(() -> true);
		assertInterior(end, center, Blocks.field_150350_a);

		end.func_175656_a(last, ReturnPortalFrameBlock.block.func_176223_P());
		// Placing the last block does not light the portal at once; that waits for the End's tick.
		assertInterior(end, center, Blocks.field_150350_a);
		end.func_72835_b(() -> true);
		assertInterior(end, center, Blocks.field_150384_bq);

		// (0, -2) is a frame cell, so removing it breaks the ring.
		end.func_175656_a(center.func_177982_a(0, 0, -2), Blocks.field_150350_a.func_176223_P());
		end.func_72835_b(() -> true);
		assertInterior(end, center, Blocks.field_150350_a);
	}

	// Only a complete stronghold portal is taken over (an incomplete one lets vanilla's travel through at once); a
	// right-clicked frame block records the complete portal around it and the records survive a save; the return
	// portal is built once, so a broken one stays broken for later arrivals; a remembered stronghold portal that was
	// broken leaves the traveller in the End.
	@Test
	void portalRules() {
		ServerWorld overworld = TestServer.overworld();
		MinecraftServer server = overworld.func_73046_m();
		ServerWorld end = server.func_71218_a(DimensionType.field_223229_c_);
		VoidPortalLinkData links = VoidPortalLinkData.get(server);

		BlockPos incomplete = new BlockPos(1100, 150, 1000);
		buildStrongholdPortal(overworld, incomplete);
		// Removing the frame at (2, 0) leaves 11 of 12 frame blocks, so the portal is incomplete.
		overworld.func_175656_a(incomplete.func_177982_a(2, 0, 0), Blocks.field_150350_a.func_176223_P());
		ServerPlayerEntity wanderer = enter(overworld, incomplete);
		overworld.func_72835_b(() -> true);
		// With an incomplete portal, vanilla travel happens within this tick, with no tag set and
		// no record made.
		assertSame(end, wanderer.field_70170_p);
		assertFalse(wanderer.getPersistentData().func_74764_b(ENTRY_PORTAL_TAG));
		assertFalse(links.getKnownOverworldPortals().contains(incomplete));

		BlockPos clicked = new BlockPos(1200, 150, 1000);
		buildStrongholdPortal(overworld, clicked);
		ServerPlayerEntity clicker = new ServerPlayerEntity(overworld);
		BlockPos frame = clicked.func_177982_a(0, 0, 2);
		// An empty-hand right-click on a frame block. The record is made at the next overworld
		// tick, not during the click.
		clicker.field_71134_c.func_219441_a(clicker, overworld, ItemStack.field_190927_a, Hand.MAIN_HAND,
				new BlockRayTraceResult(clicker.func_213303_ch(), Direction.UP, frame, false));
		assertFalse(links.getKnownOverworldPortals().contains(clicked));
		overworld.func_72835_b(() -> true);
		assertTrue(links.getKnownOverworldPortals().contains(clicked));
		// A write then read round trip; the record must survive it.
		CompoundNBT saved = links.func_189551_b(new CompoundNBT());
		links.func_76184_a(saved);
		assertTrue(links.getKnownOverworldPortals().contains(clicked));
		assertTrue(links.isMainReturnPortalGenerated());

		end.func_175656_a(RETURN_CENTER.func_177982_a(-2, 0, 0), Blocks.field_150350_a.func_176223_P());
		end.func_72835_b(() -> true);
		assertInterior(end, RETURN_CENTER, Blocks.field_150350_a);
		BlockPos stronghold = new BlockPos(1300, 150, 1000);
		buildStrongholdPortal(overworld, stronghold);
		ServerPlayerEntity traveller = enter(overworld, stronghold);
		server.func_71217_p(() -> true);
		assertSame(end, traveller.field_70170_p);
		// The return portal is built only once, so this arrival must not rebuild the broken frame.
		assertSame(Blocks.field_150350_a, end.func_180495_p(RETURN_CENTER.func_177982_a(-2, 0, 0)).func_177230_c());
		assertInterior(end, RETURN_CENTER, Blocks.field_150350_a);

		// Restoring the frame block relights the portal at the End's tick.
		end.func_175656_a(RETURN_CENTER.func_177982_a(-2, 0, 0), ReturnPortalFrameBlock.block.func_176223_P());
		end.func_72835_b(() -> true);
		assertReturnPortal(end, Blocks.field_150384_bq);
		// Breaking a frame block of the remembered stronghold portal makes it incomplete.
		overworld.func_175656_a(stronghold.func_177982_a(0, 0, 2), Blocks.field_150350_a.func_176223_P());
		traveller.func_70012_b(100.5D, 49.0D, 0.5D, 0.0F, 0.0F);
		server.func_71217_p(() -> true);
		// Two server ticks, one to queue and one to travel; the traveller must still be in the End
		// after both.
		server.func_71217_p(() -> true);
		assertSame(end, traveller.field_70170_p);
	}

	private static ServerPlayerEntity enter(ServerWorld world, BlockPos portal) {
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70012_b(portal.func_177958_n() + 0.5D, portal.func_177956_o(), portal.func_177952_p() + 0.5D, 0.0F, 0.0F);
		world.func_217376_c(player);
		return player;
	}

	// A stone floor around it, twelve end portal frame blocks and a 3x3 of end portal blocks at the center's height.
	private static void buildStrongholdPortal(ServerWorld world, BlockPos center) {
		// A 17x17 stone floor one block below the portal.
		for (int dx = -8; dx <= 8; dx++)
			for (int dz = -8; dz <= 8; dz++) {
				world.func_175656_a(center.func_177982_a(dx, -1, dz), Blocks.field_150348_b.func_176223_P());
				if (isFrame(dx, dz))
					world.func_175656_a(center.func_177982_a(dx, 0, dz), Blocks.field_150378_br.func_176223_P());
				else if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1)
					world.func_175656_a(center.func_177982_a(dx, 0, dz), Blocks.field_150384_bq.func_176223_P());
			}
	}

	private static boolean isFrame(int dx, int dz) {
		// Exactly one of |dx| and |dz| must be 2, which gives the 12 ring cells of the 5x5. For
		// example (2, 1) is a frame cell, while the corner (2, 2) and the 3x3 inside are not.
		return (Math.abs(dx) == 2) != (Math.abs(dz) == 2);
	}

	private static void assertReturnPortal(ServerWorld end, Block interior) {
		for (int dx = -2; dx <= 2; dx++)
			for (int dz = -2; dz <= 2; dz++)
				if (isFrame(dx, dz))
					assertSame(ReturnPortalFrameBlock.block, end.func_180495_p(RETURN_CENTER.func_177982_a(dx, 0, dz)).func_177230_c());
		assertInterior(end, RETURN_CENTER, interior);
	}

	private static void assertInterior(ServerWorld world, BlockPos center, Block expected) {
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				assertSame(expected, world.func_180495_p(center.func_177982_a(dx, 0, dz)).func_177230_c(), "interior " + dx + "," + dz);
	}
}
