/*
 * Decides which chunks may anchor a Sky World temple and searches the terrain near an anchor for
 * the best site. getRelevantAnchors lists anchor chunks around a chunk using the hash in
 * isAttemptChunk. buildIfReady then samples candidate centers and rotations, skips footprints over
 * unavailable chunks and scores the rest through evaluateSite, which checks surface blocks,
 * foundation coverage, support depth, height and obstructions in the build volume. The outcome is
 * a BuildResult carrying the lowest-scoring plan, a failure summary from FailureCounts, or a
 * request to retry later.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.mcreator.asdf1234.block.MarbleBlocks;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;

final class SkyWorldTemplePlanner {

    static final String STRUCTURE_ID = "skyworld_temple_v1";

    /** Central distance required between generated Sky World temples. */
    static final int MIN_TEMPLE_CENTER_DISTANCE_BLOCKS = 1000;

    /** Minimum center distance between a temple and Sky World ruins. */
    static final int MIN_TEMPLE_RUIN_DISTANCE_BLOCKS = 150;

    /** Central clearance from every Sky World arrival position. */
    static final int ARRIVAL_TEMPLE_EXCLUSION_RADIUS_BLOCKS =
            MIN_TEMPLE_CENTER_DISTANCE_BLOCKS;

    private static final long ANCHOR_SEED_SALT = 0xbb67ae8584caa73bL;

    /** One attempted temple anchor per 64 chunks on average. */
    private static final int ANCHOR_CHANCE = 64;

    private static final String WITH_CHEST_TEMPLATE = "skyworld_temple_01_withchest";
    private static final String WITHOUT_CHEST_TEMPLATE = "skyworld_temple_01_withoutchest";

    /**
     * Centers are drawn up to this many blocks either side of the anchor chunk's center on each
     * axis, giving a square 129 blocks wide.
     */
    private static final int SITE_SEARCH_RADIUS_BLOCKS = 64;

    /**
     * Each try tests all four rotations, so up to 192 footprints are evaluated per anchor.
     */
    private static final int SITE_SEARCH_TRIES = 48;
    private static final int MAX_SUPPORT_DEPTH = 16;

    private static final int MAX_REACH_BLOCKS = 112;

    /**
     * Tried in this order for each center; on equal scores the earlier rotation stays, because
     * only a strictly lower score replaces the best plan.
     */
    private static final Rotation[] ROTATIONS = {
        Rotation.NONE,
        Rotation.CLOCKWISE_90,
        Rotation.CLOCKWISE_180,
        Rotation.COUNTERCLOCKWISE_90
    };

    private SkyWorldTemplePlanner() {
    }

    /**
     * Tests every chunk in a square around the given chunk. With reach 112 the half-width is (112
     * + 31) >> 4 = 8 chunks, so 17 by 17 = 289 chunks are hashed. The list is in x, then z order
     * and may be empty.
     */
    static List<int[]> getRelevantAnchors(long worldSeed, int chunkX, int chunkZ) {
        List<int[]> anchors = new ArrayList<>();
        int searchReach = Math.max(1, (MAX_REACH_BLOCKS + 31) >> 4);
        for (int candidateChunkX = chunkX - searchReach;
             candidateChunkX <= chunkX + searchReach; candidateChunkX++) {
            for (int candidateChunkZ = chunkZ - searchReach;
                 candidateChunkZ <= chunkZ + searchReach; candidateChunkZ++) {
                if (isAttemptChunk(worldSeed, candidateChunkX, candidateChunkZ)) {
                    anchors.add(new int[] {candidateChunkX, candidateChunkZ});
                }
            }
        }
        return anchors;
    }

    static int getMaxReachBlocks() {
        return MAX_REACH_BLOCKS;
    }

    /**
     * Mixes seed, salt and coordinates into one 64-bit state; the int coordinates are widened to
     * long before multiplying, so the products do not wrap at 32 bits. The shift, xor and multiply
     * rounds spread all input bits into the low bits that the final mask tests, and the same
     * inputs always give the same answer.
     */
    static boolean isAttemptChunk(long worldSeed, int chunkX, int chunkZ) {
        long state = worldSeed ^ ANCHOR_SEED_SALT;
        state ^= chunkX * 341873128712L;
        state ^= chunkZ * 132897987541L;
        state ^= state >>> 33;
        state *= -49064778989728563L;
        state ^= state >>> 33;
        state *= -4265267296055464877L;
        state ^= state >>> 33;
        // ANCHOR_CHANCE must stay a power of two for this mask: 64 − 1 = 63 keeps the low six
        // bits, and exactly one of their 64 values is zero.
        return (state & (ANCHOR_CHANCE - 1L)) == 0L;
    }

    /**
     * Keeps the site with the strictly lowest evaluateSite score over all tries and rotations. The
     * Random is consumed in a fixed order, template first, then x and z for each try, so
     * reordering those draws changes which sites are tried.
     */
    static BuildResult buildIfReady(IWorld world, int anchorChunkX, int anchorChunkZ) {
        Random random = VillageSpawnSelector.createPlanRandom(
                world.func_72905_C(), STRUCTURE_ID, anchorChunkX, anchorChunkZ);
        String templateName = random.nextInt(3) == 0 ? WITH_CHEST_TEMPLATE : WITHOUT_CHEST_TEMPLATE;
        StructureNbtTemplate template = StructureNbtTemplate.load(templateName);

        SkyWorldTemplePlan bestPlan = null;
        long bestScore = Long.MAX_VALUE;
        boolean sawUnavailableArea = false;
        FailureCounts failureCounts = new FailureCounts();
        for (int attempt = 0; attempt < SITE_SEARCH_TRIES; attempt++) {
            // nextInt(129) gives 0 to 128, and subtracting 64 gives −64 to 64; for anchor chunk 2
            // the center x lies between 40 − 64 = −24 and 104.
            int centerX = (anchorChunkX * 16 + 8)
                    + random.nextInt(SITE_SEARCH_RADIUS_BLOCKS * 2 + 1)
                    - SITE_SEARCH_RADIUS_BLOCKS;
            int centerZ = (anchorChunkZ * 16 + 8)
                    + random.nextInt(SITE_SEARCH_RADIUS_BLOCKS * 2 + 1)
                    - SITE_SEARCH_RADIUS_BLOCKS;
            for (Rotation rotation : ROTATIONS) {
                StructureNbtTemplate.RotatedDimensions dimensions =
                        template.getRotatedDimensions(rotation);
                // Width 15 gives originX = centerX − 7, spanning centerX − 7 to centerX + 7; an
                // even width such as 16 spans centerX − 8 to centerX + 7.
                int originX = centerX - dimensions.width / 2;
                int originZ = centerZ - dimensions.depth / 2;
                VillageBounds footprint = new VillageBounds(originX, originZ,
                        originX + dimensions.width - 1, originZ + dimensions.depth - 1);
                // Such a footprint is skipped before any terrain read; the flag later turns a
                // search with no plan into notReady instead of failed.
                if (!chunksAreAvailable(world, footprint)) {
                    sawUnavailableArea = true;
                    continue;
                }
                SiteResult site = evaluateSite(world, template, rotation,
                        originX, originZ, dimensions.width, dimensions.depth, failureCounts);
                if (site != null && site.score < bestScore) {
                    bestScore = site.score;
                    bestPlan = new SkyWorldTemplePlan(anchorChunkX, anchorChunkZ, templateName,
                            rotation, originX, site.originY, originZ);
                }
            }
        }
        if (bestPlan != null) {
            return BuildResult.ready(bestPlan);
        }
        // A plan found anywhere wins even if other footprints were skipped; failure is reported
        // only when every footprint was evaluated.
        return sawUnavailableArea
                ? BuildResult.notReady()
                : BuildResult.failed(failureCounts.describe());
    }

    /**
     * Each null return records exactly one reason and a scored site records none, so testedSites
     * minus all reason counts equals the number of sites that scored.
     */
    private static SiteResult evaluateSite(IWorld world, StructureNbtTemplate template,
                                           Rotation rotation, int originX, int originZ,
                                           int width, int depth, FailureCounts failureCounts) {
        failureCounts.testedSites++;
        int minSurfaceY = Integer.MAX_VALUE;
        int maxSurfaceY = Integer.MIN_VALUE;
        int foundationColumns = 0;
        long supportVolume = 0L;

        for (int localX = 0; localX < width; localX++) {
            for (int localZ = 0; localZ < depth; localZ++) {
                // Only columns whose lowest solid template block is at layer 0 rest on the ground;
                // other columns are neither measured nor counted.
                if (!isTempleFoundationColumn(template, localX, localZ, rotation)) {
                    continue;
                }
                foundationColumns++;
                int worldX = originX + localX;
                int worldZ = originZ + localZ;
                int surfaceY = getTempleTerrainSurfaceY(world, worldX, worldZ);
                SiteFailure surfaceFailure = getSurfaceFailure(world, worldX, surfaceY, worldZ);
                if (surfaceFailure != null) {
                    failureCounts.record(surfaceFailure);
                    return null;
                }
                minSurfaceY = Math.min(minSurfaceY, surfaceY);
                maxSurfaceY = Math.max(maxSurfaceY, surfaceY);
            }
        }
        // At least a third of the footprint, and never fewer than 16 columns, must be foundation;
        // a 15 by 15 footprint needs 225 / 3 = 75.
        if (foundationColumns < Math.max(16, width * depth / 3)
                || minSurfaceY == Integer.MAX_VALUE) {
            failureCounts.record(SiteFailure.INSUFFICIENT_FOUNDATION);
            return null;
        }

        // The base sits one above the highest surface, so no foundation column is buried. Surfaces
        // from 60 to 70 give origin 71 and deepest support 11, which is within the limit of 16,
        // while a low of 54 gives 17 and fails.
        int originY = maxSurfaceY + 1;
        int deepestSupport = originY - minSurfaceY;
        if (deepestSupport > MAX_SUPPORT_DEPTH) {
            failureCounts.record(SiteFailure.SUPPORT_TOO_DEEP);
            return null;
        }
        if (originY + template.getSizeY() > 256) {
            failureCounts.record(SiteFailure.HEIGHT_LIMIT);
            return null;
        }
        // A second pass re-reads each foundation surface to total the gap under the base; it runs
        // only once the cheaper checks have passed.
        for (int localX = 0; localX < width; localX++) {
            for (int localZ = 0; localZ < depth; localZ++) {
                if (!isTempleFoundationColumn(template, localX, localZ, rotation)) {
                    continue;
                }
                int surfaceY = getTempleTerrainSurfaceY(
                        world, originX + localX, originZ + localZ);
                supportVolume += originY - surfaceY;
            }
        }
        // Every block of the footprint's box from originY through the template height must be
        // replaceable, even where the template itself is empty.
        SiteFailure volumeFailure = findBlockingVolumeFailure(world, template, rotation,
                originX, originY, originZ, width, depth);
        if (volumeFailure != null) {
            failureCounts.record(volumeFailure);
            return null;
        }

        /* Lower scores win: slope weighs far more than support volume. */
        long slope = maxSurfaceY - minSurfaceY;
        // Slope 3 with support volume 150 scores 150 + 600 = 750, so a flat site needing 700
        // blocks of support still beats it.
        return new SiteResult(originY, supportVolume + slope * 200L);
    }

    static boolean isTempleFoundationColumn(StructureNbtTemplate template,
                                            int localX, int localZ, Rotation rotation) {
        return template.getLowestSolidY(localX, localZ, rotation) == 0;
    }

    private static SiteFailure getSurfaceFailure(IWorld world, int x, int y, int z) {
        // Any height outside 0 to 127 counts as missing; −1 is what getTempleTerrainSurfaceY
        // returns after stepping below the bottom.
        if (y < 0 || y >= 128) {
            return SiteFailure.MISSING_SURFACE;
        }
        Block surface = world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
        return isNaturalSkySurfaceBlock(surface) ? null : SiteFailure.UNSUITABLE_SURFACE;
    }

    /**
     * Starts at the SiteFinder surface and steps down past the four blocks of
     * isTempleSurfaceCover, so foundations are measured on what lies beneath them. A column of
     * cover all the way down gives −1.
     */
    static int getTempleTerrainSurfaceY(IWorld world, int x, int z) {
        int y = SiteFinder.getTerrainSurfaceY(world, x, z);
        while (y >= 0) {
            Block block = world.func_180495_p(new BlockPos(x, y, z)).func_177230_c();
            if (!isTempleSurfaceCover(block)) {
                return y;
            }
            y--;
        }
        return y;
    }

    /** Ground blocks a temple foundation may stand on. */
    static boolean isNaturalSkySurfaceBlock(Block block) {
        return block == Blocks.field_196658_i
                || block == Blocks.field_150346_d
                || block == Blocks.field_196660_k
                || block == Blocks.field_196661_l
                || block == Blocks.field_150348_b
                || block == Blocks.field_150354_m
                || block == Blocks.field_150322_A
                || block == Blocks.field_150351_n
                || block == Blocks.field_150435_aG
                || block == Blocks.field_150365_q
                || block == Blocks.field_150366_p
                || block == Blocks.field_150352_o
                || block == Blocks.field_150450_ax
                || block == Blocks.field_150482_ag
                || block == Blocks.field_150369_x
                || block == MarbleBlocks.MARBLE;
    }

    /**
     * These four blocks are also in the replaceable list, so cover that the surface search skips
     * never blocks the volume check.
     */
    private static boolean isTempleSurfaceCover(Block block) {
        return block == Blocks.field_196605_bc
                || block == Blocks.field_196606_bd
                || block == Blocks.field_150338_P
                || block == Blocks.field_150337_Q;
    }

    /**
     * Scans x, then z, then y upward and classifies only the first block that is not replaceable.
     * A block with either tag is TREE_IN_VOLUME, and any other is BLOCKED_VOLUME.
     */
    private static SiteFailure findBlockingVolumeFailure(IWorld world, StructureNbtTemplate template,
                                                         Rotation rotation, int originX, int originY,
                                                         int originZ, int width, int depth) {
        BlockPos.Mutable position = new BlockPos.Mutable();
        for (int localX = 0; localX < width; localX++) {
            for (int localZ = 0; localZ < depth; localZ++) {
                for (int localY = 0; localY < template.getSizeY(); localY++) {
                    position.func_181079_c(originX + localX, originY + localY, originZ + localZ);
                    BlockState state = world.func_180495_p(position);
                    if (isReplaceableVolumeBlock(state)) {
                        continue;
                    }
                    Block block = state.func_177230_c();
                    if (block.func_203417_a(BlockTags.field_200031_h)
                            || block.func_203417_a(BlockTags.field_206952_E)) {
                        return SiteFailure.TREE_IN_VOLUME;
                    }
                    return SiteFailure.BLOCKED_VOLUME;
                }
            }
        }
        return null;
    }

    private static boolean isReplaceableVolumeBlock(BlockState state) {
        Block block = state.func_177230_c();
        if (state.func_196958_f()) {
            return true;
        }
        // Blocks carrying either tag are refused before the list is consulted, while blocks for
        // which func_196958_f holds have already passed, whatever their tags.
        if (block.func_203417_a(BlockTags.field_200031_h)
                || block.func_203417_a(BlockTags.field_206952_E)) {
            return false;
        }
        return block == Blocks.field_150349_c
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
     * floorDiv keeps negative coordinates in the right chunk: x −5 gives chunk −1, where plain
     * division would give 0.
     */
    private static boolean chunksAreAvailable(IWorld world, VillageBounds bounds) {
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

    /**
     * Ready means the search finished, with either a plan or a failure summary. Not ready carries
     * neither and is one shared instance, telling the caller to retry later.
     */
    static final class BuildResult {

        private static final BuildResult NOT_READY =
                new BuildResult(false, null, null);

        private final boolean ready;
        private final SkyWorldTemplePlan plan;
        private final String failureSummary;

        private BuildResult(boolean ready, SkyWorldTemplePlan plan, String failureSummary) {
            this.ready = ready;
            this.plan = plan;
            this.failureSummary = failureSummary;
        }

        static BuildResult ready(SkyWorldTemplePlan plan) {
            return new BuildResult(true, plan, null);
        }

        static BuildResult failed(String failureSummary) {
            return new BuildResult(true, null, failureSummary);
        }

        static BuildResult notReady() {
            return NOT_READY;
        }

        boolean isReady() {
            return this.ready;
        }

        SkyWorldTemplePlan getPlan() {
            return this.plan;
        }

        String getFailureSummary() {
            return this.failureSummary;
        }
    }

    private enum SiteFailure {
        MISSING_SURFACE,
        UNSUITABLE_SURFACE,
        INSUFFICIENT_FOUNDATION,
        SUPPORT_TOO_DEEP,
        HEIGHT_LIMIT,
        TREE_IN_VOLUME,
        BLOCKED_VOLUME
    }

    /**
     * Counts are indexed by SiteFailure ordinal and sized from the enum, but describe names each
     * constant, so a new constant appears in the summary only if it is added there too.
     */
    private static final class FailureCounts {

        final int[] counts = new int[SiteFailure.values().length];
        int testedSites;

        void record(SiteFailure failure) {
            this.counts[failure.ordinal()]++;
        }

        String describe() {
            return "tested=" + this.testedSites
                    + ", missing_surface=" + count(SiteFailure.MISSING_SURFACE)
                    + ", unsuitable_surface=" + count(SiteFailure.UNSUITABLE_SURFACE)
                    + ", insufficient_foundation=" + count(SiteFailure.INSUFFICIENT_FOUNDATION)
                    + ", support_too_deep=" + count(SiteFailure.SUPPORT_TOO_DEEP)
                    + ", height_limit=" + count(SiteFailure.HEIGHT_LIMIT)
                    + ", tree_in_volume=" + count(SiteFailure.TREE_IN_VOLUME)
                    + ", blocked_volume=" + count(SiteFailure.BLOCKED_VOLUME);
        }

        private int count(SiteFailure failure) {
            return this.counts[failure.ordinal()];
        }
    }

    private static final class SiteResult {

        final int originY;
        final long score;

        SiteResult(int originY, long score) {
            this.originY = originY;
            this.score = score;
        }
    }
}
