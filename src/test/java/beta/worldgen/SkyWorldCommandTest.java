package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

class SkyWorldCommandTest {
	/**
	 * The console's operator player, logged in at the overworld spawn.
	 */
	private static ServerPlayerEntity player(MinecraftServer server) {
		// The first logged-in player is used; the test server starts with just that one.
		return server.func_184103_al().func_181057_v().get(0);
	}

	/**
	 * Runs the command as the player (level 2) where it stands, through the server's dispatcher, and returns its
	 * feedback.
	 */
	private static List<String> run(ServerPlayerEntity player, String command) {
		List<String> feedback = new ArrayList<>();
		MinecraftServer server = player.field_70170_p.func_73046_m();
		// The source is the player itself, at its own position and level 2, so the command moves
		// that player.
		server.func_195571_aL().func_197059_a(new CommandSource(message -> feedback.add(message.getString()), player.func_213303_ch(),
				(ServerWorld) player.field_70170_p, 2, player, server), command);
		return feedback;
	}

	/**
	 * The player's block stands on ground that blocks movement, with room for feet and head.
	 */
	private static void assertStandsSafely(ServerPlayerEntity player) {
		BlockPos feet = new BlockPos(player);
		// The material under the feet must block movement, and the feet and head blocks must be
		// air.
		assertTrue(player.field_70170_p.func_180495_p(feet.func_177977_b()).func_185904_a().func_76230_c(), "ground under " + feet);
		assertTrue(player.field_70170_p.func_175623_d(feet), "feet at " + feet);
		assertTrue(player.field_70170_p.func_175623_d(feet.func_177984_a()), "head at " + feet);
	}

	private static String at(ServerPlayerEntity player) {
		BlockPos feet = new BlockPos(player);
		// The same "[x, y, z]." form as the teleport feedback, taken from the block the player
		// stands in.
		return "[" + feet.func_177958_n() + ", " + feet.func_177956_o() + ", " + feet.func_177952_p() + "].";
	}

	// B2: /skyworld takes the player from the overworld to a safe landing in the Sky World (recorded as an arrival),
	// and from there back to a safe spot on the overworld's surface.
	@Test
	void toTheSkyWorldAndBack() {
		ServerWorld overworld = TestServer.overworld();
		ServerPlayerEntity player = player(overworld.func_73046_m());
		ServerWorld sky = overworld.func_73046_m().func_71218_a(SkyWorldDimensions.getDimensionType());

		List<String> feedback = run(player, "skyworld");
		assertSame(sky, player.field_70170_p);
		assertTrue(sky.func_217369_A().contains(player));
		assertFalse(overworld.func_217369_A().contains(player));
		// Earlier lines may come first, so only the last line is compared.
		assertEquals("Teleported to asdf1234:sky_world at " + at(player), feedback.get(feedback.size() - 1));
		// The player lands on a block's centre, at x .5.
		assertEquals(0.5D, player.func_226277_ct_() - Math.floor(player.func_226277_ct_()));
		assertStandsSafely(player);
		BlockPos arrival = new BlockPos(player);
		assertTrue(SkyWorldTempleData.get(sky).isWithinArrivalRadius(arrival.func_177958_n(), arrival.func_177952_p(), 0));

		feedback = run(player, "skyworld");
		assertEquals(List.of("Teleported to minecraft:overworld at " + at(player)), feedback);
		assertSame(overworld, player.field_70170_p);
		assertTrue(overworld.func_217369_A().contains(player));
		assertFalse(sky.func_217369_A().contains(player));
		assertStandsSafely(player);
	}

	// B3: /skyworld weather cloudy 30 brings a cloudy spell of 30 seconds: the Sky World's cloud cover fades in at 0.01
	// a tick, and after 600 ticks the spell ends and it fades out. Clear takes over at once; a duration over 1000000
	// seconds is refused and changes nothing.
	@Test
	void setsTheSkyWorldWeather() {
		ServerWorld overworld = TestServer.overworld();
		MinecraftServer server = overworld.func_73046_m();
		ServerPlayerEntity player = player(server);
		ServerWorld sky = server.func_71218_a(SkyWorldDimensions.getDimensionType());

		assertEquals(List.of("Sky World weather set to cloudy."), run(player, "skyworld weather cloudy 30"));
		tick(server, 100);
		// At 0.01 a tick, the fade in reaches 1.0 within 100 ticks.
		assertEquals(1.0F, sky.field_73004_o, 1.0E-4F);
		tick(server, 510);
		// 30 seconds is 600 ticks. 610 ticks in, 0.89 is 1.0 less 11 fade-out steps.
		assertEquals(0.89F, sky.field_73004_o, 1.0E-4F);

		assertEquals(List.of("Sky World weather set to cloudy."), run(player, "skyworld weather cloudy"));
		// 11 ticks of 0.01 take the cover from 0.89 back to 1.0.
		tick(server, 11);
		// The duration is refused while the argument is parsed, so the cloudy spell goes on: still
		// 1.0 ten ticks later.
		assertEquals(List.of("[error] Integer must not be more than 1000000, found 1000001"), run(player, "skyworld weather clear 1000001"));
		tick(server, 10);
		assertEquals(1.0F, sky.field_73004_o, 1.0E-4F);
		assertEquals(List.of("Sky World weather set to clear."), run(player, "skyworld weather clear"));
		tick(server, 10);
		// Clear starts the fade out at once: 10 ticks take 1.0 down to 0.9.
		assertEquals(0.9F, sky.field_73004_o, 1.0E-4F);
	}

	private static void tick(MinecraftServer server, int ticks) {
		for (int tick = 0; tick < ticks; tick++)
			server.func_71217_p(() -> true);
	}
}
