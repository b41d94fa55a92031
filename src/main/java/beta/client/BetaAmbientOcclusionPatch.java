/*
 * Rescales a vanilla ambient-occlusion light value according to a process-wide mode set through
 * setMode. The formula 1 - (1 - v) * strength keeps only that fraction of the darkening: v = 0.6
 * with strength 0.40 gives 0.84, and leaves in MODE_BETA_LEAVES (0.20) give 0.92. Every
 * non-vanilla mode returns 1.0, meaning no darkening, for the custom bed block, and MODE_OFF
 * returns 1.0 for all blocks.
 */
package beta.client;

import net.minecraft.block.BlockState;
import net.minecraft.block.LeavesBlock;
import net.minecraft.util.ResourceLocation;

public final class BetaAmbientOcclusionPatch {
    public static final int MODE_VANILLA = 0;
    public static final int MODE_OFF = 1;
    public static final int MODE_LOW = 2;
    public static final int MODE_BETA_LEAVES = 3;
    public static final int MODE_BETA_LEAVES_SOFT = 4;

    private static final float LOW_AO_STRENGTH = 0.40F;
    private static final float BETA_SOLID_AO_STRENGTH = 0.80F;
    private static final float BETA_LEAVES_AO_STRENGTH = 0.20F;
    private static final float BETA_SOFT_SOLID_AO_STRENGTH = 0.40F;
    private static final float BETA_SOFT_LEAVES_AO_STRENGTH = 0.35F;
    private static final ResourceLocation CUSTOM_BED_ID = new ResourceLocation("asdf1234", "custombedfoot");

    /**
     * Declared volatile so a mode written on one thread is seen by the rendering thread; the
     * getter reads it once into a local, so one call uses one consistent mode.
     */
    private static volatile int mode = MODE_VANILLA;

    private BetaAmbientOcclusionPatch() {
    }

    public static void setMode(int newMode) {
        // Out-of-range values such as -1 or 5 fall back to vanilla rather than being stored.
        if (newMode < MODE_VANILLA || newMode > MODE_BETA_LEAVES_SOFT) {
            mode = MODE_VANILLA;
            return;
        }
        mode = newMode;
    }

    public static float getBlockAmbientOcclusionLightValue(float vanillaValue, BlockState state) {
        int currentMode = mode;
        if (currentMode == MODE_VANILLA) {
            return vanillaValue;
        }
        if (isCustomBed(state)) {
            return 1.0F;
        }
        if (currentMode == MODE_LOW) {
            return 1.0F - ((1.0F - vanillaValue) * LOW_AO_STRENGTH);
        }
        if (currentMode == MODE_BETA_LEAVES) {
            float strength = isLeaves(state) ? BETA_LEAVES_AO_STRENGTH : BETA_SOLID_AO_STRENGTH;
            return 1.0F - ((1.0F - vanillaValue) * strength);
        }
        if (currentMode == MODE_BETA_LEAVES_SOFT) {
            float strength = isLeaves(state) ? BETA_SOFT_LEAVES_AO_STRENGTH : BETA_SOFT_SOLID_AO_STRENGTH;
            return 1.0F - ((1.0F - vanillaValue) * strength);
        }
        // Since setMode only stores 0 to 4, only MODE_OFF reaches here.
        return 1.0F;
    }

    private static boolean isLeaves(BlockState state) {
        // A null state counts as not leaves, so it gets the solid strength.
        return state != null && state.func_177230_c() instanceof LeavesBlock;
    }

    private static boolean isCustomBed(BlockState state) {
        return state != null && CUSTOM_BED_ID.equals(state.func_177230_c().getRegistryName());
    }
}
