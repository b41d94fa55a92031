package elnovik.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import elnovik.init.GreenEndermanParticleHooks;
import net.mcreator.asdf1234.TestClient;
import net.mcreator.asdf1234.block.SkyPortalBlock;
import net.minecraft.block.Block;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleManager;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

class SkyPortalClientTest {
	private static ClientWorld clientWorld() {
		Minecraft minecraft = TestClient.boot();
		ClientWorld world = new ClientWorld(DimensionType.field_223227_a_);
		minecraft.field_71441_e = world;
		// No player, so spawning and ticking particles cannot depend on a player left by an
		// earlier test.
		minecraft.field_71439_g = null;
		return world;
	}

	// A two-block portal column as the server sends it: no shape updates, so no frame is needed.
	private static void portalColumn(ClientWorld world, BlockPos bottom, Block portal) {
		world.func_180501_a(bottom, portal.func_176223_P(), 18);
		world.func_180501_a(bottom.func_177984_a(), portal.func_176223_P(), 18);
	}

	private static void clientTick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	// I11: the green Enderman and sky portal particles, bound at boot, swing out and land on their spawn point
	// ((1 + t - 2t^2) of their motion, plus 1 - t up) over 40 to 49 ticks; a player inside a sky portal is marked
	// in a portal by the client tick, so its portal effect grows at its own tick.
	@Test
	void portalParticlesMoveAndThePlayerIsMarkedInThePortal() {
		ClientWorld world = clientWorld();
		ParticleManager particles = Minecraft.func_71410_x().field_71452_i;
		// Emptied so the counts and indexes below see only the particles spawned here.
		particles.getParticles().clear();
		BlockPos portal = new BlockPos(0, 70, 0);
		portalColumn(world, portal, SkyPortalBlock.SKY_PORTAL);
		// The fixed seed makes this display tick spawn exactly four particles, before the green
		// one added next.
		SkyPortalBlock.SKY_PORTAL.func_180655_c(SkyPortalBlock.SKY_PORTAL.func_176223_P(), world, portal, new Random(7));
		world.func_195594_a(GreenEndermanParticleHooks.getParticleType(), 5.5D, 65.0D, 5.5D, 0.5D, -0.25D, 0.3D);

		List<Particle> spawned = new ArrayList<>(particles.getParticles());
		assertEquals(5, spawned.size());
		for (int i = 0; i < 4; i++)
			assertInstanceOf(SkyPortalParticle.class, spawned.get(i));
		assertInstanceOf(GreenEndermanPortalParticle.class, spawned.get(4));
		double[][] start = new double[5][];
		for (int i = 0; i < 5; i++) {
			Particle particle = spawned.get(i);
			start[i] = new double[] {particle.field_187126_f, particle.field_187127_g, particle.field_187128_h,
					particle.field_187129_i, particle.field_187130_j, particle.field_187131_k};
			// Lifetimes are spread over 40 to 49, so the fraction t below differs per particle.
			assertTrue(particle.field_70547_e >= 40 && particle.field_70547_e <= 49);
		}
		for (int tick = 1; tick <= 20; tick++) {
			particles.func_78868_a();
			for (int i = 0; i < 5; i++) {
				Particle particle = spawned.get(i);
				// For example, at t = 0.5 the factor is 1 + 0.5 - 0.5 = 1: one full motion out and
				// 0.5 up. At t = 1 both terms are 0, so the particle is back on its spawn point.
				double t = (double) tick / particle.field_70547_e;
				double factor = 1.0D + t - 2.0D * t * t;
				assertEquals(start[i][0] + start[i][3] * factor, particle.field_187126_f, 1.0E-5D);
				assertEquals(start[i][1] + start[i][4] * factor + 1.0D - t, particle.field_187127_g, 1.0E-5D);
				assertEquals(start[i][2] + start[i][5] * factor, particle.field_187128_h, 1.0E-5D);
			}
		}
		// Thirty more ticks take every particle past the longest lifetime of 49, so all are
		// removed.
		for (int tick = 21; tick <= 50; tick++)
			particles.func_78868_a();
		assertTrue(particles.getParticles().isEmpty());

		ClientPlayerEntity player = new ClientPlayerEntity(world, null);
		Minecraft.func_71410_x().field_71439_g = player;
		player.func_70107_b(0.5D, 70.0D, 0.5D);
		clientTick();
		// The mark comes from the client tick alone: the player steps out before its own tick.
		player.func_70107_b(10.5D, 70.0D, 10.5D);
		player.func_70071_h_();
		// 0.0125 is one step of growth from zero. It comes from the earlier client tick's mark,
		// since the player is already outside the portal.
		assertEquals(0.0125F, player.field_71086_bY);
	}

