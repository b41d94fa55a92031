package beta.worldgen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.GameRules;
import net.minecraft.world.server.ServerWorld;

class SkyWorldDimensionTest {
	// D4: the Sky World's fixed sky and its clear/cloudy cycle, run by the world's own ticks: no rain, snow, lightning
	// or thunder; a cloudy spell fades in at 0.01 a tick and, once over, turns clear and fades out.
	@Test
	void skyEnvironmentAndWeatherCycle() {
		ServerWorld overworld = TestServer.overworld();
		ServerWorld sky = overworld.func_73046_m().func_71218_a(SkyWorldDimensions.registerOrGetDimension());
		SkyWorldDimension dimension = (SkyWorldDimension) sky.func_201675_m();
		assertEquals(0.0F, dimension.func_76563_a(18000L, 0.5F));
		assertNull(dimension.func_76560_a(0.0F, 0.0F));
		assertEquals(8.0F, dimension.func_76571_f());
		assertFalse(dimension.func_76567_e());
		Vec3d fog = dimension.func_76562_b(0.0F, 0.0F);
		assertEquals(0.590D, fog.field_72450_a, 0.001D);
		assertEquals(0.758D, fog.field_72449_c, 0.001D);
		assertFalse(dimension.canDoRainSnowIce(sky.func_212866_a_(0, 0)));
		assertFalse(dimension.canDoLightning(sky.func_212866_a_(0, 0)));

		// A long clear spell, so nothing turns cloudy during these ticks; 110 ticks at 0.01 a tick
		// cover a full fade from 1 to 0 with ten to spare.
		dimension.setCloudyWeather(false, 1000);
		tick(sky, 110);
		assertEquals(0.0F, sky.field_73004_o, 1.0E-4F);
		// The second argument is the spell's length in ticks: 150 here outlasts the 100 ticks that
		// take the strength from 0 to 1.
		dimension.setCloudyWeather(true, 150);
		tick(sky, 100);
		assertEquals(1.0F, sky.field_73004_o, 1.0E-4F);
		// Full cloud leaves this second value at exactly 0, with no tolerance.
		assertEquals(0.0F, sky.field_73017_q);
		// The spell ends on the 150th tick, which already fades by one step; ten more follow.
		tick(sky, 60);
		// Ticks 101 to 149 hold at 1.0, then 11 steps of 0.01 give 1.0 - 0.11 = 0.89.
		assertEquals(0.89F, sky.field_73004_o, 1.0E-4F);
	}

	// With doWeatherCycle off the spell never ends, but the strength still moves toward it.
	@Test
	void weatherCycleRuleHoldsTheSpell() {
		ServerWorld overworld = TestServer.overworld();
		ServerWorld sky = overworld.func_73046_m().func_71218_a(SkyWorldDimensions.registerOrGetDimension());
		SkyWorldDimension dimension = (SkyWorldDimension) sky.func_201675_m();
		// The rule lives on the server, which every test shares, so the finally block turns it
		// back on even when an assertion fails.
		sky.func_82736_K().func_223585_a(GameRules.field_223617_t).func_223570_a(false, null);
		try {
			dimension.setCloudyWeather(false, 1);
			tick(sky, 110);
			assertEquals(0.0F, sky.field_73004_o, 1.0E-4F);
			dimension.setCloudyWeather(true, 1);
			// A one-tick spell would end on its first tick if the cycle ran; 130 ticks leave room
			// for the 100-tick fade-in.
			tick(sky, 130);
			assertEquals(1.0F, sky.field_73004_o, 1.0E-4F);
		} finally {
			sky.func_82736_K().func_223585_a(GameRules.field_223617_t).func_223570_a(true, null);
		}
	}

	/**
	 * Each call runs one full world tick; the supplier always says there is time left.
	 */
	private static void tick(ServerWorld world, int ticks) {
		for (int tick = 0; tick < ticks; tick++)
			world.func_72835_b(() -> true);
	}
}
