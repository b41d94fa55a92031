/*
 * Overrides the per-vertex color multipliers and packed lights of one quad face, according to the
 * mode from BetaClientOptions.getBetaSmoothLightingMode. applyBetaSmoothLighting filters the
 * request, then takes one of two paths. For solid full cubes it computes corner-smoothed light
 * from nine neighbor samples. For leaves, glass, the custom bed and, in one mode, non-opaque
 * materials it writes one flat light. It returns true only when it wrote all four vertices. Each
 * call first clears a per-thread flag and sets it only on those true paths;
 * getDiffuseLightingFactor reads that flag, so directional shading becomes 1.0 for the quads
 * handled here. Brightness values come from a 16-entry curve built once at class load.
 */
package beta.client;

import java.util.BitSet;

import net.minecraft.block.AbstractGlassBlock;
import net.minecraft.block.BlockRenderType;
import net.minecraft.block.BlockState;
import net.minecraft.block.LeavesBlock;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.WorldRenderer;
import net.minecraft.util.Direction;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.shapes.VoxelShape;
import net.minecraft.world.ILightReader;
import net.minecraftforge.client.model.pipeline.LightUtil;

public final class BetaSmoothLightingPatch {
    /**
     * Tolerance for comparing shape bounds to exactly 0 and 1.
     */
    private static final double SHAPE_EPSILON = 1e-6D;
    private static final ResourceLocation CUSTOM_BED_ID = new ResourceLocation("asdf1234", "custombedfoot");
    /**
     * Light value given to solid samples, and to a packed corner light when all four of its
     * samples are solid.
     */
    private static final int SOLID_NEIGHBOR_LIGHT = 0;
    /**
     * Floor for a corner multiplier when any of its four samples is solid, so such corners never
     * drop below 60%.
     */
    private static final float MIN_BETA_SHADOW_BRIGHTNESS = 0.6F;
    /**
     * Smallest averaged light component a corner keeps when a solid sample is present and some
     * sample carries light of that kind.
     */
    private static final int MIN_LIT_COMPONENT = 4;
    private static final float[] BETA_BRIGHTNESS_TABLE = createBetaBrightnessTable();
    /**
     * Held per thread, so a call on one thread never changes the factor seen on another.
     */
    private static final ThreadLocal<Boolean> DIFFUSE_BYPASS_ACTIVE = ThreadLocal.withInitial(() -> Boolean.FALSE);

    /**
     * Indexed by face.func_176745_a(). Each row lists four neighbor directions in the face plane
     * as two opposite pairs, [0]/[1] and [2]/[3], which combine into the four corners.
     */
    private static final Direction[][] FACE_CORNERS = {
            {Direction.WEST, Direction.EAST, Direction.NORTH, Direction.SOUTH},
            {Direction.EAST, Direction.WEST, Direction.NORTH, Direction.SOUTH},
            {Direction.UP, Direction.DOWN, Direction.EAST, Direction.WEST},
            {Direction.WEST, Direction.EAST, Direction.DOWN, Direction.UP},
            {Direction.UP, Direction.DOWN, Direction.NORTH, Direction.SOUTH},
            {Direction.DOWN, Direction.UP, Direction.NORTH, Direction.SOUTH}
    };

    /**
     * Uses the same indexing. Entry k is the vertex slot that receives computed corner k, so in
     * the second row corner 0 is written to slot 2.
     */
    private static final int[][] FACE_VERTEX_INDICES = {
            {0, 1, 2, 3},
            {2, 3, 0, 1},
            {3, 0, 1, 2},
            {0, 1, 2, 3},
            {3, 0, 1, 2},
            {1, 2, 3, 0}
    };

    private BetaSmoothLightingPatch() {
    }

