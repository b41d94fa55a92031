/*
 * Builds a planned sky-world temple into the world in one call once every chunk it covers is
 * loaded. placeEntirePlan first validates: the plan and data exist, the temple is not yet placed,
 * the chunks are loaded, each foundation column has a natural surface below the base, and the
 * structure volume holds only air or a fixed set of replaceable blocks. Only after every check
 * passes does it write blocks, in this order: clear replaceable blocks, fill foundation columns
 * with seeded marble bricks, copy the rotated template with its block entity data, fill chests,
 * and mark the temple placed in SkyWorldTempleData. Each failure returns a PlacementResult with a
 * reason and happens before any block is written.
 */
package beta.worldgen;

import java.util.Random;

import net.mcreator.asdf1234.block.MarbleBlocks;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.tileentity.ChestTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

final class SkyWorldTemplePlacer {
    /**
     * Marker for columns outside the foundation footprint; the clear and fill passes skip them.
     */
    private static final int NO_SURFACE = Integer.MIN_VALUE;
    /**
     * XORed into the world seed so the foundation sequence differs from a Random built on the
     * unsalted seed.
     */
    private static final long FOUNDATION_SEED_SALT = 0x9B05688C2B3E6C1FL;

    private SkyWorldTemplePlacer() {
    }

    /**
     * Checks every chunk touched by the plan bounds. floorDiv rounds toward negative infinity, so
     * a minX of -5 maps to chunk -1 rather than the 0 that integer division would give.
     */
    static boolean canPlaceEntirePlan(IWorld world, SkyWorldTemplePlan plan) {
        VillageBounds bounds = plan.getBounds();
        int minChunkX = Math.floorDiv(bounds.minX, 16);
        int maxChunkX = Math.floorDiv(bounds.maxX, 16);
        int minChunkZ = Math.floorDiv(bounds.minZ, 16);
        int maxChunkZ = Math.floorDiv(bounds.maxZ, 16);

        for (int chunkX = minChunkX; chunkX <= maxChunkX; chunkX++) {
            for (int chunkZ = minChunkZ; chunkZ <= maxChunkZ; chunkZ++) {
                if (!world.func_217354_b(chunkX, chunkZ)) {
                    return false;
                }
            }
        }

        return true;
    }

    static PlacementResult placeEntirePlan(IWorld world, SkyWorldTemplePlan plan, SkyWorldTempleData data) {
        if (plan == null) {
            return PlacementResult.failed("missing plan");
        }
        if (data == null) {
            return PlacementResult.failed("missing temple data");
        }
        // Stops the same temple from being built twice; the anchor is marked only after a full
        // build below.
        if (data.isPlaced(plan.anchorChunkX, plan.anchorChunkZ)) {
            return PlacementResult.failed("temple was already placed");
        }
        if (!canPlaceEntirePlan(world, plan)) {
            return PlacementResult.failed("one or more structure chunks are not loaded");
        }

        // Width and depth come from the rotated dimensions, so the local indices below are
        // world-aligned and match the rotation passed to the column test.
        StructureNbtTemplate template = StructureNbtTemplate.load(plan.templateName);
        StructureNbtTemplate.RotatedDimensions dims = template.getRotatedDimensions(plan.rotation);
        FoundationResult foundation = collectFoundationSurfaces(world, plan, template, dims.width, dims.depth);
        if (!foundation.isValid()) {
            return PlacementResult.failed(foundation.failureReason);
        }

        // The volume check runs after the surface check, and both finish before any block is
        // written.
        String blockingReason = findBlockingVolumeReason(world, plan, template, dims.width, dims.depth);
        if (blockingReason != null) {
            return PlacementResult.failed(blockingReason);
        }

        clearReplaceableVegetation(world, plan, template, foundation.surfaces, dims.width, dims.depth);
        placeFoundation(world, plan, template, foundation.surfaces, dims.width, dims.depth);
        placeTemplate(world, plan, template);
        // Chests are filled after placeTemplate, since their block entities exist only once the
        // blocks are set.
        fillTempleChests(world, plan, template);
        // Marking last means a plan is recorded as placed only after every write step has run.
        data.markPlaced(plan.anchorChunkX, plan.anchorChunkZ);
        return PlacementResult.success();
    }

