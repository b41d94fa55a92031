package beta.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.BitSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.Vector3f;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.Direction;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.WorldType;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.WorldInfo;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

class BetaLightingControllerTest {
	// The default render distance that the first load sets: 16 chunks, a far plane of 256 blocks.
	private static final float FAR = 256.0F;
	private static Minecraft minecraft;

	@BeforeAll
	static void boot() throws IOException {
		minecraft = TestClient.boot();
	}

	// I4: after a client tick the beta173 overworld's dimension is the beta lighting one; at night its terrain fog
	// closes in by the capped night strength (0.45), on a foggy day (day 1) fully, at noon not at all.
	@Test
	void betaOverworldGetsBetaLightingAndNightFog() {
		ClientWorld world = join(DimensionType.field_223227_a_, "beta173", 80.0D);
		Dimension vanilla = world.field_73011_w;
		// The dimension is swapped on a client tick, not when the world is joined, so it is
		// compared before and after.
		tick();
		assertNotSame(vanilla, world.field_73011_w);
		assertEquals("BetaLightingOverworldDimension", world.field_73011_w.getClass().getSimpleName());
		assertSame(DimensionType.field_223227_a_, world.field_73011_w.func_186058_p());
		assertEquals(1.0F, world.field_73011_w.func_227174_a_(15), 1.0E-6F);
		// Level 0 is not exactly zero but 1.0E-7.
		assertEquals(1.0E-7F, world.field_73011_w.func_227174_a_(0), 1.0E-9F);
		// Level 10 is past the eased dark levels: the Beta table, 0.95 * (2/3) / (1/3 * 3 + 1) + 0.05.
		assertEquals(0.95F / 3.0F + 0.05F, world.field_73011_w.func_227174_a_(10), 1.0E-6F);

		// Tick 6000 is noon on day 0, so there is no night fog.
		world.func_72877_b(6000L);
		assertFog(FogRenderer.FogType.FOG_TERRAIN, 0.25F * FAR, FAR);
		assertFog(FogRenderer.FogType.FOG_SKY, 0.0F, 0.8F * FAR);
		world.func_72877_b(18000L);
		// At night, the start is scaled by 1 - 0.45 = 0.55, giving 35.2. The end moves 45% of the
		// way from 256 toward 61.44, giving about 168.45.
		assertFog(FogRenderer.FogType.FOG_TERRAIN, 0.25F * FAR * 0.55F, FAR + 0.45F * (0.24F * FAR - FAR));
		// The sky fog end moves from 204.8 toward 46.08 by the same 0.45, giving about 133.38.
		assertFog(FogRenderer.FogType.FOG_SKY, 0.0F, 0.8F * FAR + 0.45F * (0.18F * FAR - 0.8F * FAR));
		world.func_72877_b(24000L + 18000L);
		// Day 1 is foggy, so the fog is full: start 0, end 0.24 × 256 = 61.44.
		assertFog(FogRenderer.FogType.FOG_TERRAIN, 0.0F, 0.24F * FAR);
		// The foggy cycle runs on into the next morning (day 2, 2000: still day 1's cycle, fading out).
		world.func_72877_b(48000L + 2000L);
		// Smoothstep on t ≈ 0.2727 gives about 0.183, so morning ≈ 0.817 of the fog is still
		// there.
		float t = 750.0F / 2750.0F;
		float morning = 1.0F - t * t * (3.0F - 2.0F * t);
		assertFog(FogRenderer.FogType.FOG_TERRAIN, 0.25F * FAR * (1.0F - morning), FAR + morning * (0.24F * FAR - FAR));
	}

	// The beta173 night: the lightmap keeps only the moon phase's share of sky light (full moon 27%), the colours are
	// untouched by day or without sky light.
	@Test
	void betaLightmapDarkensNightsByMoonPhase() {
		ClientWorld world = join(DimensionType.field_223227_a_, "beta173", 80.0D);
		tick();
		Dimension dimension = world.field_73011_w;
		world.func_72877_b(18000L);
		Vector3f colors = new Vector3f(1.0F, 1.0F, 1.0F);
		// The sky-light red works out to 0.2 + 0.8 × 0.35 = 0.48.
		dimension.getLightmapColors(0.0F, 0.2F, 1.0F, 1.0F, colors);
		float skyRed = 0.2F + 0.8F * 0.35F;
		// At full moon, 27% stays, so red and green are 1 - 0.48 × 0.73 ≈ 0.650 and blue is 0.27.
		assertArrayEquals(new float[] {1.0F - skyRed * 0.73F, 1.0F - skyRed * 0.73F, 1.0F - 0.73F}, xyz(colors), 1.0E-5F);
		// Day 4 is new moon: 5% of the sky light stays.
		world.func_72877_b(4 * 24000L + 18000L);
		colors = new Vector3f(1.0F, 1.0F, 1.0F);
		dimension.getLightmapColors(0.0F, 0.2F, 1.0F, 1.0F, colors);
		// At new moon, red and green are 1 - 0.48 × 0.95 = 0.544 and blue is 0.05.
		assertArrayEquals(new float[] {1.0F - skyRed * 0.95F, 1.0F - skyRed * 0.95F, 1.0F - 0.95F}, xyz(colors), 1.0E-5F);
		world.func_72877_b(6000L);
		colors = new Vector3f(0.5F, 0.5F, 0.5F);
		dimension.getLightmapColors(0.0F, 1.0F, 1.0F, 1.0F, colors);
		// Exact equality: by day the colours pass through untouched.
		assertArrayEquals(new float[] {0.5F, 0.5F, 0.5F}, xyz(colors));
	}