    public static boolean applyBetaSmoothLighting(
            float[] vertexColorMultiplier,
            int[] vertexBrightness,
            ILightReader reader,
            BlockState state,
            BlockPos pos,
            Direction face,
            float[] quadBounds,
            BitSet boundsFlags) {
        // Cleared before any early return, so a false result never leaves the flag set from an
        // earlier quad on this thread.
        setDiffuseBypassActive(false);

        int smoothLightingMode = BetaClientOptions.getBetaSmoothLightingMode();
        // ON handles solid cubes, leaves, glass and the custom bed. VANILLA_SOLIDS handles only
        // no-AO blocks and non-opaque materials; every other mode defers to vanilla.
        if (smoothLightingMode != BetaClientOptions.BETA_SMOOTH_LIGHTING_MODE_ON
                && smoothLightingMode != BetaClientOptions.BETA_SMOOTH_LIGHTING_MODE_VANILLA_SOLIDS) {
            return false;
        }

        // Returns false when the static check Minecraft.func_71379_u() fails, leaving the caller's
        // values untouched.
        if (!Minecraft.func_71379_u()) {
            return false;
        }

        if (vertexColorMultiplier == null
                || vertexBrightness == null
                || reader == null
                || state == null
                || pos == null
                || face == null
                || boundsFlags == null) {
            return false;
        }

        // Vertex slots up to 3 are written, so shorter arrays are refused rather than overrun.
        if (vertexColorMultiplier.length < 4 || vertexBrightness.length < 4) {
            return false;
        }

        if (state.func_185901_i() != BlockRenderType.MODEL) {
            return false;
        }

        // In ON mode a solid full cube takes precedence over the leaves/glass/bed bypass; any
        // other state falls back to the caller.
        if (smoothLightingMode == BetaClientOptions.BETA_SMOOTH_LIGHTING_MODE_ON) {
            if (isSolidFullCube(state, reader, pos)) {
                setDiffuseBypassActive(true);
                applyBetaSolidFullCube(vertexColorMultiplier, vertexBrightness, reader, pos, face, boundsFlags);
                return true;
            }

            if (shouldUseNoAoBypass(state)) {
                setDiffuseBypassActive(true);
                applyNonSolidBypass(vertexColorMultiplier, vertexBrightness, reader, state, pos, face, boundsFlags);
                return true;
            }

            return false;
        }

        // Reached only in VANILLA_SOLIDS mode, where solid cubes are left to the caller.
        if (shouldUseTransparentNoAoBypass(state)) {
            setDiffuseBypassActive(true);
            applyNonSolidBypass(vertexColorMultiplier, vertexBrightness, reader, state, pos, face, boundsFlags);
            return true;
        }

        return false;
    }

    /**
     * Returns 1.0, removing directional face shading, while the last applyBetaSmoothLighting call
     * on this thread returned true; the flag stays set until the next call clears it.
     */
    public static float getDiffuseLightingFactor(Direction face) {
        if (Boolean.TRUE.equals(DIFFUSE_BYPASS_ACTIVE.get())) {
            return 1.0F;
        }

        return LightUtil.diffuseLight(face);
    }

    /**
     * Out-of-range levels are clamped, so -3 reads entry 0 (0.05) and 20 reads entry 15 (1.0).
     */
    static float getLegacyBrightness(int lightLevel) {
        return BETA_BRIGHTNESS_TABLE[Math.max(0, Math.min(15, lightLevel))];
    }

    private static void applyNonSolidBypass(
            float[] vertexColorMultiplier,
            int[] vertexBrightness,
            ILightReader reader,
            BlockState state,
            BlockPos pos,
            Direction face,
            BitSet boundsFlags) {
        // One light sample covers the whole face and is written to all four vertices with
        // multiplier 1.0, with no corner averaging.
        BlockPos samplePos = getFaceSamplePos(state, pos, face, boundsFlags);
        int packedLight = WorldRenderer.func_228420_a_(reader, state, samplePos);
        setFlatValues(vertexColorMultiplier, vertexBrightness, FACE_VERTEX_INDICES[face.func_176745_a()], 1.0F, packedLight);
    }

