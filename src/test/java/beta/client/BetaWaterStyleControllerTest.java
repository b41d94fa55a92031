/*
 * Checks both water styles: Old swaps the water fluids' textures and tint and replaces underwater
 * fog with its own colour and an EXP2 density that thins as the player's eyes adjust, while the
 * next preset restores vanilla water and leaves the fog alone. Each test first puts a fresh player
 * in a water column through the shared static client, then posts Forge fog events whose inputs are
 * plain, so only what a handler changed differs. The second test moves the global preset and, in
 * its finally block, cycles and applies it once more.
 */
package beta.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.mcreator.asdf1234.TestClient;
import net.minecraft.block.Blocks;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.fluid.Fluids;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.dimension.DimensionType;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fluids.FluidAttributes;

class BetaWaterStyleControllerTest {
	private static Minecraft minecraft;

	@BeforeAll
	static void boot() throws IOException {
		minecraft = TestClient.boot();
	}

	// I5: with the Old water style (the default) water and flowing water carry the mod's untinted attributes, whose
	// textures ship; under water the fog is the old colour and the old EXP2 density, thinning as the eyes adjust.
	@Test
	void oldWaterStyleSwapsWaterAndUnderwaterFog() {
		for (FluidAttributes attributes : new FluidAttributes[] {Fluids.field_204546_a.getAttributes(), Fluids.field_207212_b.getAttributes()}) {
			assertEquals(new ResourceLocation("asdf1234", "watercolor/water_still"), attributes.getStillTexture());
			assertEquals(new ResourceLocation("asdf1234", "watercolor/water_flow"), attributes.getFlowingTexture());
			// 0xFFFFFFFF is opaque white, so the texture is drawn with no tint multiplied in.
			assertEquals(0xFFFFFFFF, attributes.getColor());
		}
		// Looked up on the test classpath, so a texture that does not ship fails here rather than
		// at render time.
		assertNotNull(getClass().getResource("/assets/asdf1234/textures/watercolor/water_still.png"));
		assertNotNull(getClass().getResource("/assets/asdf1234/textures/watercolor/water_flow.png"));

		ClientPlayerEntity player = underwaterPlayer();
		EntityViewRenderEvent.FogDensity density = fogDensity();
		// Cancelling tells the host to use the density the handler set on the event instead of its
		// own.
		assertTrue(density.isCanceled());
		assertEquals(0.13F, density.getDensity(), 1.0E-6F);
		// fogDensity() sets LINEAR before posting, so EXP2 here proves the handler switched the
		// mode.
		assertSame(GlStateManager.FogMode.EXP2, RenderSystem.getFogMode());
		assertArrayEquals(new float[] {0.015686275F, 0.019607844F, 0.13725491F}, fogColors());
		// Half way to full sight (0.6 at 100 ticks, 0.8 at 350): 0.13 - 0.64 * 0.07.
		for (int i = 0; i < 350; i++)
			player.func_70071_h_();
		assertEquals(0.13F - 0.64F * 0.07F, fogDensity().getDensity(), 1.0E-5F);
		for (int i = 0; i < 250; i++)
			player.func_70071_h_();
		// After 600 ticks the adjustment is complete: 0.13 - 1.0 * 0.07 = 0.06, the thinnest the
		// fog gets.
		assertEquals(0.06F, fogDensity().getDensity(), 1.0E-6F);
	}

	// The new style (the button's next preset) puts back the vanilla water and leaves the underwater fog alone; the
	// renderers are rebuilt after the resource reload.
	@Test
	void newWaterStyleRestoresVanillaWater() {
		underwaterPlayer();
		int reloads = minecraft.field_71438_f.getReloadCount();
		// The returned index is the preset now selected; applying and refreshing must follow, as
		// the cycle alone changes nothing in the fluids or renderers.
		int preset = BetaClientOptions.cycleWaterStylePreset();
		BetaWaterStyleController.applyWaterStyle(preset);
		BetaWaterStyleController.refreshWaterRendering();
		try {
			assertEquals(0, preset);
			assertEquals(reloads + 1, minecraft.field_71438_f.getReloadCount());
			assertEquals(new ResourceLocation("block/water_still"), Fluids.field_204546_a.getAttributes().getStillTexture());
			assertEquals(new ResourceLocation("block/water_flow"), Fluids.field_207212_b.getAttributes().getFlowingTexture());
			assertEquals(0xFF3F76E4, Fluids.field_207212_b.getAttributes().getColor());
			EntityViewRenderEvent.FogDensity density = fogDensity();
			assertFalse(density.isCanceled());
			// 0.5 is the density fogDensity() passes in, so an unchanged value shows no handler
			// touched it.
			assertEquals(0.5F, density.getDensity());
			assertArrayEquals(new float[] {0.25F, 0.5F, 0.75F}, fogColors());
		} finally {
			// Runs even when an assertion fails, so the preset is moved on and applied again.
			BetaWaterStyleController.applyWaterStyle(BetaClientOptions.cycleWaterStylePreset());
		}
	}

	/**
	 * A player whose eyes (y 65.62) are in water.
	 */
	private static ClientPlayerEntity underwaterPlayer() {
		ClientWorld world = new ClientWorld(DimensionType.field_223227_a_);
		// Water from y 60 to 66 covers both the feet at 64 and the eyes at 64 + 1.62 = 65.62.
		for (int y = 60; y <= 66; y++)
			world.func_175656_a(new BlockPos(0, y, 0), Blocks.field_150355_j.func_176223_P());
		ClientPlayerEntity player = new ClientPlayerEntity(world, null);
		player.func_70107_b(0.5D, 64.0D, 0.5D);
		minecraft.field_71441_e = world;
		minecraft.field_71439_g = player;
		return player;
	}

	private static ActiveRenderInfo camera() {
		ActiveRenderInfo info = minecraft.field_71460_t.func_215316_n();
		// Re-reads the current world and player, so the camera's fluid check sees the latest
		// underwaterPlayer() state.
		info.func_216772_a(minecraft.field_71441_e, minecraft.field_71439_g, false, false, 0.0F);
		return info;
	}

	private static EntityViewRenderEvent.FogDensity fogDensity() {
		RenderSystem.fogMode(GlStateManager.FogMode.LINEAR);
		EntityViewRenderEvent.FogDensity event = new EntityViewRenderEvent.FogDensity(minecraft.field_71460_t, camera(), 0.0D, 0.5F);
		MinecraftForge.EVENT_BUS.post(event);
		return event;
	}

	// Starting from a plain (0.25, 0.5, 0.75), so that what changed it shows.
	private static float[] fogColors() {
		EntityViewRenderEvent.FogColors event = new EntityViewRenderEvent.FogColors(minecraft.field_71460_t, camera(), 0.0D, 0.25F, 0.5F, 0.75F);
		MinecraftForge.EVENT_BUS.post(event);
		return new float[] {event.getRed(), event.getGreen(), event.getBlue()};
	}
}