    /**
     * Records the surface height of each foundation column in rotated local space, with NO_SURFACE
     * for every other column. It fails at the first column whose surface lies outside 0..127, at
     * or above the temple base, or on a block that is not a natural sky surface; the reason names
     * that column's world coordinates.
     */
    private static FoundationResult collectFoundationSurfaces(IWorld world, SkyWorldTemplePlan plan,
            StructureNbtTemplate template, int width, int depth) {
        int[][] surfaces = new int[width][depth];
        for (int localX = 0; localX < width; localX++) {
            for (int localZ = 0; localZ < depth; localZ++) {
                surfaces[localX][localZ] = NO_SURFACE;
                if (!SkyWorldTemplePlanner.isTempleFoundationColumn(template, localX, localZ, plan.rotation)) {
                    continue;
                }

                int worldX = plan.originX + localX;
                int worldZ = plan.originZ + localZ;
                int surfaceY = SkyWorldTemplePlanner.getTempleTerrainSurfaceY(world, worldX, worldZ);
                if (surfaceY < 0 || surfaceY >= 128) {
                    return FoundationResult.failed("missing terrain surface at x=" + worldX + ", z=" + worldZ
                            + " (surfaceY=" + surfaceY + ")");
                }
                // The foundation fills from the surface up to originY - 1, so a surface at or
                // above the base leaves no room for it.
                if (surfaceY >= plan.originY) {
                    return FoundationResult.failed("terrain reached the temple base at x=" + worldX
                            + ", y=" + surfaceY + ", z=" + worldZ);
                }

                Block surfaceBlock = world.func_180495_p(new BlockPos(worldX, surfaceY, worldZ)).func_177230_c();
                if (!SkyWorldTemplePlanner.isNaturalSkySurfaceBlock(surfaceBlock)) {
                    return FoundationResult.failed("unsuitable surface block " + surfaceBlock.getRegistryName()
                            + " at x=" + worldX + ", y=" + surfaceY + ", z=" + worldZ);
                }

                surfaces[localX][localZ] = surfaceY;
            }
        }
        return FoundationResult.valid(surfaces);
    }