    private static void applyBetaSolidFullCube(
            float[] vertexColorMultiplier,
            int[] vertexBrightness,
            ILightReader reader,
            BlockPos pos,
            Direction face,
            BitSet boundsFlags) {
        // A null state is passed so the bed rule never applies. basePos is the neighbor across the
        // face when boundsFlags bit 0 is set, and the block's own position otherwise.
        BlockPos basePos = getFaceSamplePos(null, pos, face, boundsFlags);
        Direction[] corners = FACE_CORNERS[face.func_176745_a()];

        // Nine samples are taken: the base, its four in-plane neighbors, and the four diagonals
        // formed by one direction from each opposite pair.
        Sample center = sample(reader, basePos);
        Sample side0 = sample(reader, basePos.func_177972_a(corners[0]));
        Sample side1 = sample(reader, basePos.func_177972_a(corners[1]));
        Sample side2 = sample(reader, basePos.func_177972_a(corners[2]));
        Sample side3 = sample(reader, basePos.func_177972_a(corners[3]));
        Sample diag02 = sample(reader, basePos.func_177972_a(corners[0]).func_177972_a(corners[2]));
        Sample diag03 = sample(reader, basePos.func_177972_a(corners[0]).func_177972_a(corners[3]));
        Sample diag12 = sample(reader, basePos.func_177972_a(corners[1]).func_177972_a(corners[2]));
        Sample diag13 = sample(reader, basePos.func_177972_a(corners[1]).func_177972_a(corners[3]));

        int[] vertexIndices = FACE_VERTEX_INDICES[face.func_176745_a()];

        // Each corner blends the two edge neighbors that meet at it, the diagonal between them,
        // and the base sample.
        CornerLight corner0 = getCornerLight(side3, side0, diag03, center);
        CornerLight corner1 = getCornerLight(side2, side0, diag02, center);
        CornerLight corner2 = getCornerLight(side2, side1, diag12, center);
        CornerLight corner3 = getCornerLight(side3, side1, diag13, center);

        // Each corner's packed light is rebuilt from averages over non-solid samples only,
        // separately from its multiplier.
        setVertex(vertexColorMultiplier, vertexBrightness, vertexIndices[0], corner0.colorMultiplier, packLight(corner0.skyLight, corner0.blockLight));
        setVertex(vertexColorMultiplier, vertexBrightness, vertexIndices[1], corner1.colorMultiplier, packLight(corner1.skyLight, corner1.blockLight));
        setVertex(vertexColorMultiplier, vertexBrightness, vertexIndices[2], corner2.colorMultiplier, packLight(corner2.skyLight, corner2.blockLight));
        setVertex(vertexColorMultiplier, vertexBrightness, vertexIndices[3], corner3.colorMultiplier, packLight(corner3.skyLight, corner3.blockLight));
    }

    private static void setFlatValues(float[] vertexColorMultiplier, int[] vertexBrightness, int[] vertexIndices, float colorMultiplier, int packedLight) {
        for (int i = 0; i < 4; i++) {
            setVertex(vertexColorMultiplier, vertexBrightness, vertexIndices[i], colorMultiplier, packedLight);
        }
    }

    private static void setVertex(float[] vertexColorMultiplier, int[] vertexBrightness, int vertexIndex, float colorMultiplier, int packedLight) {
        vertexColorMultiplier[vertexIndex] = colorMultiplier;
        vertexBrightness[vertexIndex] = packedLight;
    }

    private static Sample sample(ILightReader reader, BlockPos pos) {
        BlockState sampleState = reader.func_180495_p(pos);
        // A solid full cube counts as solid only when func_185906_d() is 0; otherwise its light is
        // read like any other position.
        if (isSolidFullCube(sampleState, reader, pos) && sampleState.func_185906_d() == 0) {
            return Sample.SOLID;
        }

        int packedLight = WorldRenderer.func_228420_a_(reader, sampleState, pos);
        return new Sample(unpackSkyLight(packedLight), unpackBlockLight(packedLight), false);
    }

