/*
 * Checks travel between the overworld and the Sky World by ticking the whole server around
 * hand-built sky gate rings. Each test lays a stone floor, builds a ring with buildRing, places
 * players in the ring's lowest interior cell and steps the server with tickUntilIn until each
 * player's world changes. The test then reads SkyPortalLinkData to see where each side's gate and
 * arrival lie. Last, it moves players into the sky gate's interior so they ride back.
 */
package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.mcreator.asdf1234.block.SkyGateBlocks;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class SkyPortalTravelTest {
	// D3: a player standing in a lit overworld gate for 80 ticks is carried to a new arrival gate in the Sky World
	// (built from skyworld_gate_open_01, lit, its anchors marked generated), the link is saved, and standing in
	// that gate carries the player back beside the overworld gate.
	@Test
	void playerTravelsToTheSkyWorldAndBack() {
		ServerWorld overworld = TestServer.overworld();
		MinecraftServer server = overworld.func_73046_m();
		// The ring runs east from this corner anchor; the 17 by 17 stone floor one block below
		// gives ground all around the gate.
		BlockPos origin = new BlockPos(600, 150, 600);
		for (int dx = -8; dx <= 8; dx++)
			for (int dz = -8; dz <= 8; dz++)
				overworld.func_175656_a(origin.func_177982_a(dx, -1, dz), Blocks.field_150348_b.func_176223_P());
		buildRing(overworld, origin);
		overworld.func_72835_b(() -> true);

		ServerPlayerEntity player = new ServerPlayerEntity(overworld);
		// Origin plus (1.5, 1, 0.5) is the centre of the lower interior cell at u = 1, y = 1, the
		// same spot enterGate uses.
		player.func_70012_b(601.5D, 151.0D, 600.5D, 0.0F, 0.0F);
		overworld.func_217376_c(player);
		ServerWorld skyWorld = server.func_71218_a(SkyWorldDimensions.registerOrGetDimension());
		// These are whole-server ticks, so a count above 80 shows the move waited out the standing
		// time instead of firing at once.
		int ticks = tickUntilIn(server, player, skyWorld);
		assertTrue(ticks > 80, "travelled after " + ticks + " ticks");

		SkyPortalLinkData links = SkyPortalLinkData.get(server);
		// Axis X matches buildRing, which lays the ring eastwards from its origin.
		SkyWorldPortalManager.PortalEndpoint overworldGate = new SkyWorldPortalManager.PortalEndpoint(origin, Direction.Axis.X);
		SkyPortalLinkData.Link link = links.findFromOverworld(overworldGate);
		assertNotNull(link);
		assertEquals(link.skyArrival, new BlockPos(player));
		assertTrue(SkyWorldTempleData.get(skyWorld).isWithinArrivalRadius(link.skyArrival.func_177958_n(), link.skyArrival.func_177952_p(), 0));
		// One block along the gate's axis and one up from its corner anchor is the sky gate's
		// lowest interior cell, matching where the player stood in the overworld ring.
		BlockPos skyInterior = link.skyPortal.origin.func_177967_a(link.skyPortal.axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH, 1).func_177984_a();
		assertNotNull(SkyWorldPortalManager.findPortalEndpoint(skyWorld, skyInterior));
		BlockState anchor = skyWorld.func_180495_p(link.skyPortal.origin);
		assertSame(SkyGateBlocks.SKY_GATE_ANCHOR, anchor.func_177230_c());
		assertTrue(anchor.func_177229_b(SkyGateBlocks.SkyGateAnchorBlock.GENERATED));

		// Writing the links to NBT and reading them back into the same object checks that the link
		// survives a save round trip.
		CompoundNBT saved = links.func_189551_b(new CompoundNBT());
		links.func_76184_a(saved);
		assertEquals(link.skyPortal.origin, links.findFromOverworld(overworldGate).skyPortal.origin);

		player.func_70012_b(skyInterior.func_177958_n() + 0.5D, skyInterior.func_177956_o(), skyInterior.func_177952_p() + 0.5D, 0.0F, 0.0F);
		tickUntilIn(server, player, overworld);
		BlockPos back = new BlockPos(player);
		assertEquals(link.overworldArrival, back);
		// (601, 600) is the overworld ring's interior column, and the return must land within 8
		// blocks of it.
		assertTrue(Math.abs(back.func_177958_n() - 601) <= 8 && Math.abs(back.func_177952_p() - 600) <= 8, "back at " + back);
	}

	// A second overworld gate within 256 blocks links to the same sky gate instead of building another, and each
	// player leaving that sky gate returns to the overworld gate it came through.
	@Test
	void nearbyGatesShareASkyGateAndPlayersReturnTheWayTheyCame() {
		ServerWorld overworld = TestServer.overworld();
		MinecraftServer server = overworld.func_73046_m();
		ServerWorld skyWorld = server.func_71218_a(SkyWorldDimensions.registerOrGetDimension());
		BlockPos first = new BlockPos(700, 150, 700);
		// 30 blocks east of the first ring, well inside the 256-block sharing range.
		BlockPos second = new BlockPos(730, 150, 700);
		for (BlockPos origin : new BlockPos[] {first, second}) {
			for (int dx = -8; dx <= 8; dx++)
				for (int dz = -8; dz <= 8; dz++)
					overworld.func_175656_a(origin.func_177982_a(dx, -1, dz), Blocks.field_150348_b.func_176223_P());
			buildRing(overworld, origin);
		}
		overworld.func_72835_b(() -> true);

		ServerPlayerEntity firstPlayer = enterGate(overworld, first);
		tickUntilIn(server, firstPlayer, skyWorld);
		ServerPlayerEntity secondPlayer = enterGate(overworld, second);
		tickUntilIn(server, secondPlayer, skyWorld);
		SkyPortalLinkData links = SkyPortalLinkData.get(server);
		SkyPortalLinkData.Link firstLink = links.findFromOverworld(new SkyWorldPortalManager.PortalEndpoint(first, Direction.Axis.X));
		SkyPortalLinkData.Link secondLink = links.findFromOverworld(new SkyWorldPortalManager.PortalEndpoint(second, Direction.Axis.X));
		assertEquals(firstLink.skyPortal.origin, secondLink.skyPortal.origin);

		BlockPos skyInterior = firstLink.skyPortal.origin.func_177967_a(firstLink.skyPortal.axis == Direction.Axis.X ? Direction.EAST : Direction.SOUTH, 1).func_177984_a();
		// Both players stand in the shared sky gate and the second one leaves first, so each
		// return must follow that player's own link rather than the order they came in.
		for (ServerPlayerEntity player : new ServerPlayerEntity[] {secondPlayer, firstPlayer})
			player.func_70012_b(skyInterior.func_177958_n() + 0.5D, skyInterior.func_177956_o(), skyInterior.func_177952_p() + 0.5D, 0.0F, 0.0F);
		tickUntilIn(server, secondPlayer, overworld);
		tickUntilIn(server, firstPlayer, overworld);
		assertEquals(secondLink.overworldArrival, new BlockPos(secondPlayer));
		assertEquals(firstLink.overworldArrival, new BlockPos(firstPlayer));
		// 731 is the second ring's interior x, its origin 730 plus 1.
		assertTrue(Math.abs(new BlockPos(secondPlayer).func_177958_n() - 731) <= 8);
	}

	private static ServerPlayerEntity enterGate(ServerWorld world, BlockPos origin) {
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70012_b(origin.func_177958_n() + 1.5D, origin.func_177956_o() + 1.0D, origin.func_177952_p() + 0.5D, 0.0F, 0.0F);
		world.func_217376_c(player);
		return player;
	}

	/**
	 * Steps the server at most 200 ticks until the player is in target; the cap ends a stalled
	 * loop, and the assertSame then fails the test.
	 */
	private static int tickUntilIn(MinecraftServer server, ServerPlayerEntity player, ServerWorld target) {
		int ticks = 0;
		while (player.field_70170_p != target && ticks < 200) {
			server.func_71217_p(() -> true);
			ticks++;
		}
		assertSame(target, player.field_70170_p);
		return ticks;
	}

	/**
	 * Lays a 4-wide, 5-tall ring east and up from origin: anchors on the 4 corners and frames on
	 * the other 10 edge blocks, leaving the 2 by 3 interior untouched.
	 */
	private static void buildRing(ServerWorld world, BlockPos origin) {
		for (int u = 0; u < 4; u++) {
			for (int y = 0; y < 5; y++) {
				boolean corner = (u == 0 || u == 3) && (y == 0 || y == 4);
				if (u == 0 || u == 3 || y == 0 || y == 4)
					world.func_175656_a(origin.func_177967_a(Direction.EAST, u).func_177981_b(y),
							(corner ? SkyGateBlocks.SKY_GATE_ANCHOR : SkyGateBlocks.SKY_GATE_FRAME).func_176223_P());
			}
		}
	}
}