    /**
     * Scans the full width by depth by height box above the origin and returns a message for the
     * first block that is not replaceable, or null when the box is clear. Height comes from the
     * template size directly, since the rotation does not change it.
     */
    private static String findBlockingVolumeReason(IWorld world, SkyWorldTemplePlan plan,
            StructureNbtTemplate template, int width, int depth) {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int localX = 0; localX < width; localX++) {
            for (int localZ = 0; localZ < depth; localZ++) {
                for (int localY = 0; localY < template.getSizeY(); localY++) {
                    pos.func_181079_c(plan.originX + localX, plan.originY + localY, plan.originZ + localZ);
                    BlockState state = world.func_180495_p(pos);
                    if (!isReplaceableVolumeBlock(state)) {
                        return "blocked structure volume by " + state.func_177230_c().getRegistryName()
                                + " at x=" + pos.func_177958_n() + ", y=" + pos.func_177956_o()
                                + ", z=" + pos.func_177952_p();
                    }
                }
            }
        }
        return null;
    }

    /**
     * Removes replaceable non-air blocks in two passes: first the gap between each foundation
     * column's surface and the base, then the whole structure box. These removals use flag 18,
     * which is 2 | 16, while the other writes in this class use 2.
     */
    private static void clearReplaceableVegetation(IWorld world, SkyWorldTemplePlan plan,
            StructureNbtTemplate template, int[][] surfaces, int width, int depth) {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int localX = 0; localX < width; localX++) {
            for (int localZ = 0; localZ < depth; localZ++) {
                if (!SkyWorldTemplePlanner.isTempleFoundationColumn(template, localX, localZ, plan.rotation)) {
                    continue;
                }

                int surfaceY = surfaces[localX][localZ];
                if (surfaceY == NO_SURFACE) {
                    continue;
                }

                // Starts one block above the surface, so the surface block itself is left for the
                // foundation pass.
                for (int y = surfaceY + 1; y < plan.originY; y++) {
                    pos.func_181079_c(plan.originX + localX, y, plan.originZ + localZ);
                    clearReplaceableVegetationBlock(world, pos);
                }
            }
        }

        for (int localX = 0; localX < width; localX++) {
            for (int localZ = 0; localZ < depth; localZ++) {
                for (int localY = 0; localY < template.getSizeY(); localY++) {
                    pos.func_181079_c(plan.originX + localX, plan.originY + localY, plan.originZ + localZ);
                    clearReplaceableVegetationBlock(world, pos);
                }
            }
        }
    }

    /**
     * Air is skipped to avoid needless writes; only blocks accepted by isReplaceableVolumeBlock
     * are replaced with air.
     */
    private static void clearReplaceableVegetationBlock(IWorld world, BlockPos pos) {
        BlockState state = world.func_180495_p(pos);
        if (!state.func_196958_f() && isReplaceableVolumeBlock(state)) {
            world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 18);
        }
    }

    /**
     * Fills each foundation column from its surface block up to one block below the base. The
     * random source is seeded from the world seed and the temple, so the same temple always gets
     * the same brick pattern; draws follow column order, so changing the loop order or bounds
     * changes the pattern.
     */
    private static void placeFoundation(IWorld world, SkyWorldTemplePlan plan, StructureNbtTemplate template,
            int[][] surfaces, int width, int depth) {
        Random random = createFoundationRandom(world.func_72905_C(), plan);
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int localX = 0; localX < width; localX++) {
            for (int localZ = 0; localZ < depth; localZ++) {
                if (!SkyWorldTemplePlanner.isTempleFoundationColumn(template, localX, localZ, plan.rotation)) {
                    continue;
                }

                int surfaceY = surfaces[localX][localZ];
                if (surfaceY == NO_SURFACE) {
                    continue;
                }

                int worldX = plan.originX + localX;
                int worldZ = plan.originZ + localZ;
                // Includes surfaceY, so the natural surface block is also replaced with brick; a
                // surface at 60 with a base at 64 gives four blocks, 60 through 63.
                for (int y = surfaceY; y < plan.originY; y++) {
                    pos.func_181079_c(worldX, y, worldZ);
                    world.func_180501_a(pos, chooseFoundationState(random), 2);
                }
            }
        }
    }

    /**
     * Rolls 0..99: 0-54 gives plain bricks (55%), 55-79 mossy bricks (25%) and 80-99 cracked
     * bricks (20%).
     */
    private static BlockState chooseFoundationState(Random random) {
        int roll = random.nextInt(100);
        if (roll < 55) {
            return MarbleBlocks.MARBLE_BRICKS.func_176223_P();
        }
        if (roll < 80) {
            return MarbleBlocks.MOSSY_MARBLE_BRICKS.func_176223_P();
        }
        return MarbleBlocks.CRACKED_MARBLE_BRICKS.func_176223_P();
    }

    /**
     * Copies each template block to its rotated position. Air entries only clear existing
     * replaceable blocks; other states are rotated with the plan, set, and then given any stored
     * block entity data.
     */
    private static void placeTemplate(IWorld world, SkyWorldTemplePlan plan, StructureNbtTemplate template) {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (StructureNbtTemplate.TemplateBlock block : template.getBlocks()) {
            int[] rotated = template.rotateXZ(block.x, block.z, plan.rotation);
            pos.func_181079_c(plan.originX + rotated[0], plan.originY + block.y, plan.originZ + rotated[1]);

            if (block.state.func_196958_f()) {
                BlockState current = world.func_180495_p(pos);
                if (!current.func_196958_f() && isReplaceableVolumeBlock(current)) {
                    world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 2);
                }
                continue;
            }

            world.func_180501_a(pos, block.state.func_185907_a(plan.rotation), 2);
            // The mutable position is reused on the next iteration, so an immutable copy is passed
            // instead.
            applyBlockEntityData(world, pos.func_185334_h(), block.nbt);
        }
    }

    /**
     * Loads the template's block entity data into the block entity just created at pos, when both
     * exist. The data is copied and its x, y and z are replaced with the world position, so the
     * template's own entry is not changed; the block entity is then marked as changed.
     */
    private static void applyBlockEntityData(IWorld world, BlockPos pos, CompoundNBT sourceNbt) {
        if (sourceNbt == null) {
            return;
        }

        TileEntity tileEntity = world.func_175625_s(pos);
        if (tileEntity == null) {
            return;
        }

        CompoundNBT worldNbt = sourceNbt.func_74737_b();
        worldNbt.func_74768_a("x", pos.func_177958_n());
        worldNbt.func_74768_a("y", pos.func_177956_o());
        worldNbt.func_74768_a("z", pos.func_177952_p());
        tileEntity.func_145839_a(worldNbt);
        tileEntity.func_70296_d();
    }

    /**
     * Each chest is found at the same rotated position used when it was placed. It is filled from
     * the world seed, the plan and the packed position, and skipped if the block entity there is
     * not a chest.
     */
    private static void fillTempleChests(IWorld world, SkyWorldTemplePlan plan, StructureNbtTemplate template) {
        for (StructureNbtTemplate.TemplateBlock block : template.getBlocks()) {
            if (block.state.func_177230_c() != Blocks.field_150486_ae) {
                continue;
            }

            int[] rotated = template.rotateXZ(block.x, block.z, plan.rotation);
            BlockPos pos = new BlockPos(plan.originX + rotated[0], plan.originY + block.y, plan.originZ + rotated[1]);
            TileEntity tileEntity = world.func_175625_s(pos);
            if (!(tileEntity instanceof ChestTileEntity)) {
                continue;
            }

            SkyWorldTempleChestLoot.fill((ChestTileEntity) tileEntity, world.func_72905_C(), plan,
                    pos.func_218275_a());
        }
    }

    /**
     * Air or one of a fixed set of blocks. This one test decides what blocks the volume, what gets
     * cleared and what template air may overwrite, so editing it changes all three.
     */
    private static boolean isReplaceableVolumeBlock(BlockState state) {
        Block block = state.func_177230_c();
        return state.func_196958_f()
                || block == Blocks.field_150349_c
                || block == Blocks.field_196804_gh
                || block == Blocks.field_196554_aH
                || block == Blocks.field_196805_gi
                || block == Blocks.field_196605_bc
                || block == Blocks.field_196606_bd
                || block == Blocks.field_150338_P
                || block == Blocks.field_150337_Q
                || block == Blocks.field_150433_aE;
    }

    /**
     * Combines the world seed, the salt, the anchor chunk and the base height with XOR; equal
     * inputs always give the same sequence, and a different base height at the same anchor gives a
     * different one.
     */
    private static Random createFoundationRandom(long worldSeed, SkyWorldTemplePlan plan) {
        long seed = worldSeed ^ FOUNDATION_SEED_SALT;
        seed ^= (long) plan.anchorChunkX * 341873128712L;
        seed ^= (long) plan.anchorChunkZ * 132897987541L;
        seed ^= (long) plan.originY * 42317861L;
        return new Random(seed);
    }

    /**
     * Outcome of placeEntirePlan; failureReason is null on success and set on failure.
     */
    static final class PlacementResult {
        private final boolean successful;
        private final String failureReason;

        private PlacementResult(boolean successful, String failureReason) {
            this.successful = successful;
            this.failureReason = failureReason;
        }

        static PlacementResult success() {
            return new PlacementResult(true, null);
        }

        static PlacementResult failed(String failureReason) {
            return new PlacementResult(false, failureReason);
        }

        boolean isSuccessful() {
            return this.successful;
        }

        String getFailureReason() {
            return this.failureReason;
        }
    }

    /**
     * Holds either the surface array or a failure reason; isValid tests the array, which failed
     * instances leave null.
     */
    private static final class FoundationResult {
        final int[][] surfaces;
        final String failureReason;

        private FoundationResult(int[][] surfaces, String failureReason) {
            this.surfaces = surfaces;
            this.failureReason = failureReason;
        }

        static FoundationResult valid(int[][] surfaces) {
            return new FoundationResult(surfaces, null);
        }

        static FoundationResult failed(String failureReason) {
            return new FoundationResult(null, failureReason);
        }

        boolean isValid() {
            return this.surfaces != null;
        }
    }
}
