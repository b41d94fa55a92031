/*
 * Sets the render color for the void part of the sky. Outside sky-world dimensions the color is
 * black; inside them it is the color from BetaSkyColorPatch.getSkyColor at the camera's block
 * position. shouldAlwaysRenderLowerSky reports the same sky-world condition.
 */
package beta.client;

import beta.worldgen.SkyWorldDimensions;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.world.ClientWorld;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.Vec3d;

public final class BetaVoidSkyColorPatch {
    private BetaVoidSkyColorPatch() {
    }

    public static void applyVoidSkyColor(float partialTicks) {
        Minecraft minecraft = Minecraft.func_71410_x();
        ClientWorld world = minecraft.field_71441_e;
        if (world == null || !shouldUseBetaVoidSky(world)) {
            RenderSystem.color3f(0.0F, 0.0F, 0.0F);
            return;
        }

        BlockPos cameraPos = minecraft.field_71460_t.func_215316_n().func_216780_d();
        // getSkyColor applies its own option check, so with the beta sky option off this gives the
        // world's default sky color rather than black.
        Vec3d skyColor = BetaSkyColorPatch.getSkyColor(world, cameraPos, partialTicks);
        RenderSystem.color3f((float) skyColor.field_72450_a, (float) skyColor.field_72448_b, (float) skyColor.field_72449_c);
    }

    public static boolean shouldAlwaysRenderLowerSky() {
        ClientWorld world = Minecraft.func_71410_x().field_71441_e;
        return world != null && shouldUseBetaVoidSky(world);
    }

    private static boolean shouldUseBetaVoidSky(ClientWorld world) {
        return SkyWorldDimensions.isSkyWorld(world.field_73011_w.func_186058_p());
    }
}
