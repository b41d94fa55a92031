/*
 * Computes the sky color for a client world at a block position. The default color is replaced
 * only in the dimension field_223227_a_ with world type "beta173", or in a sky-world dimension,
 * and only while the beta sky option is on. shouldUseClimateSky makes that decision first.
 * getSkyColor then takes a climate color (a fixed color in the sky world), scales it by a day
 * brightness curve, fades it toward gray for rain and thunder, and adds a lightning tint outside
 * the sky world.
 */
package beta.client;

import beta.biome.SkyWorldBiome;
import beta.worldgen.BetaClimateColors;
import beta.worldgen.SkyWorldDimensions;

import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.WorldType;
import net.minecraft.world.dimension.DimensionType;

public final class BetaSkyColorPatch {
    private BetaSkyColorPatch() {
    }

    public static Vec3d getSkyColor(ClientWorld world, BlockPos blockPos, float partialTicks) {
        // A null world yields black; a null position or a failed check passes both arguments
        // unchanged to world.func_228318_a_.
        if (world == null || blockPos == null || !shouldUseClimateSky(world)) {
            return world == null
                    ? new Vec3d(0.0D, 0.0D, 0.0D)
                    : world.func_228318_a_(blockPos, partialTicks);
        }

        float celestialAngle = world.func_72826_c(partialTicks);
        // cos(angle·2π)·2+0.5 clamped to 0..1: angle 0 gives 2.5, clamped to 1; angle 0.25 gives
        // 0.5; angle 0.5 gives -1.5, clamped to 0.
        float dayBrightness = MathHelper.func_76134_b(celestialAngle * ((float) Math.PI * 2.0F)) * 2.0F + 0.5F;
        dayBrightness = MathHelper.func_76131_a(dayBrightness, 0.0F, 1.0F);

        boolean skyWorld = SkyWorldDimensions.isSkyWorld(world.field_73011_w.func_186058_p());
        int climateSkyColor = skyWorld
                ? SkyWorldBiome.BIOME_SKY_COLOR
                : BetaClimateColors.getSkyColorForCoords(blockPos.func_177958_n(), blockPos.func_177952_p());

        // Colors are packed as 0xRRGGBB; for example 0x336699 unpacks to 0.2, 0.4 and 0.6 before
        // the brightness scale is applied.
        float red = ((climateSkyColor >> 16) & 0xFF) / 255.0F;
        float green = ((climateSkyColor >> 8) & 0xFF) / 255.0F;
        float blue = (climateSkyColor & 0xFF) / 255.0F;
        red *= dayBrightness;
        green *= dayBrightness;
        blue *= dayBrightness;

        float rainStrength = world.func_72867_j(partialTicks);
        if (rainStrength > 0.0F) {
            // Weighted luminance dimmed to 60%. At full rain rainRetain is 0.25, so each channel
            // keeps a quarter of its color and takes three quarters of this gray.
            float grayscale = (red * 0.3F + green * 0.59F + blue * 0.11F) * 0.6F;
            float rainRetain = 1.0F - rainStrength * 0.75F;
            red = red * rainRetain + grayscale * (1.0F - rainRetain);
            green = green * rainRetain + grayscale * (1.0F - rainRetain);
            blue = blue * rainRetain + grayscale * (1.0F - rainRetain);
        }

        float thunderStrength = world.func_72819_i(partialTicks);
        if (thunderStrength > 0.0F) {
            // Works on the already rain-faded channels, with a darker gray at 20% of luminance.
            float grayscale = (red * 0.3F + green * 0.59F + blue * 0.11F) * 0.2F;
            float thunderRetain = 1.0F - thunderStrength * 0.75F;
            red = red * thunderRetain + grayscale * (1.0F - thunderRetain);
            green = green * thunderRetain + grayscale * (1.0F - thunderRetain);
            blue = blue * thunderRetain + grayscale * (1.0F - thunderRetain);
        }

        if (!skyWorld) {
            int lightningFlash = world.func_228332_n_();
            if (lightningFlash > 0) {
                // lightningFlash is at least 1 here. For example, flash 2 at partialTicks 0.5
                // gives 1.5, which is capped to 1 and scaled to 0.45, moving red 0.2 to
                // 0.2·0.55+0.8·0.45 = 0.47 toward a pale blue-white.
                float lightningBlend = lightningFlash - partialTicks;
                if (lightningBlend > 1.0F) {
                    lightningBlend = 1.0F;
                }
                lightningBlend *= 0.45F;
                red = red * (1.0F - lightningBlend) + 0.8F * lightningBlend;
                green = green * (1.0F - lightningBlend) + 0.8F * lightningBlend;
                blue = blue * (1.0F - lightningBlend) + 1.0F * lightningBlend;
            }
        }

        return new Vec3d(red, green, blue);
    }

    private static boolean shouldUseClimateSky(ClientWorld world) {
        DimensionType dimensionType = world.field_73011_w.func_186058_p();
        boolean skyWorld = SkyWorldDimensions.isSkyWorld(dimensionType);
        // The dimension is checked first, then the client option; the world type is read only for
        // the non-sky dimension.
        if (dimensionType != DimensionType.field_223227_a_ && !skyWorld) {
            return false;
        }
        if (!BetaClientOptions.isBetaSkyColorEnabled()) {
            return false;
        }
        if (skyWorld) {
            return true;
        }

        WorldType worldType = world.func_72912_H().func_76067_t();
        return worldType != null && "beta173".equals(worldType.func_211888_a());
    }
}
