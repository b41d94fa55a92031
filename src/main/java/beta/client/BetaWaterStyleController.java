/*
 * Switches water between the default look and an OLD preset read from BetaClientOptions, and
 * supplies fog values for the OLD look. applyWaterStyle writes new FluidAttributes into a cached
 * field of both water fluids through reflection; that field is located once, by type, when the
 * class loads. refreshWaterRendering then calls func_213245_w and, once its future completes, runs
 * field_71438_f.func_72712_a on the client executor. The fog getters return fixed colours and a
 * density derived from the player, and shouldUseOldUnderwaterFog decides when they apply.
 */
package beta.client;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.ClientPlayerEntity;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.Fluids;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fluids.FluidAttributes;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class BetaWaterStyleController {
	private static final ResourceLocation OLD_WATER_STILL = new ResourceLocation("asdf1234", "watercolor/water_still");
	private static final ResourceLocation OLD_WATER_FLOW = new ResourceLocation("asdf1234", "watercolor/water_flow");
	/**
	 * Passed as the fluid colour for the OLD attributes; all four ARGB bytes are 0xFF.
	 */
	private static final int NO_TINT_WHITE = 0xFFFFFFFF;
	private static final float OLD_UNDERWATER_FOG_RED = 0.015686275F;
	private static final float OLD_UNDERWATER_FOG_GREEN = 0.019607844F;
	private static final float OLD_UNDERWATER_FOG_BLUE = 0.13725491F;
	/**
	 * Density bounds for getOldUnderwaterFogDensity: MAX is passed first and MIN second, alongside
	 * the squared visibility.
	 */
	private static final float OLD_UNDERWATER_FOG_DENSITY_MAX = 0.13F;
	private static final float OLD_UNDERWATER_FOG_DENSITY_MIN = 0.06F;

	/**
	 * Resolved once during class initialisation. If Fluid has no FluidAttributes field, the
	 * IllegalStateException makes class loading fail, so no method here can run.
	 */
	private static final Field FLUID_ATTRIBUTES_FIELD = findFluidAttributesField();

	private BetaWaterStyleController() {
	}

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// Subscribed on the mod bus for the client only, so the stored preset takes effect as soon
		// as client setup runs.
		applyConfiguredWaterStyle();
	}

	public static void applyConfiguredWaterStyle() {
		// Reads the preset fresh on each call, so calling this after the option changes reapplies
		// it. On its own it does not refresh rendering; refreshWaterRendering does that.
		applyWaterStyle(BetaClientOptions.getWaterStylePreset());
	}

	/**
	 * True only when the preset is OLD and the camera sits inside a water-tagged fluid; a null
	 * render info always gives false.
	 */
	public static boolean shouldUseOldUnderwaterFog(ActiveRenderInfo renderInfo) {
		return renderInfo != null
			&& BetaClientOptions.getWaterStylePreset() == BetaClientOptions.WATER_STYLE_PRESET_OLD
			&& renderInfo.func_216771_k().func_206884_a(FluidTags.field_206959_a);
	}

	public static float getOldUnderwaterFogRed() {
		return OLD_UNDERWATER_FOG_RED;
	}

	public static float getOldUnderwaterFogGreen() {
		return OLD_UNDERWATER_FOG_GREEN;
	}

	public static float getOldUnderwaterFogBlue() {
		return OLD_UNDERWATER_FOG_BLUE;
	}

	public static float getOldUnderwaterFogDensity(Minecraft minecraft) {
		// Stays 0 when there is no Minecraft instance or no player, so that case gives the same
		// result as zero visibility.
		float underwaterVisibility = 0.0F;
		if (minecraft != null) {
			net.minecraft.client.entity.player.ClientPlayerEntity player = minecraft.field_71439_g;
			if (player != null) {
				// Clamped to 0..1 before squaring, so the squared value also stays within 0..1.
				underwaterVisibility = MathHelper.func_76131_a(player.func_203719_J(), 0.0F, 1.0F);
			}
		}
		// Squaring pulls low values down: a clamped visibility of 0.5 passes 0.25, and 0.9 passes
		// 0.81.
		return MathHelper.func_219799_g(underwaterVisibility * underwaterVisibility,
			OLD_UNDERWATER_FOG_DENSITY_MAX, OLD_UNDERWATER_FOG_DENSITY_MIN);
	}

	/**
	 * The OLD preset swaps in the old textures; every other value, including unknown ones, restores the
	 * default water attributes.
	 */
	public static void applyWaterStyle(int preset) {
		if (preset == BetaClientOptions.WATER_STYLE_PRESET_OLD) {
			// Each fluid gets its own freshly built attributes object, built against that fluid.
			setFluidAttributes(Fluids.field_204546_a, buildOldWaterAttributes(Fluids.field_204546_a));
			setFluidAttributes(Fluids.field_207212_b, buildOldWaterAttributes(Fluids.field_207212_b));
			return;
		}

		// Any non-OLD preset replaces the cached field with attributes from ForgeHooks,
		// overwriting whatever an earlier OLD call stored.
		setFluidAttributes(Fluids.field_204546_a, ForgeHooks.createVanillaFluidAttributes(Fluids.field_204546_a));
		setFluidAttributes(Fluids.field_207212_b, ForgeHooks.createVanillaFluidAttributes(Fluids.field_207212_b));
	}

	public static void refreshWaterRendering() {
		final Minecraft minecraft = Minecraft.func_71410_x();
		if (minecraft == null) {
			return;
		}

		// The callback runs whether the future succeeds or fails, since throwable is ignored. The
		// renderer call is handed to minecraft.execute so it happens on the client executor, and
		// the null check covers a world renderer that is not yet set.
		minecraft.func_213245_w().whenComplete((ignored, throwable) -> minecraft.execute(() -> {
			if (minecraft.field_71438_f != null) {
				minecraft.field_71438_f.func_72712_a();
			}
		}));
	}

	private static FluidAttributes buildOldWaterAttributes(net.minecraft.fluid.Fluid fluid) {
		// Both the still and flowing textures come from the mod's watercolor folder, while the
		// translation key keeps the vanilla water name.
		return FluidAttributes.builder(OLD_WATER_STILL, OLD_WATER_FLOW)
			.translationKey("block.minecraft.water")
			.color(NO_TINT_WHITE)
			.build(fluid);
	}

	private static void setFluidAttributes(net.minecraft.fluid.Fluid fluid, FluidAttributes attributes) {
		try {
			// Writes straight into the instance field; any FluidAttributes object the fluid held
			// before is simply replaced.
			FLUID_ATTRIBUTES_FIELD.set(fluid, attributes);
		} catch (IllegalAccessException exception) {
			// Wrapped as unchecked so callers need no throws clause; the field was already made
			// accessible at lookup.
			throw new RuntimeException("Failed to update cached water fluid attributes", exception);
		}
	}

	// The cached attributes field is found by type, since its name differs between environments.
	private static Field findFluidAttributesField() {
		// Only fields declared on Fluid itself are scanned, and the first one typed exactly
		// FluidAttributes is taken. setAccessible lets that field be written later.
		for (Field field : net.minecraft.fluid.Fluid.class.getDeclaredFields()) {
			if (field.getType() == FluidAttributes.class) {
				field.setAccessible(true);
				return field;
			}
		}
		throw new IllegalStateException("Failed to find cached FluidAttributes field on Fluid");
	}
}
