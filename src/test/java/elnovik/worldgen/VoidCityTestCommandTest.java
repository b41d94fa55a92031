package elnovik.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.server.ServerWorld;

class VoidCityTestCommandTest {
	// B7: in the End, /voidcitytest small pastes void_city_small_01 at the player's block (its floor and posts; its
	// marker spots keep the air that was there) and says so; outside the End it refuses.
	@Test
	void smallPastesAtThePlayerInTheEndOnly() {
		ServerWorld overworld = TestServer.overworld();
		ServerWorld end = overworld.func_73046_m().func_71218_a(DimensionType.field_223229_c_);
		// The block position rounds down, so x 300.5 and z -299.5 give 300 and -300, as the
		// message expects.
		ServerPlayerEntity player = player(end, 300.5D, 150.0D, -299.5D);
		assertEquals(List.of("Placed Void City small test (1 pieces) at 300, 150, -300."), run(player, "voidcitytest small"));
		assertEquals(Blocks.field_196806_hJ, block(end, 300, 150, -300));
		// (304, 150, -296) is 4 blocks into the floor on x and z. Three blocks above that point
		// must be the post.
		assertEquals(Blocks.field_196806_hJ, block(end, 304, 150, -296));
		assertEquals(Blocks.field_196806_hJ, block(end, 304, 153, -296));
		// Marker spots one block above the floor keep the air that was there before.
		assertEquals(Blocks.field_150350_a, block(end, 300, 151, -298));
		assertEquals(Blocks.field_150350_a, block(end, 302, 151, -298));

		// A fresh player in the overworld, so the command refuses.
		assertEquals(List.of("[error] This command can only be used in The Void."), run(player(overworld, 0.5D, 70.0D, 0.5D), "voidcitytest small"));
	}

	// B7, the composites: big lays its eight parts 21 apart on x and z and 22 on y, west and south of the player,
	// with a main moth point of 5 or 6 at the middle of them all; medium (also with no argument) stacks its two parts
	// 22 apart under a medium point of 3 or 4.
	@Test
	void bigAndMediumLayTheirPartsUnderAPatrolPoint() {
		ServerWorld end = TestServer.overworld().func_73046_m().func_71218_a(DimensionType.field_223229_c_);
		assertEquals(List.of("Placed Void City big test (8 pieces) at 500, 120, 500."), run(player(end, 500.5D, 120.0D, 500.5D), "voidcitytest big"));
		// Parts start 21 blocks apart: x 500 and 479, y 120 and 142, z 500 and 521.
		for (int x : new int[] { 500, 479 })
			for (int y : new int[] { 120, 142 })
				for (int z : new int[] { 500, 521 }) {
					assertEquals(Blocks.field_196806_hJ, block(end, x, y, z));
					// Each part's far corner lies 20 blocks away on x and z and 3 blocks up.
					assertEquals(Blocks.field_196806_hJ, block(end, x + 20, y + 3, z + 20));
				}
		// Parts span x 479 to 520 and z 500 to 541, so their middle rounds down to 499 and 520.
		VoidCityMothPatrolData.MothSpawnPoint main = VoidCityMothPatrolData.findMothSpawnPoint(end, new BlockPos(499, 132, 520));
		assertNotNull(main);
		assertEquals(VoidCityMothPatrolData.PatrolType.MAIN, main.type);
		assertTrue(main.mothSpawnCount == 5 || main.mothSpawnCount == 6, "moths " + main.mothSpawnCount);

		// With no argument the command builds the medium composite.
		assertEquals(List.of("Placed Void City medium test (2 pieces) at 700, 110, 700."), run(player(end, 700.5D, 110.0D, 700.5D), "voidcitytest"));
		assertEquals(Blocks.field_196806_hJ, block(end, 700, 110, 700));
		assertEquals(Blocks.field_196806_hJ, block(end, 712, 135, 712));
		// Six blocks in on x and z from the player's block, above the lower part.
		VoidCityMothPatrolData.MothSpawnPoint medium = VoidCityMothPatrolData.findMothSpawnPoint(end, new BlockPos(706, 122, 706));
		assertNotNull(medium);
		assertEquals(VoidCityMothPatrolData.PatrolType.MEDIUM, medium.type);
		assertTrue(medium.mothSpawnCount == 3 || medium.mothSpawnCount == 4, "moths " + medium.mothSpawnCount);
	}

	private static ServerPlayerEntity player(ServerWorld world, double x, double y, double z) {
		ServerPlayerEntity player = new ServerPlayerEntity(world);
		player.func_70107_b(x, y, z);
		world.func_217376_c(player);
		return player;
	}

	/**
	 * Runs the command as the player (level 2) where it stands, through the server's dispatcher, and returns its
	 * feedback.
	 */
	private static List<String> run(ServerPlayerEntity player, String command) {
		List<String> feedback = new ArrayList<>();
		MinecraftServer server = player.field_70170_p.func_73046_m();
		// Level 2 gives the command the permission an operator would have.
		server.func_195571_aL().func_197059_a(new CommandSource(message -> feedback.add(message.getString()), player.func_213303_ch(),
				(ServerWorld) player.field_70170_p, 2, player, server), command);
		return feedback;
	}

	private static Block block(ServerWorld world, int x, int y, int z) {
		return world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
	}
}