	// Colours: the green particle is teal and clamped to 1, the sky one a shade of (76, 97, 255); both brighten as
	// they age. The overlay stays the sky portal while its effect fades, and turns vanilla in a Nether portal.
	@Test
	void particleColoursAndTheFadingOverlay() {
		ClientWorld world = clientWorld();
		ParticleManager particles = Minecraft.func_71410_x().field_71452_i;
		// Emptied so index 0 is the green particle and index 1 the first sky one.
		particles.getParticles().clear();
		// Under a stone roof, in the dark.
		world.func_180501_a(new BlockPos(0, 100, 0), Blocks.field_150348_b.func_176223_P(), 18);
		world.func_195594_a(GreenEndermanParticleHooks.getParticleType(), 0.5D, 60.0D, 0.5D, 0.0D, 0.0D, 0.0D);
		BlockPos portal = new BlockPos(0, 70, 0);
		portalColumn(world, portal, SkyPortalBlock.SKY_PORTAL);
		SkyPortalBlock.SKY_PORTAL.func_180655_c(SkyPortalBlock.SKY_PORTAL.func_176223_P(), world, portal, new Random(3));
		Particle green = particles.getParticles().get(0);
		Particle sky = particles.getParticles().get(1);
		// Red is a random shade between 0.55 and 1.35 times the base red.
		assertTrue(green.field_70552_h >= 0.2784314F * 0.55F && green.field_70552_h <= 0.2784314F * 1.35F);
		assertTrue(green.field_70553_i <= 1.0F && green.field_70551_j <= 1.0F);
		// Dividing by blue cancels the random brightness, leaving the ratio 76 : 97 : 255.
		assertEquals(76.0F / 255.0F, sky.field_70552_h / sky.field_70551_j, 1.0E-5F);
		assertEquals(97.0F / 255.0F, sky.field_70553_i / sky.field_70551_j, 1.0E-5F);
		// In the dark the light is 0 at first; the age adds t^4 * 240 to the high half (the world's light).
		assertEquals(0, green.func_189214_a(0.0F));
		// Integer division, so t is near but not always 3/4. With a lifetime of 40: age 30, t =
		// 0.75, t^4 * 240 = 75.9, cast to 75, giving 75 << 16.
		green.field_70546_d = green.field_70547_e * 3 / 4;
		float t = (float) green.field_70546_d / green.field_70547_e;
		assertEquals((int) (t * t * t * t * 240.0F) << 16, green.func_189214_a(0.0F));

		Block netherPortal = Blocks.field_150427_aO;
		ClientPlayerEntity player = new ClientPlayerEntity(world, null);
		Minecraft.func_71410_x().field_71439_g = player;
		player.func_70107_b(0.5D, 70.0D, 0.5D);
		clientTick();
		player.func_70071_h_();
		// The player is outside from here on. The overlay stays the sky portal over two client
		// ticks while the effect fades, and is vanilla on the third.
		player.func_70107_b(10.5D, 70.0D, 10.5D);
		clientTick();
		assertSame(SkyPortalBlock.SKY_PORTAL, SkyPortalClientHooks.getPortalOverlayBlock(netherPortal));
		player.func_70071_h_();
		clientTick();
		assertSame(SkyPortalBlock.SKY_PORTAL, SkyPortalClientHooks.getPortalOverlayBlock(netherPortal));
		player.func_70071_h_();
		clientTick();
		assertSame(netherPortal, SkyPortalClientHooks.getPortalOverlayBlock(netherPortal));

		portalColumn(world, new BlockPos(20, 70, 20), netherPortal);
		player.func_70107_b(0.5D, 70.0D, 0.5D);
		clientTick();
		// The move to the Nether portal comes right after a client tick inside the sky portal. The
		// overlay is vanilla anyway, without a further tick.
		player.func_70107_b(20.5D, 70.0D, 20.5D);
		assertSame(netherPortal, SkyPortalClientHooks.getPortalOverlayBlock(netherPortal));
	}
}