    private static CornerLight getCornerLight(Sample first, Sample second, Sample third, Sample fourth) {
        // Solid samples enter these averages as 0, which darkens corners next to them. For
        // example, 15, solid, solid, 15 averages 7.5, which rounds to 8.
        int sky = averageLightComponent(first.getSkyLight(), second.getSkyLight(), third.getSkyLight(), fourth.getSkyLight());
        int block = averageLightComponent(first.getBlockLight(), second.getBlockLight(), third.getBlockLight(), fourth.getBlockLight());

        // With a solid sample present, a component that some sample carries is raised to at least
        // MIN_LIT_COMPONENT; a component that no sample carries stays 0.
        if (hasSolidSample(first, second, third, fourth)) {
            sky = clampLitComponent(sky, getMaxSky(first, second, third, fourth));
            block = clampLitComponent(block, getMaxBlock(first, second, third, fourth));
        }

        // The stronger of sky and block light picks the curve entry. Continuing the example, 8
        // gives about 0.26, and then the 0.6 floor applies.
        float brightness = getLegacyBrightness(Math.max(sky, block));
        if (hasSolidSample(first, second, third, fourth)) {
            brightness = Math.max(brightness, MIN_BETA_SHADOW_BRIGHTNESS);
        }

        // These averages ignore solid samples, so the same corner gets packed sky (15+15)/2 = 15
        // even though its multiplier came from 8.
        int packedSky = getPackedLightComponent(Sample::getSkyLight, first, second, third, fourth);
        int packedBlock = getPackedLightComponent(Sample::getBlockLight, first, second, third, fourth);
        return new CornerLight(brightness, packedSky, packedBlock);
    }

    private static boolean hasSolidSample(Sample first, Sample second, Sample third, Sample fourth) {
        return first.solid || second.solid || third.solid || fourth.solid;
    }

    private static int averageLightComponent(int first, int second, int third, int fourth) {
        // Float rounding rounds halves up, so a sum of 30 gives 8, not 7.
        return Math.round((first + second + third + fourth) * 0.25F);
    }

    private static int getPackedLightComponent(LightExtractor extractor, Sample first, Sample second, Sample third, Sample fourth) {
        int total = 0;
        int count = 0;

        if (!first.solid) {
            total += extractor.get(first);
            count++;
        }
        if (!second.solid) {
            total += extractor.get(second);
            count++;
        }
        if (!third.solid) {
            total += extractor.get(third);
            count++;
        }
        if (!fourth.solid) {
            total += extractor.get(fourth);
            count++;
        }

        // Reached only when all four samples are solid, which also avoids dividing by zero.
        if (count <= 0) {
            return SOLID_NEIGHBOR_LIGHT;
        }

        // For example, 15, 14, solid, 12 averages 41/3 ≈ 13.67, which rounds to 14.
        return Math.round(total / (float) count);
    }

    private static int clampLitComponent(int averageComponent, int maxComponent) {
        // A zero maximum means no sample carries this kind of light, so the corner stays dark in
        // it; otherwise the result is at least 4, since min(15, 4) is 4.
        if (maxComponent <= 0) {
            return 0;
        }

        return Math.max(averageComponent, Math.min(15, MIN_LIT_COMPONENT));
    }

    private static int getMaxSky(Sample first, Sample second, Sample third, Sample fourth) {
        // SOLID samples hold 0, so they never raise these maxima.
        return Math.max(Math.max(first.skyLight, second.skyLight), Math.max(third.skyLight, fourth.skyLight));
    }

    private static int getMaxBlock(Sample first, Sample second, Sample third, Sample fourth) {
        return Math.max(Math.max(first.blockLight, second.blockLight), Math.max(third.blockLight, fourth.blockLight));
    }

    private static int unpackSkyLight(int packedLight) {
        // Sky light sits in bits 20–23 and block light in bits 4–7 of the packed int; each unpack
        // shifts the relevant byte down and keeps its top nibble.
        return ((packedLight >> 16) & 240) >> 4;
    }

    private static int unpackBlockLight(int packedLight) {
        return (packedLight & 240) >> 4;
    }

    private static int packLight(int skyLight, int blockLight) {
        // Inverse of the unpack helpers, with each value masked to 4 bits first; sky 15 and block
        // 3 pack to 0xF00030.
        return ((skyLight & 15) << 20) | ((blockLight & 15) << 4);
    }

    /**
     * Maps light level i to a brightness using darkness d = 1 − i/15 and value
     * (1−d)/(3d+1)·0.95+0.05. Level 0 gives 0.05, level 7 about 0.22, and level 15 exactly 1.0.
     */
    private static float[] createBetaBrightnessTable() {
        float[] table = new float[16];
        for (int i = 0; i < 16; i++) {
            float darkness = 1.0F - (i / 15.0F);
            table[i] = ((1.0F - darkness) / ((darkness * 3.0F) + 1.0F)) * 0.95F + 0.05F;
        }
        return table;
    }