	// Cave fog: below y 50 it fades in over 100 client ticks to (98, 113, 140)/255 and closer distances; other
	// world types and dimensions keep the vanilla dimension and fog, the beta173 Nether's fog ends at 80%.
	@Test
	void caveFogAndOtherWorldsFollowTheirRules() {
		ClientWorld world = join(DimensionType.field_223227_a_, "beta173", 30.0D);
		world.func_72877_b(6000L);
		// 110 ticks is more than the 100-tick fade, so the cave fog is fully in.
		for (int i = 0; i < 110; i++)
			tick();
		EntityViewRenderEvent.FogColors colors = fogColors(1.0F);
		assertArrayEquals(new float[] {98.0F / 255.0F, 113.0F / 255.0F, 140.0F / 255.0F},
				new float[] {colors.getRed(), colors.getGreen(), colors.getBlue()}, 1.0E-6F);
		// Fully in, the cave fog runs from 0.11 × 256 = 28.16 to 0.48 × 256 = 122.88.
		assertFog(FogRenderer.FogType.FOG_TERRAIN, 0.11F * FAR, 0.48F * FAR);
		// Halfway back up: the fade is reversible.
		minecraft.field_71439_g.func_70107_b(0.5D, 80.0D, 0.5D);
		for (int i = 0; i < 50; i++)
			tick();
		assertEquals(0.25F + 0.5F * (98.0F / 255.0F - 0.25F), fogColors(1.0F).getRed(), 1.0E-5F);

		ClientWorld flat = join(DimensionType.field_223227_a_, "default", 30.0D);
		Dimension vanilla = flat.field_73011_w;
		tick();
		assertSame(vanilla, flat.field_73011_w);
		assertEquals(0.25F, fogColors(1.0F).getRed());
		// -1 serves as a marker. If it is still there afterwards, no handler touched the fog of
		// the default world type.
		RenderSystem.fogEnd(-1.0F);
		post(new EntityViewRenderEvent.RenderFogEvent(FogRenderer.FogType.FOG_TERRAIN, minecraft.field_71460_t, camera(), 0.0D, FAR));
		assertEquals(-1.0F, RenderSystem.getFogEnd());

		join(DimensionType.field_223228_b_, "beta173", 80.0D);
		// In the beta173 Nether, terrain fog ends at 204.8, and sky fog at 0.8 × 0.8 × 256 =
		// 163.84.
		assertFog(FogRenderer.FogType.FOG_TERRAIN, 0.0F, 0.8F * FAR);
		assertFog(FogRenderer.FogType.FOG_SKY, 0.0F, 0.64F * FAR);
	}

