/*
 * Adjusts client lighting and fog for worlds whose world type is named "beta173", and also sets
 * fog colors for sky-world dimensions and old-style underwater fog density. At the end of each
 * client tick, onClientTick moves a cave-fog blend toward 1 or 0 for the player, then swaps the
 * matching overworld's Dimension through reflection for a subclass that reshapes the brightness
 * curve and dims sky light at night by moon phase. The fog handlers run per frame. They read that
 * blend, interpolated from the previous tick's value by partialTicks, and mix base, thick night or
 * foggy-day, and cave fog distances and colors. The public applyMonochromeLightmap turns lightmap
 * colors gray in the allowed dimensions. All state is static: the tick handler writes it, the
 * render handlers read it, and it is reset when no matching world is loaded.
 */
package beta.client;

import beta.worldgen.SkyWorldDimensions;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.ActiveRenderInfo;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.Vector3f;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.WorldType;
import net.minecraft.world.dimension.Dimension;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.dimension.OverworldDimension;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityViewRenderEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.ObfuscationReflectionHelper;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BetaLightingController {
	/**
	 * Resolved once when the class loads, so a lookup failure surfaces at class initialisation
	 * rather than during a tick.
	 */
	private static final Field WORLD_DIMENSION_FIELD = initWorldDimensionField();

    /**
     * When true, hasFoggyCycle reports every day as foggy, which makes the full thick-fog schedule
     * visible on each day.
     */
    private static final boolean DEBUG_FORCE_FOGGY_CYCLE_EVERY_DAY = false;
    /**
     * A day is foggy when its hashed chance in [0, 1] falls below this, so roughly a quarter of
     * days.
     */
    private static final float FOGGY_CYCLE_CHANCE = 0.24F;
    /**
     * Caps the ordinary nightly thick fog at 45% of the full foggy-day blend, so plain nights stay
     * clearer than foggy cycles.
     */
    private static final float DAILY_NIGHT_FOG_MAX_STRENGTH = 0.45F;

    /**
     * Thick and cave fog distances scale with min(farPlane, 256), so they stop growing once the
     * render distance passes 256 blocks.
     */
    private static final float FIXED_FOG_REFERENCE_DISTANCE = 256.0F;
    /**
     * Terrain and sky fog distances as fractions of the far plane (base) or of the capped
     * reference distance (thick and cave).
     */
    private static final float BASE_TERRAIN_FOG_START = 0.25F;
    private static final float BASE_TERRAIN_FOG_END = 1.00F;
    private static final float BASE_SKY_FOG_END = 0.80F;
    private static final float THICK_TERRAIN_FOG_START = 0.00F;
    private static final float THICK_TERRAIN_FOG_END = 0.24F;
    private static final float THICK_SKY_FOG_END = 0.18F;
    /**
     * A player whose func_226278_cu_() is at or below this value puts isCaveFogZoneActive in the
     * cave zone.
     */
    private static final double CAVE_FOG_Y_THRESHOLD = 50.0D;
    /**
     * At 0.01 per tick, a full fade into or out of cave fog takes 100 client ticks.
     */
    private static final float CAVE_FOG_BLEND_PER_TICK = 0.01F;
    private static final float CAVE_TERRAIN_FOG_START = 0.11F;
    private static final float CAVE_TERRAIN_FOG_END = 0.48F;
    private static final float CAVE_SKY_FOG_END = 0.39F;
    /**
     * Cave fog tint as 0..1 channels from 0..255 values, blended over the vanilla fog color by
     * cave strength.
     */
    private static final float CAVE_FOG_RED = 98.0F / 255.0F;
    private static final float CAVE_FOG_GREEN = 113.0F / 255.0F;
    private static final float CAVE_FOG_BLUE = 140.0F / 255.0F;
    /**
     * The non-zero brightness reached at light level 0 by the eased dark curve in
     * BetaLightingOverworldDimension.
     */
    private static final float DARK_MIN_LIGHT_FLOOR = 1.0E-7F;
    private static final float BETA_NETHER_FOG_DISTANCE_MULTIPLIER = 0.80F;
    /**
     * Base End light tint that applyMonochromeEndBlockLight removes before graying the block part
     * and adds back afterwards.
     */
    private static final float END_BASE_LIGHT_RED = 0.99F;
    private static final float END_BASE_LIGHT_GREEN = 1.12F;
    private static final float END_BASE_LIGHT_BLUE = 1.00F;
    private static final float END_BASE_LIGHT_BLEND = 0.25F;
    /**
     * Fraction by which the sky light term (sun, sun, 1) is pulled toward white, used both in the
     * night lightmap dimming and in the sky-world monochrome path.
     */
    private static final float VANILLA_SKY_TO_WHITE_BLEND = 0.35F;
    /**
     * Share of sky-light chroma dropped in sky worlds; the remaining 96% keeps the sky tint on top
     * of the gray level.
     */
    private static final float VANILLA_LIGHTMAP_NEUTRAL_BLEND = 0.04F;

	/**
	 * World whose Dimension was last replaced, compared against the current world to decide
	 * whether to install again.
	 */
	private static ClientWorld patchedWorld;
    /**
     * Cave fog blend for the current tick in [0, 1], paired with the previous tick's value for
     * per-frame interpolation.
     */
    private static float caveFogBlendStrength;
    private static float previousCaveFogBlendStrength;

    private BetaLightingController() {
    }

	/**
	 * setAccessible lets the later set call in installCustomLighting bypass Java access checks on
	 * the World field.
	 */
	private static Field initWorldDimensionField() {
		Field field = ObfuscationReflectionHelper.findField(World.class, "field_73011_w");
		field.setAccessible(true);
		return field;
	}

	@SubscribeEvent
	public static void onClientTick(final TickEvent.ClientTickEvent event) {
		// Only the END phase runs, so the blend advances exactly once per client tick.
		if (event.phase != TickEvent.Phase.END) {
			return;
		}

		final Minecraft minecraft = Minecraft.func_71410_x();
		final ClientWorld world = minecraft.field_71441_e;
		// No world loaded: the blend is cleared so that the next world starts with no cave fog.
		if (world == null) {
			patchedWorld = null;
            caveFogBlendStrength = 0.0F;
            previousCaveFogBlendStrength = 0.0F;
			return;
		}

        final boolean lightingWorld = shouldPatch(world);
        if (!lightingWorld) {
			// Only forget patchedWorld if it is this world, and zero the blend so that returning
			// to a matching world fades in from clear.
			if (patchedWorld == world) {
				patchedWorld = null;
			}
            caveFogBlendStrength = 0.0F;
            previousCaveFogBlendStrength = 0.0F;
			return;
		}

        if (lightingWorld) {
            updateCaveFogBlend(minecraft);
        }

            // Installs again when the world changed or when the world's dimension is no longer the
            // replacement subclass, for example after something else set it back.
            if (lightingWorld && (patchedWorld != world || !(world.field_73011_w instanceof BetaLightingOverworldDimension))) {
			installCustomLighting(world);
		}
	}

    @SubscribeEvent
    public static void onRenderFog(final EntityViewRenderEvent.RenderFogEvent event) {
        final Minecraft minecraft = Minecraft.func_71410_x();
        final ClientWorld world = minecraft.field_71441_e;
        if (world == null) {
            return;
        }

        final ActiveRenderInfo info = event.getInfo();
        // Frames that fail this camera test are left to vanilla fog here; onFogColors routes the
        // same case to the old underwater colors.
        if (!info.func_216771_k().func_206888_e()) {
            return;
        }

        final float farPlane = event.getFarPlaneDistance();
        if (farPlane <= 0.0F) {
            return;
        }

        // The Nether branch runs before shouldPatch, which rejects non-overworld dimensions, so
        // fog types other than terrain and sky fall through and return unchanged.
        if (shouldUseBetaNetherFog(world)) {
            // The larger of the event far plane and the renderer's func_205001_m() value, at 80%;
            // for example 192 gives terrain fog from 0 to 153.6 and sky fog ending at 122.88.
            final float betaNetherFarPlane = Math.max(farPlane, event.getRenderer().func_205001_m()) * BETA_NETHER_FOG_DISTANCE_MULTIPLIER;
            if (event.getType() == FogRenderer.FogType.FOG_TERRAIN) {
                RenderSystem.fogStart(0.0F);
                RenderSystem.fogEnd(betaNetherFarPlane);
                return;
            }

            if (event.getType() == FogRenderer.FogType.FOG_SKY) {
                RenderSystem.fogStart(0.0F);
                RenderSystem.fogEnd(Math.max(0.001F, betaNetherFarPlane * 0.80F));
                return;
            }
        }

        if (!shouldPatch(world)) {
            return;
        }

        final float partialTicks = (float) event.getRenderPartialTicks();
        final float thickFogStrength = getThickFogStrength(world.func_72820_D(), partialTicks);
        final float caveFogStrength = getCaveFogStrength(partialTicks);
        final boolean caveFogZoneActive = isCaveFogZoneActive(minecraft);
        // Example: with a 192 far plane and thick strength 0.45 at night, terrain start =
        // lerp(0.45, 48, 0) = 26.4 and end = lerp(0.45, 192, 46.08) ≈ 126.3.
        final float fogReferenceDistance = Math.min(farPlane, FIXED_FOG_REFERENCE_DISTANCE);

        if (event.getType() == FogRenderer.FogType.FOG_TERRAIN) {
            final float baseFogStartBlocks = BASE_TERRAIN_FOG_START * farPlane;
            final float baseFogEndBlocks = BASE_TERRAIN_FOG_END * farPlane;
            final float thickFogStartBlocks = THICK_TERRAIN_FOG_START * fogReferenceDistance;
            final float thickFogEndBlocks = THICK_TERRAIN_FOG_END * fogReferenceDistance;
            final float caveFogStartBlocks = CAVE_TERRAIN_FOG_START * fogReferenceDistance;
            final float caveFogEndBlocks = CAVE_TERRAIN_FOG_END * fogReferenceDistance;
            final float surfaceFogStartBlocks = MathHelper.func_219799_g(thickFogStrength, baseFogStartBlocks, thickFogStartBlocks);
            final float surfaceFogEndBlocks = MathHelper.func_219799_g(thickFogStrength, baseFogEndBlocks, thickFogEndBlocks);
            // Inside the cave zone, the cave blend starts from base fog rather than thick surface
            // fog, so night or foggy-day fog does not stack under the cave fog.
            final float transitionFogStartBlocks = caveFogZoneActive ? baseFogStartBlocks : surfaceFogStartBlocks;
            final float transitionFogEndBlocks = caveFogZoneActive ? baseFogEndBlocks : surfaceFogEndBlocks;
            final float fogStartBlocks = MathHelper.func_219799_g(caveFogStrength, transitionFogStartBlocks, caveFogStartBlocks);
            final float fogEndBlocks = MathHelper.func_219799_g(caveFogStrength, transitionFogEndBlocks, caveFogEndBlocks);

            RenderSystem.fogStart(fogStartBlocks);
            // Keeps the end at least 0.001 beyond the start, so the fog range never collapses or
            // inverts.
            RenderSystem.fogEnd(Math.max(fogStartBlocks + 0.001F, fogEndBlocks));
            return;
        }

        if (event.getType() == FogRenderer.FogType.FOG_SKY) {
            final float baseFogEndBlocks = BASE_SKY_FOG_END * farPlane;
            final float thickSkyFogEndBlocks = THICK_SKY_FOG_END * fogReferenceDistance;
            final float caveSkyFogEndBlocks = CAVE_SKY_FOG_END * fogReferenceDistance;
            final float surfaceFogEndBlocks = MathHelper.func_219799_g(thickFogStrength, baseFogEndBlocks, thickSkyFogEndBlocks);
            final float transitionFogEndBlocks = caveFogZoneActive ? baseFogEndBlocks : surfaceFogEndBlocks;
            final float fogEndBlocks = MathHelper.func_219799_g(caveFogStrength, transitionFogEndBlocks, caveSkyFogEndBlocks);
            RenderSystem.fogStart(0.0F);
            // The 0.001 floor keeps the sky fog end positive even if the blended distance reaches
            // zero.
            RenderSystem.fogEnd(Math.max(0.001F, fogEndBlocks));
        }
    }

    @SubscribeEvent
    public static void onFogDensity(final EntityViewRenderEvent.FogDensity event) {
        final ActiveRenderInfo info = event.getInfo();
        // Applies in any world type, because only BetaWaterStyleController decides when old
        // underwater fog is used.
        if (!BetaWaterStyleController.shouldUseOldUnderwaterFog(info)) {
            return;
        }

        event.setDensity(BetaWaterStyleController.getOldUnderwaterFogDensity(Minecraft.func_71410_x()));
        RenderSystem.fogMode(GlStateManager.FogMode.EXP2);
        // Cancelling the Forge FogDensity event is what makes the renderer use the density set
        // here instead of its own.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onFogColors(final EntityViewRenderEvent.FogColors event) {
        final Minecraft minecraft = Minecraft.func_71410_x();
        final ClientWorld world = minecraft.field_71441_e;
        if (world == null) {
            return;
        }

        final ActiveRenderInfo info = event.getInfo();
        if (!info.func_216771_k().func_206888_e()) {
            if (BetaWaterStyleController.shouldUseOldUnderwaterFog(info)) {
                event.setRed(BetaWaterStyleController.getOldUnderwaterFogRed());
                event.setGreen(BetaWaterStyleController.getOldUnderwaterFogGreen());
                event.setBlue(BetaWaterStyleController.getOldUnderwaterFogBlue());
            }
            return;
        }

        final float partialTicks = (float) event.getRenderPartialTicks();
        // Sky worlds get their fog color before the beta173 check, so this branch does not depend
        // on the world type.
        if (SkyWorldDimensions.isSkyWorld(world.field_73011_w.func_186058_p())) {
            applySkyWorldFogColor(event, world, info, partialTicks, minecraft.field_71474_y.field_151451_c);
            return;
        }

        if (!shouldPatch(world)) {
            return;
        }

        final float caveFogStrength = getCaveFogStrength(partialTicks);
        // At zero strength the vanilla colors pass through unchanged, which skips three no-op
        // blends.
        if (caveFogStrength <= 0.0F) {
            return;
        }

        // Each channel is blended from the event's color toward the cave tint by the smoothed cave
        // strength.
        event.setRed(MathHelper.func_219799_g(caveFogStrength, event.getRed(), CAVE_FOG_RED));
        event.setGreen(MathHelper.func_219799_g(caveFogStrength, event.getGreen(), CAVE_FOG_GREEN));
        event.setBlue(MathHelper.func_219799_g(caveFogStrength, event.getBlue(), CAVE_FOG_BLUE));
    }

    private static void applySkyWorldFogColor(final EntityViewRenderEvent.FogColors event, final ClientWorld world, final ActiveRenderInfo info, final float partialTicks, final int renderDistanceChunks) {
        // Starts from the world fog color and moves toward the sky color by skyBlend, then darkens
        // for rain and thunder.
        final Vec3d skyColor = BetaSkyColorPatch.getSkyColor(world, info.func_216780_d(), partialTicks);
        final Vec3d fogColor = world.func_228329_i_(partialTicks);
        final float skyBlend = getSkyFogBlend(renderDistanceChunks);
        float red = MathHelper.func_219799_g(skyBlend, (float) fogColor.field_72450_a, (float) skyColor.field_72450_a);
        float green = MathHelper.func_219799_g(skyBlend, (float) fogColor.field_72448_b, (float) skyColor.field_72448_b);
        float blue = MathHelper.func_219799_g(skyBlend, (float) fogColor.field_72449_c, (float) skyColor.field_72449_c);

        final float rainStrength = world.func_72867_j(partialTicks);
        if (rainStrength > 0.0F) {
            // Full rain halves red and green but keeps 60% of blue, so rainy fog leans blue; full
            // thunder then halves all three channels, for example red 1 → 0.5 → 0.25.
            red *= 1.0F - rainStrength * 0.50F;
            green *= 1.0F - rainStrength * 0.50F;
            blue *= 1.0F - rainStrength * 0.40F;
        }

        final float thunderStrength = world.func_72819_i(partialTicks);
        if (thunderStrength > 0.0F) {
            final float thunderRetain = 1.0F - thunderStrength * 0.50F;
            red *= thunderRetain;
            green *= thunderRetain;
            blue *= thunderRetain;
        }

        event.setRed(red);
        event.setGreen(green);
        event.setBlue(blue);
    }

    private static float getSkyFogBlend(final int renderDistanceChunks) {
        // Example: 8 chunks gives a factor of 0.4375, whose fourth root is about 0.813, so the
        // blend is about 0.187; at 32 chunks the factor is 1 and the blend is 0, leaving pure fog
        // color.
        final float distanceFactor = 0.25F + 0.75F * renderDistanceChunks / 32.0F;
        return 1.0F - (float) Math.pow(distanceFactor, 0.25D);
    }

    private static void updateCaveFogBlend(final Minecraft minecraft) {
        // Saves the old value first so that getCaveFogStrength can interpolate between the two
        // tick values within a frame.
        previousCaveFogBlendStrength = caveFogBlendStrength;

        float target = 0.0F;
        if (isCaveFogZoneActive(minecraft)) {
            target = 1.0F;
        }

        caveFogBlendStrength = approach(caveFogBlendStrength, target, CAVE_FOG_BLEND_PER_TICK);
    }

    private static boolean isCaveFogZoneActive(final Minecraft minecraft) {
        // Requires the client option, a present player and the player's height at or below the
        // threshold; any missing condition targets 0.
        return BetaClientOptions.isCaveFogEnabled()
                && minecraft.field_71439_g != null
                && minecraft.field_71439_g.func_226278_cu_() <= CAVE_FOG_Y_THRESHOLD;
    }

    private static float getCaveFogStrength(final float partialTicks) {
        // Example: previous 0.50, current 0.51 and partialTicks 0.5 give 0.505, and the smoothstep
        // turns that into about 0.5075.
        final float interpolated = MathHelper.func_219799_g(partialTicks, previousCaveFogBlendStrength, caveFogBlendStrength);
        return smooth01(interpolated);
    }

    /**
     * Moves current toward target by at most step and never overshoots, so equal values are
     * returned as they are.
     */
    private static float approach(final float current, final float target, final float step) {
        if (current < target) {
            return Math.min(current + step, target);
        }

        if (current > target) {
            return Math.max(current - step, target);
        }

        return current;
    }

    private static float getThickFogStrength(final long dayTime, final float partialTicks) {
        // Ordinary nights reach at most 0.45; only foggy cycles reach 1, because the stronger of
        // the two schedules wins.
        final float dailyNightFog = getDailyNightFogStrength(dayTime, partialTicks) * DAILY_NIGHT_FOG_MAX_STRENGTH;
        final float foggyCycle = getFoggyCycleStrength(dayTime, partialTicks);
        return Math.max(dailyNightFog, foggyCycle);
    }

    private static float getDailyNightFogStrength(final long dayTime, final float partialTicks) {
        final float time = getWrappedDayTime(dayTime, partialTicks);
        // Fades in from 12500 to 14000, stays full until 21000 and fades out by 22250 in the
        // 24000-tick day.
        return getWindowStrength(time, 12500.0F, 14000.0F, 21000.0F, 22250.0F);
    }

    private static float getFoggyCycleStrength(final long dayTime, final float partialTicks) {
        final long cycleDay = getFoggyCycleDay(dayTime, partialTicks);
        if (!hasFoggyCycle(cycleDay)) {
            return 0.0F;
        }

        final float time = getWrappedDayTime(dayTime, partialTicks);
        // Together, the night and morning windows give full fog from 14000 through midnight to
        // 1250, fading out by 4000; for example, time 2625 gives 1 − smooth(0.5) = 0.5.
        final float night = getWindowStrength(time, 12500.0F, 14000.0F, 22000.0F, 23250.0F);
        final float morning = getWrappedWindowStrength(time, 22000.0F, 23250.0F, 1250.0F, 4000.0F);
        return Math.max(night, morning);
    }

    private static long getFoggyCycleDay(final long dayTime, final float partialTicks) {
        final long day = Math.floorDiv(dayTime, 24000L);
        final float time = getWrappedDayTime(dayTime, partialTicks);
        // Morning times up to 4000 count as the previous day, so the fog tail after midnight
        // follows the same foggy roll as the evening that began it. For example, dayTime 50000 is
        // day 2 at time 2000, so cycle day 1 is used.
        return time <= 4000.0F ? day - 1L : day;
    }

    private static boolean hasFoggyCycle(final long cycleDay) {
        if (DEBUG_FORCE_FOGGY_CYCLE_EVERY_DAY) {
            return true;
        }

        // The affine mix of the day number makes each day's roll depend only on that day, so it is
        // the same on every frame and after every reload.
        return getDailyChance(cycleDay * 341873128712L + 132897987541L) < FOGGY_CYCLE_CHANCE;
    }

    private static float getDailyChance(final long seed) {
        long value = seed;
        value ^= value >>> 33;
        value *= 0xFF51AFD7ED558CCDL;
        value ^= value >>> 33;
        value *= 0xC4CEB9FE1A85EC53L;
        value ^= value >>> 33;
        // Bit-mixes the seed with wrapping long multiplies, then keeps the top 24 bits and divides
        // by 2^24 − 1, giving a value in [0, 1].
        return (value >>> 40 & 0xFFFFFF) / 16777215.0F;
    }

    private static float getWrappedDayTime(final long dayTime, final float partialTicks) {
        // A negative remainder from a negative dayTime is shifted up, for example −100 becomes
        // 23900.
        final float time = (dayTime % 24000L) + partialTicks;
        return time < 0.0F ? time + 24000.0F : time;
    }

    private static float getWrappedWindowStrength(final float time, final float fadeInStart, final float fullStart, final float fullEnd, final float fadeOutEnd) {
        // The window crosses midnight: at or after fadeInStart it ramps up until the day ends;
        // before fadeInStart it is treated as full from 0 to fullEnd and fades out by fadeOutEnd.
        if (time >= fadeInStart) {
            return getWindowStrength(time, fadeInStart, fullStart, 24000.0F, 24000.0F);
        }

        return getWindowStrength(time, 0.0F, 0.0F, fullEnd, fadeOutEnd);
    }

    private static float getWindowStrength(final float time, final float fadeInStart, final float fullStart, final float fullEnd, final float fadeOutEnd) {
        // When fullStart equals fadeInStart, or fullEnd equals fadeOutEnd, the branches below
        // return before their division, so a zero-width fade never divides by zero.
        if (time < fadeInStart || time > fadeOutEnd) {
            return 0.0F;
        }

        if (time < fullStart) {
            return smooth01((time - fadeInStart) / (fullStart - fadeInStart));
        }

        if (time <= fullEnd) {
            return 1.0F;
        }

        return 1.0F - smooth01((time - fullEnd) / (fadeOutEnd - fullEnd));
    }

    private static float smooth01(final float value) {
        final float clamped = MathHelper.func_76131_a(value, 0.0F, 1.0F);
        // Smoothstep 3x² − 2x³ after clamping to [0, 1], so fades start and end with zero slope.
        return clamped * clamped * (3.0F - 2.0F * clamped);
    }

	public static void applyMonochromeLightmap(final ClientWorld world, final Vector3f colors, final float sunBrightness, final float skyLightFactor) {
		// Does nothing unless the option is on, the world type is beta173 and the dimension is one
		// of the allowed types.
		if (world == null || colors == null || !shouldUseMonochromeLighting(world)) {
			return;
		}
		if (world.field_73011_w.func_186058_p() == DimensionType.field_223229_c_) {
			applyMonochromeEndBlockLight(colors);
			return;
		}
		if (SkyWorldDimensions.isSkyWorld(world.field_73011_w.func_186058_p())) {
			applyMonochromeSkyWorldBlockLight(colors, sunBrightness, skyLightFactor);
			return;
		}

		final float monochrome = getMonochromeLevel(colors.func_195899_a(), colors.func_195900_b(), colors.func_195902_c());
		// Other allowed dimensions get plain gray: for example (1, 0.5, 0.2) becomes a level of
		// about 0.615 in all three channels.
		colors.func_195905_a(monochrome, monochrome, monochrome);
	}

	private static void applyMonochromeEndBlockLight(final Vector3f colors) {
		final float blockLightWeight = 0.75F;
		// Treats the input as 0.75 × block light + 0.25 × End base tint, solves that for the block
		// part, grays it and adds the same base tint back, so the End tint survives while block
		// light loses its color.
		final float blockRed = (colors.func_195899_a() - END_BASE_LIGHT_RED * (1.0F - blockLightWeight)) / blockLightWeight;
		final float blockGreen = (colors.func_195900_b() - END_BASE_LIGHT_GREEN * (1.0F - blockLightWeight)) / blockLightWeight;
		final float blockBlue = (colors.func_195902_c() - END_BASE_LIGHT_BLUE * (1.0F - blockLightWeight)) / blockLightWeight;
		final float monochromeBlockLight = getMonochromeLevel(blockRed, blockGreen, blockBlue);
		colors.func_195905_a(
				monochromeBlockLight * blockLightWeight + END_BASE_LIGHT_RED * (1.0F - blockLightWeight),
				monochromeBlockLight * blockLightWeight + END_BASE_LIGHT_GREEN * (1.0F - blockLightWeight),
				monochromeBlockLight * blockLightWeight + END_BASE_LIGHT_BLUE * (1.0F - blockLightWeight)
		);
	}

    private static void applyMonochromeSkyWorldBlockLight(final Vector3f colors, final float sunBrightness, final float skyLightFactor) {
        // Rebuilds the sky term the lightmap uses. At zero sunBrightness and full skyLightFactor
        // it is (0.35, 0.35, 1) with a gray level of about 0.424, so its chroma (−0.074, −0.074,
        // +0.576) at 96% is added on top of the combined gray.
        final float skyRed = (sunBrightness + (1.0F - sunBrightness) * VANILLA_SKY_TO_WHITE_BLEND) * skyLightFactor;
        final float skyGreen = skyRed;
        final float skyBlue = skyLightFactor;
        final float monochromeSky = getMonochromeLevel(skyRed, skyGreen, skyBlue);
        final float monochromeCombined = getMonochromeLevel(colors.func_195899_a(), colors.func_195900_b(), colors.func_195902_c());
        final float retainedSkyChroma = 1.0F - VANILLA_LIGHTMAP_NEUTRAL_BLEND;
        colors.func_195905_a(
                monochromeCombined + (skyRed - monochromeSky) * retainedSkyChroma,
                monochromeCombined + (skyGreen - monochromeSky) * retainedSkyChroma,
                monochromeCombined + (skyBlue - monochromeSky) * retainedSkyChroma
        );
    }

	private static float getMonochromeLevel(final float red, final float green, final float blue) {
		// Weighted sum with green heaviest and blue lightest, clamped to [0, 1].
		return MathHelper.func_76131_a(red * 0.299F + green * 0.587F + blue * 0.114F, 0.0F, 1.0F);
	}

	private static boolean shouldUseMonochromeLighting(final ClientWorld world) {
		if (!BetaClientOptions.isMonochromeLightingEnabled()) {
			return false;
		}

		if (!isBeta173World(world)) {
			return false;
		}

		final DimensionType dimensionType = world.field_73011_w.func_186058_p();
		// Allows three DimensionType constants plus any sky-world dimension; a type not listed
		// here keeps its colored lightmap.
		return dimensionType == DimensionType.field_223227_a_ || dimensionType == DimensionType.field_223228_b_ || dimensionType == DimensionType.field_223229_c_
                || SkyWorldDimensions.isSkyWorld(dimensionType);
	}

    private static boolean shouldUseBetaNetherFog(final ClientWorld world) {
        return world.field_73011_w.func_186058_p() == DimensionType.field_223228_b_ && isBeta173World(world);
    }

	private static boolean shouldPatch(final ClientWorld world) {
		if (world.field_73011_w.func_186058_p() != DimensionType.field_223227_a_) {
			return false;
		}

		return isBeta173World(world);
	}

	private static boolean isBeta173World(final ClientWorld world) {
		final WorldType worldType = world.func_72912_H().func_76067_t();
		// A missing world type counts as not beta173 rather than failing.
		return worldType != null && "beta173".equals(worldType.func_211888_a());
	}

	private static void installCustomLighting(final ClientWorld world) {
		try {
			final Dimension originalDimension = world.field_73011_w;
			// Already replaced, for example after patchedWorld was cleared, so only the
			// bookkeeping is refreshed.
			if (originalDimension instanceof BetaLightingOverworldDimension) {
				patchedWorld = world;
				return;
			}

			final BetaLightingOverworldDimension replacement = new BetaLightingOverworldDimension(world, originalDimension.func_186058_p());
			// Carries over the sky, cloud and weather renderers set on the old dimension, because
			// the new instance would otherwise start without them.
			replacement.setSkyRenderer(originalDimension.getSkyRenderer());
			replacement.setCloudRenderer(originalDimension.getCloudRenderer());
			replacement.setWeatherRenderer(originalDimension.getWeatherRenderer());
			WORLD_DIMENSION_FIELD.set(world, replacement);
			patchedWorld = world;
		} catch (final IllegalAccessException exception) {
			// The access failure is rethrown as unchecked, so it propagates out of the tick
			// handler instead of failing silently.
			throw new RuntimeException("Failed to install beta lighting dimension override", exception);
		}
	}

	/**
	 * Replacement dimension installed into the world by installCustomLighting; it changes only the
	 * brightness curve and the night lightmap.
	 */
	private static final class BetaLightingOverworldDimension extends OverworldDimension {
		private BetaLightingOverworldDimension(final World world, final DimensionType type) {
			super(world, type);
        }

        @Override
        public float func_227174_a_(final int lightLevel) {
            final int clampedLight = MathHelper.func_76125_a(lightLevel, 0, 15);
            final float legacy = BetaSmoothLightingPatch.getLegacyBrightness(clampedLight);

            // Levels 0-6 ease in from a tiny non-zero floor up to the legacy brightness.
            if (clampedLight <= 6) {
                final float t = MathHelper.func_76131_a(clampedLight / 6.0F, 0.0F, 1.0F);
                // Smootherstep of level/6, for example level 3 gives t 0.5 and a result halfway
                // between the floor and the legacy value; level 6 gives exactly legacy, so the
                // curve is continuous at 7.
                final float smooth = t * t * t * (t * (t * 6.0F - 15.0F) + 10.0F);
                return MathHelper.func_76131_a(MathHelper.func_219799_g(smooth, DARK_MIN_LIGHT_FLOOR, legacy), 0.0F, 1.0F);
            }

            return legacy;
        }

		@Override
		public void getLightmapColors(final float partialTicks, final float sunBrightness, final float blockLightScale, final float skyLightFactor, final Vector3f colors) {
			// Blocks without sky light and daytime frames keep the lightmap unchanged.
			if (skyLightFactor <= 0.0F) {
				return;
			}

			final float night = getNightFactor(this.getWorld().func_72820_D(), partialTicks);
			if (night <= 0.0F) {
				return;
			}

            final int moonPhase = this.func_76559_b(this.getWorld().func_72820_D());
            final float moonPhaseLight = Dimension.field_111203_a[moonPhase];
            // Moonlight kept at full night ranges from 0.05 at a 0 phase value up to 0.27, clamped
            // to [0.03, 0.27].
            final float retainedMoonlight = MathHelper.func_76131_a(0.05F + moonPhaseLight * 0.22F, 0.03F, 0.27F);
            final float skyRetain = MathHelper.func_219799_g(night, 1.0F, retainedMoonlight);

            final Vector3f skyContribution = new Vector3f(sunBrightness, sunBrightness, 1.0F);
            skyContribution.func_229190_a_(new Vector3f(1.0F, 1.0F, 1.0F), VANILLA_SKY_TO_WHITE_BLEND);
            skyContribution.func_195898_a(skyLightFactor);
            // Scaling by skyRetain − 1, a value at or below 0, then adding, removes the fraction 1
            // − skyRetain of the sky term; for example, full night with a bright moon removes 73%.
            skyContribution.func_195898_a(skyRetain - 1.0F);
            colors.func_229189_a_(skyContribution);
		}

		private static float getNightFactor(final long dayTime, final float partialTicks) {
            // Unlike getWrappedDayTime, a negative remainder here stays below 12000 and so yields
            // no night.
            final float time = (dayTime % 24000L) + partialTicks;
			if (time < 12000.0F || time > 23000.0F) {
				return 0.0F;
            }
            // Rises linearly from 0 at 12000 to 1 at 18000, then falls to 0 at 23000; for example,
            // 15000 and 20500 both give 0.5.
            if (time <= 18000.0F) {
                return (time - 12000.0F) / 6000.0F;
            }
            return (23000.0F - time) / 5000.0F;
		}
	}
}