    private static BlockPos getFaceSamplePos(BlockState state, BlockPos pos, Direction face, BitSet boundsFlags) {
        // Horizontal faces of the custom bed sample the bed's own position regardless of
        // boundsFlags.
        if (isCustomBed(state) && face.func_176740_k().func_176722_c()) {
            return pos;
        }

        return boundsFlags.get(0) ? pos.func_177972_a(face) : pos;
    }

    /**
     * Requires both state predicates and an exact unit-cube shape, so shapes that pass the
     * predicates but are smaller or made of several boxes are still excluded.
     */
    private static boolean isSolidFullCube(BlockState state, ILightReader reader, BlockPos pos) {
        return state.func_200015_d(reader, pos)
                && state.func_215686_e(reader, pos)
                && isFullCubeShape(state, reader, pos);
    }

    private static boolean isFullCubeShape(BlockState state, ILightReader reader, BlockPos pos) {
        VoxelShape shape = state.func_196954_c(reader, pos);
        // Rejects an empty shape and any shape with more than one box, then checks the single box
        // against 0..1 on every axis within SHAPE_EPSILON.
        if (shape.func_197766_b() || shape.func_197756_d().size() != 1) {
            return false;
        }

        AxisAlignedBB box = shape.func_197752_a();
        return isNear(box.field_72340_a, 0.0D)
                && isNear(box.field_72338_b, 0.0D)
                && isNear(box.field_72339_c, 0.0D)
                && isNear(box.field_72336_d, 1.0D)
                && isNear(box.field_72337_e, 1.0D)
                && isNear(box.field_72334_f, 1.0D);
    }

    private static boolean isNear(double value, double expected) {
        return Math.abs(value - expected) <= SHAPE_EPSILON;
    }

    private static boolean shouldUseNoAoBypass(BlockState state) {
        return state.func_177230_c() instanceof LeavesBlock
                || state.func_177230_c() instanceof AbstractGlassBlock
                || isCustomBed(state);
    }

    private static boolean shouldUseTransparentNoAoBypass(BlockState state) {
        // Adds states whose material fails func_76218_k to the leaves, glass and custom bed cases.
        return shouldUseNoAoBypass(state) || !state.func_185904_a().func_76218_k();
    }

    private static boolean isCustomBed(BlockState state) {
        // Tolerates null because applyBetaSolidFullCube passes a null state through
        // getFaceSamplePos.
        return state != null && CUSTOM_BED_ID.equals(state.func_177230_c().getRegistryName());
    }

    private static void setDiffuseBypassActive(boolean active) {
        DIFFUSE_BYPASS_ACTIVE.set(active);
    }

    /**
     * Lets getPackedLightComponent average either light component with one routine, via method
     * references.
     */
    @FunctionalInterface
    private interface LightExtractor {
        int get(Sample sample);
    }

    private static final class Sample {
        /**
         * One shared instance serves every solid sample; its zero light is what pulls the averages
         * down in getCornerLight.
         */
        private static final Sample SOLID = new Sample(SOLID_NEIGHBOR_LIGHT, SOLID_NEIGHBOR_LIGHT, true);

        private final int skyLight;
        private final int blockLight;
        private final boolean solid;

        private Sample(int skyLight, int blockLight, boolean solid) {
            this.skyLight = skyLight;
            this.blockLight = blockLight;
            this.solid = solid;
        }

        private int getSkyLight() {
            return this.skyLight;
        }

        private int getBlockLight() {
            return this.blockLight;
        }
    }

    /**
     * colorMultiplier is the curve brightness after the solid-neighbor adjustments; skyLight and
     * blockLight are the non-solid averages packed into the vertex light.
     */
    private static final class CornerLight {
        private final float colorMultiplier;
        private final int skyLight;
        private final int blockLight;

        private CornerLight(float colorMultiplier, int skyLight, int blockLight) {
            this.colorMultiplier = colorMultiplier;
            this.skyLight = skyLight;
            this.blockLight = blockLight;
        }
    }
}