	// Hooks, called directly: the ambient occlusion strengths, the beta smooth lighting's flat bypass for leaves (mode
	// 3, the default), the diffuse factor, the void-sky colour and the monochrome lightmap.
	@Test
	void lightingHooksGiveTheCodesValues() {
		BetaAmbientOcclusionPatch.setMode(BetaAmbientOcclusionPatch.MODE_BETA_LEAVES);
		// With an input of 0.5, leaves give 0.9 and stone gives 0.6 in this mode.
		assertEquals(0.9F, BetaAmbientOcclusionPatch.getBlockAmbientOcclusionLightValue(0.5F, Blocks.field_196642_W.func_176223_P()), 1.0E-6F);
		assertEquals(0.6F, BetaAmbientOcclusionPatch.getBlockAmbientOcclusionLightValue(0.5F, Blocks.field_150348_b.func_176223_P()), 1.0E-6F);
		BetaAmbientOcclusionPatch.setMode(BetaAmbientOcclusionPatch.MODE_OFF);
		assertEquals(1.0F, BetaAmbientOcclusionPatch.getBlockAmbientOcclusionLightValue(0.5F, Blocks.field_150348_b.func_176223_P()));
		// An unknown mode leaves the input unchanged.
		BetaAmbientOcclusionPatch.setMode(9);
		assertEquals(0.5F, BetaAmbientOcclusionPatch.getBlockAmbientOcclusionLightValue(0.5F, Blocks.field_150348_b.func_176223_P()));

		ClientWorld world = join(DimensionType.field_223227_a_, "beta173", 80.0D);
		BlockPos pos = new BlockPos(0, 64, 0);
		world.func_175656_a(pos, Blocks.field_196642_W.func_176223_P());
		float[] shade = new float[4];
		int[] light = new int[4];
		BitSet flush = new BitSet();
		// Bit 0 marks the face as flush.
		flush.set(0);
		// A flush face takes the light in front of it, flat: the open sky (level 15) above the leaves.
		assertTrue(BetaSmoothLightingPatch.applyBetaSmoothLighting(shade, light, world, Blocks.field_196642_W.func_176223_P(), pos, Direction.UP, new float[12], flush));
		assertArrayEquals(new float[] {1.0F, 1.0F, 1.0F, 1.0F}, shade);
		// Sky light 15 and block light 0, in the packed form that is shifted left by 20.
		assertArrayEquals(new int[] {15 << 20, 15 << 20, 15 << 20, 15 << 20}, light);
		assertEquals(1.0F, BetaSmoothLightingPatch.getDiffuseLightingFactor(Direction.NORTH));
		// Stone two blocks up shuts the sky out.
		world.func_175656_a(pos.func_177981_b(2), Blocks.field_150348_b.func_176223_P());
		assertTrue(BetaSmoothLightingPatch.applyBetaSmoothLighting(shade, light, world, Blocks.field_196642_W.func_176223_P(), pos, Direction.UP, new float[12], flush));
		assertArrayEquals(new int[] {0, 0, 0, 0}, light);
		// Stone does not take the bypass, so the call returns false.
		assertFalse(BetaSmoothLightingPatch.applyBetaSmoothLighting(shade, light, world, Blocks.field_150348_b.func_176223_P(), pos, Direction.UP, new float[12], flush));
		// The diffuse factor follows the block of the last smoothing call: 1.0 after leaves, 0.8
		// after stone.
		assertEquals(0.8F, BetaSmoothLightingPatch.getDiffuseLightingFactor(Direction.NORTH));

		BetaVoidSkyColorPatch.applyVoidSkyColor(0.0F);
		assertArrayEquals(new float[] {0.0F, 0.0F, 0.0F, 1.0F}, RenderSystem.getColor());
		assertFalse(BetaVoidSkyColorPatch.shouldAlwaysRenderLowerSky());

		Vector3f colors = new Vector3f(1.0F, 0.5F, 0.0F);
		BetaLightingController.applyMonochromeLightmap(world, colors, 1.0F, 1.0F);
		// The standard luma weights: 0.299 × 1 + 0.587 × 0.5 + 0.114 × 0 = 0.5935.
		float grey = 0.299F + 0.5F * 0.587F;
		assertArrayEquals(new float[] {grey, grey, grey}, xyz(colors), 1.0E-6F);
	}

	/**
	 * The client joins a world of that dimension and world type, its player standing at (0.5, y, 0.5).
	 */
	private static ClientWorld join(DimensionType dimension, String worldType, double y) {
		// Seed 1234 and the named world type. Whether beta173 rules apply depends on this world
		// type.
		ClientWorld world = new ClientWorld(new WorldInfo(1234L, WorldType.func_77130_a(worldType)), dimension);
		ClientPlayerEntity player = new ClientPlayerEntity(world, null);
		player.func_70107_b(0.5D, y, 0.5D);
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = player;
		return world;
	}

	private static void tick() {
		post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	private static ActiveRenderInfo camera() {
		ActiveRenderInfo info = minecraft.field_71460_t.func_215316_n();
		info.func_216772_a(minecraft.field_71441_e, minecraft.field_71439_g, false, false, 0.0F);
		return info;
	}

	// The fog distances that the frame sets up for the render distance's far plane.
	private static void assertFog(FogRenderer.FogType type, float start, float end) {
		// Both values are set to -1 first, so a handler that sets neither one shows up as -1.
		RenderSystem.fogStart(-1.0F);
		RenderSystem.fogEnd(-1.0F);
		post(new EntityViewRenderEvent.RenderFogEvent(type, minecraft.field_71460_t, camera(), 0.0D, minecraft.field_71460_t.func_205001_m()));
		assertEquals(start, RenderSystem.getFogStart(), 1.0E-3F, "fog start");
		assertEquals(end, RenderSystem.getFogEnd(), 1.0E-3F, "fog end");
	}

	// The host's fog colour is a plain (0.25, 0.5, 0.75) here, so what changed it shows.
	private static EntityViewRenderEvent.FogColors fogColors(float partialTicks) {
		// The host fog colour passed in here is (0.25, 0.5, 0.75).
		EntityViewRenderEvent.FogColors event = new EntityViewRenderEvent.FogColors(minecraft.field_71460_t, camera(), partialTicks, 0.25F, 0.5F, 0.75F);
		post(event);
		return event;
	}

	private static float[] xyz(Vector3f vector) {
		return new float[] {vector.func_195899_a(), vector.func_195900_b(), vector.func_195902_c()};
	}

	private static void post(net.minecraftforge.eventbus.api.Event event) {
		MinecraftForge.EVENT_BUS.post(event);
	}
}
