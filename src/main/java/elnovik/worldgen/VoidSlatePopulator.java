/*
 * Places clusters of the VoidSlateBlock default state into the host block (Blocks.field_150377_bs)
 * of the chunk being generated, but only in columns the generator samples as mostly hollow region.
 * Each populate call seeds its own Random from the world seed and chunk coordinates and makes a
 * fixed number of attempts. Each attempt picks a column and a host-block height, then builds a
 * deposit as the union of a rotated central ellipsoid and several offset lobes, clipped to the
 * chunk. A position is replaced only if it still holds the host block and its column passes the
 * hollow check. Each call stores its counters and a status per chunk in a bounded, access-ordered
 * map that getDebugInfo reads by block coordinates.
 */
package elnovik.worldgen;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.mcreator.asdf1234.block.VoidSlateBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.WorldGenRegion;

/**
 * Instance state is only the seed and the debug map; everything else for a chunk lives in locals
 * of populate, so calls for different chunks share nothing but that map.
 */
final class VoidSlatePopulator {

    /**
     * Each attempt yields at most one deposit, so this is also the most deposits a chunk can
     * receive.
     */
    static final int VOID_SLATE_ATTEMPTS_PER_CHUNK = 2;
    /**
     * Rolled only after an attempt has found both an eligible column and at least one host block
     * in it.
     */
    private static final double VOID_SLATE_DEPOSIT_CHANCE = 0.46;
    private static final int VOID_SLATE_MIN_LOBE_COUNT = 3;
    private static final int VOID_SLATE_MAX_LOBE_COUNT = 6;
    private static final double VOID_SLATE_CENTRAL_BLOB_MIN_RADIUS = 1.25;
    private static final double VOID_SLATE_CENTRAL_BLOB_MAX_RADIUS = 1.75;
    private static final double VOID_SLATE_LATERAL_SIZE_MULTIPLIER = 1.60;
    private static final double VOID_SLATE_VERTICAL_SIZE_MULTIPLIER = 0.65;
    private static final double VOID_SLATE_LOBE_OFFSET_MIN = 0.65;
    private static final double VOID_SLATE_LOBE_OFFSET_MAX = 2.65;
    /**
     * Together with the maximum this is an inclusive range, because nextInt adds one to the span.
     */
    private static final int VOID_SLATE_MIN_TARGET_BLOCK_COUNT = 12;
    private static final int VOID_SLATE_MAX_TARGET_BLOCK_COUNT = 40;
    private static final double VOID_SLATE_LARGE_DEPOSIT_CHANCE = 0.12;
    /**
     * A large roll scales the target and then raises it to at least the normal maximum: a target
     * of 20 becomes max(40, 30) = 40, while 35 becomes max(40, 53) = 53.
     */
    private static final double VOID_SLATE_LARGE_DEPOSIT_SIZE_MULTIPLIER = 1.50;
    private static final double VOID_SLATE_LOBE_RADIUS_MIN = 0.50;
    private static final double VOID_SLATE_LOBE_RADIUS_MAX = 0.84;
    private static final double VOID_SLATE_SIDE_PROJECTION_CHANCE = 0.18;
    private static final double VOID_SLATE_DIAGONAL_DEPOSIT_CHANCE = 0.14;
    private static final double VOID_SLATE_INTERNAL_INCLUSION_CHANCE = 0.1;
    /**
     * The target count at which volumeScale is exactly 1; smaller targets shrink every radius and
     * offset by the cube root of the ratio.
     */
    private static final double VOID_SLATE_REFERENCE_BLOCK_COUNT = 28.0;
    /**
     * A column must both have hollow as its dominant region and carry at least this hollow weight,
     * so blended borders are excluded.
     */
    private static final double VOID_SLATE_MIN_HOLLOW_WEIGHT = 0.55;
    /**
     * Inclusive bounds for scanning and for clipping ellipsoids; they also size the solidY buffer
     * in populate.
     */
    private static final int MIN_WORLD_Y = 1;
    private static final int MAX_WORLD_Y = 127;
    private static final int DEBUG_CHUNK_CACHE_LIMIT = 4096;

    /**
     * Mixed into the chunk seed so that this stream differs from one built with the same seed and
     * chunk but another salt.
     */
    private static final int VOID_SLATE_SEED_SALT = 0x7E51;

    private final long seed;
    /**
     * With access order set to true, both get and put move an entry to the tail, so eviction drops
     * the least recently used chunk; the synchronized wrapper guards gets as well, since they
     * reorder the map in this mode.
     */
    private final Map<Long, DebugSnapshot> debugByChunk = Collections.synchronizedMap(
            new LinkedHashMap<Long, DebugSnapshot>(256, 0.75F, true) {
                private static final long serialVersionUID = 1L;

                @Override protected boolean removeEldestEntry(Map.Entry<Long, DebugSnapshot> eldest) {
                    // Runs after each insertion, so the map holds at most 4096 entries and the
                    // 4097th insertion evicts the head.
                    return size() > DEBUG_CHUNK_CACHE_LIMIT;
                }
            });

    VoidSlatePopulator(long seed) {
        this.seed = seed;
    }

    /**
     * Writes blocks through the region while reading host blocks and heights from the chunk, and
     * always stores a snapshot for the chunk, even when nothing is placed.
     */
    void populate(WorldGenRegion region, VoidChunkGenerator generator) {
        int chunkX = region.func_201679_a();
        int chunkZ = region.func_201680_b();
        DebugStats stats = new DebugStats();
        // With no registered block the method records zeroed counters and this status and returns
        // before any Random draw or chunk access.
        if (VoidSlateBlock.block == null) {
            debugByChunk.put(chunkKey(chunkX, chunkZ), stats.snapshot("VOID_SLATE_BLOCK_NOT_REGISTERED"));
            return;
        }

        // Converts chunk coordinates to the first block coordinate, for example chunk -2 becomes
        // block -32; deposit positions are clipped to startX..startX+15 and startZ..startZ+15.
        int startX = chunkX << 4;
        int startZ = chunkZ << 4;
        IChunk chunk = region.func_212866_a_(chunkX, chunkZ);
        BlockState slateState = VoidSlateBlock.block.func_176223_P();
        // The same seed and chunk always produce the same sequence, so regenerating a chunk gives
        // identical deposits; reordering or adding any draw below changes every deposit for
        // existing worlds.
        Random random = new Random(mixSeed(seed, chunkX, chunkZ, VOID_SLATE_SEED_SALT));
        // One lazily filled slot per column of this chunk, shared by all attempts, so each column
        // is sampled from the generator at most once per call.
        VoidRegionFramework.RegionSample[] regionCache = new VoidRegionFramework.RegionSample[16 * 16];
        BlockPos.Mutable scanPos = new BlockPos.Mutable();
        // 127 slots, one per y from 1 to 127, so even a column made entirely of the host block
        // fits.
        int[] solidY = new int[MAX_WORLD_Y - MIN_WORLD_Y + 1];

        for (int attempt = 0; attempt < VOID_SLATE_ATTEMPTS_PER_CHUNK; attempt++) {
            stats.attempts++;
            int worldX = startX + random.nextInt(16);
            int worldZ = startZ + random.nextInt(16);
            VoidRegionFramework.RegionSample originRegion = generator.getVoidRegionSample(worldX, worldZ);
            if (!isEligibleHollow(originRegion)) {
                continue;
            }

            // solidY is reused between attempts; only its first solidCount entries are valid for
            // this column.
            int solidCount = collectEndStoneY(chunk, scanPos, solidY, worldX, worldZ);
            if (solidCount == 0) {
                continue;
            }

            stats.originsWithHollowEndStone++;
            if (random.nextDouble() >= VOID_SLATE_DEPOSIT_CHANCE) {
                continue;
            }

            // The deposit centre is a uniformly chosen host-block height, so it lies inside host
            // material rather than in air.
            int originY = solidY[random.nextInt(solidCount)];
            int targetBlockCount = nextInt(
                    random,
                    VOID_SLATE_MIN_TARGET_BLOCK_COUNT,
                    VOID_SLATE_MAX_TARGET_BLOCK_COUNT
            );

            if (random.nextDouble() < VOID_SLATE_LARGE_DEPOSIT_CHANCE) {
                targetBlockCount = Math.max(
                        VOID_SLATE_MAX_TARGET_BLOCK_COUNT,
                        (int) Math.round(targetBlockCount * VOID_SLATE_LARGE_DEPOSIT_SIZE_MULTIPLIER)
                );
            }

            // Adding 0.5 puts the centre in the middle of the origin block, matching the +0.5
            // sample points used by collectRotatedEllipsoid.
            int placed = generateDeposit(
                    region,
                    chunk,
                    generator,
                    slateState,
                    regionCache,
                    random,
                    worldX + 0.5,
                    originY + 0.5,
                    worldZ + 0.5,
                    targetBlockCount,
                    startX,
                    startZ,
                    stats
            );
            if (placed > 0) {
                stats.successfulVeins++;
            }
        }
        // Overwrites any earlier snapshot for this chunk key.
        debugByChunk.put(chunkKey(chunkX, chunkZ), stats.snapshot(getStatus(stats)));
    }

    DebugInfo getDebugInfo(int blockX, int blockZ) {
        // floorDiv keeps negative coordinates in the right chunk: block -1 maps to chunk -1, where
        // plain division would give 0.
        int chunkX = Math.floorDiv(blockX, 16);
        int chunkZ = Math.floorDiv(blockZ, 16);
        DebugSnapshot snapshot = debugByChunk.get(chunkKey(chunkX, chunkZ));
        return new DebugInfo(chunkX, chunkZ, snapshot);
    }

    /**
     * Collects candidate positions into a set first, so overlapping lobes never count or place a
     * block twice, then filters and places them; returns how many blocks were actually replaced.
     */
    private int generateDeposit(WorldGenRegion region,
                                IChunk chunk,
                                VoidChunkGenerator generator,
                                BlockState slateState,
                                VoidRegionFramework.RegionSample[] regionCache,
                                Random random,
                                double originX,
                                double originY,
                                double originZ,
                                int targetBlockCount,
                                int startX,
                                int startZ,
                                DebugStats stats) {
        double yaw = random.nextDouble() * Math.PI * 2.0;
        // Worked values: a target of 12 gives about 0.754, 28 gives 1.0 and 40 gives about 1.126.
        double volumeScale = Math.cbrt(targetBlockCount / VOID_SLATE_REFERENCE_BLOCK_COUNT);
        double centralRadius = randomRange(random, VOID_SLATE_CENTRAL_BLOB_MIN_RADIUS, VOID_SLATE_CENTRAL_BLOB_MAX_RADIUS) * volumeScale;
        // The lateral multiplier widens and the vertical one flattens the shape; for centralRadius
        // 1.5 the long axis is about 2.3 to 2.8 while the vertical axis is about 0.8 to 1.1.
        double centralLongRadius = centralRadius * VOID_SLATE_LATERAL_SIZE_MULTIPLIER * randomRange(random, 0.95, 1.18);
        double centralCrossRadius = centralRadius * VOID_SLATE_LATERAL_SIZE_MULTIPLIER * randomRange(random, 0.78, 1.03);
        double centralVerticalRadius = centralRadius * VOID_SLATE_VERTICAL_SIZE_MULTIPLIER * randomRange(random, 0.85, 1.10);

        Set<BlockPos> depositBlocks = new HashSet<>();
        collectRotatedEllipsoid(depositBlocks, originX, originY, originZ,
                centralLongRadius, centralCrossRadius, centralVerticalRadius, yaw, startX, startZ);

        int lobeCount = nextInt(random, VOID_SLATE_MIN_LOBE_COUNT, VOID_SLATE_MAX_LOBE_COUNT);
        boolean diagonalDeposit = random.nextDouble() < VOID_SLATE_DIAGONAL_DEPOSIT_CHANCE;
        // Diagonal deposits drift vertically; others stay flatter.
        double verticalOffsetRange = (diagonalDeposit ? 1.35 : 0.62) * volumeScale;
        for (int lobe = 0; lobe < lobeCount; lobe++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            boolean sideProjection = random.nextDouble() < VOID_SLATE_SIDE_PROJECTION_CHANCE;
            // Side projections get a slightly larger radius, a longer offset and a looser overlap
            // limit, so they stick out further than ordinary lobes.
            double lobeRadius = centralRadius *
                    randomRange(random, VOID_SLATE_LOBE_RADIUS_MIN, VOID_SLATE_LOBE_RADIUS_MAX) *
                    (sideProjection ? 1.10 : 1.0);
            double offset = randomRange(random, VOID_SLATE_LOBE_OFFSET_MIN, VOID_SLATE_LOBE_OFFSET_MAX) * volumeScale;
            if (sideProjection) {
                offset *= 1.18;
            }
            // Caps the offset so the lobe stays joined to the central blob: with centralRadius 1.5
            // and lobeRadius 1.0 an ordinary lobe can sit at most 2.2 away, which clips the 2.65
            // maximum offset.
            double overlapLimit = (centralRadius + lobeRadius) * (sideProjection ? 0.98 : 0.88);
            offset = Math.min(offset, overlapLimit);
            double lobeCenterX = originX + Math.cos(angle) * offset;
            double lobeCenterY = originY + randomRange(random, -verticalOffsetRange, verticalOffsetRange);
            double lobeCenterZ = originZ + Math.sin(angle) * offset;
            double lobeLongRadius = lobeRadius * VOID_SLATE_LATERAL_SIZE_MULTIPLIER * randomRange(random, 0.78, 1.08);
            double lobeCrossRadius = lobeRadius * VOID_SLATE_LATERAL_SIZE_MULTIPLIER * randomRange(random, 0.68, 0.98);
            double lobeVerticalRadius = lobeRadius * VOID_SLATE_VERTICAL_SIZE_MULTIPLIER * randomRange(random, 0.78, 1.18);
            // Lobes keep roughly the deposit's main direction, turned by at most about 0.95
            // radians either way.
            double lobeYaw = yaw + randomRange(random, -0.95, 0.95);
            collectRotatedEllipsoid(depositBlocks, lobeCenterX, lobeCenterY, lobeCenterZ,
                    lobeLongRadius, lobeCrossRadius, lobeVerticalRadius, lobeYaw, startX, startZ);
        }

        // Removes at most one block near the centre to leave a pocket; if the floored point is not
        // in the set, nothing changes.
        if (depositBlocks.size() >= VOID_SLATE_MIN_TARGET_BLOCK_COUNT && random.nextDouble() < VOID_SLATE_INTERNAL_INCLUSION_CHANCE) {
            int inclusionX = MathHelper.func_76128_c(originX + randomRange(random, -0.55, 0.55));
            int inclusionY = MathHelper.func_76128_c(originY + randomRange(random, -0.35, 0.35));
            int inclusionZ = MathHelper.func_76128_c(originZ + randomRange(random, -0.55, 0.55));
            depositBlocks.remove(new BlockPos(inclusionX, inclusionY, inclusionZ));
        }

        int placed = 0;
        // HashSet iteration order is unspecified, but each position is tested independently, so
        // the count placed does not depend on it.
        for (BlockPos pos : depositBlocks) {
            // Lobes can cover air or other blocks; only host-block positions may be replaced.
            if (chunk.func_180495_p(pos).func_177230_c() != Blocks.field_150377_bs) {
                stats.blocksRejectedNotEndStone++;
                continue;
            }
            // Every position came from collectRotatedEllipsoid clipped to this chunk, which keeps
            // the cache index within 0..255.
            VoidRegionFramework.RegionSample targetRegion = getRegionSample(generator, regionCache,
                    pos.func_177958_n(), pos.func_177952_p(), startX, startZ);
            if (!isEligibleHollow(targetRegion)) {
                stats.blocksRejectedRegion++;
                continue;
            }
            // Passes the block state and flag 2 to the region.
            region.func_180501_a(pos, slateState, 2);
            stats.blocksReplaced++;
            placed++;
        }
        return placed;
    }

    /**
     * Adds every block whose centre lies strictly inside an ellipsoid turned by yaw about the
     * vertical axis, limited to this chunk's columns and the allowed y range.
     */
    private static void collectRotatedEllipsoid(Set<BlockPos> blocks,
                                                double centerX,
                                                double centerY,
                                                double centerZ,
                                                double longRadius,
                                                double crossRadius,
                                                double verticalRadius,
                                                double yaw,
                                                int startX,
                                                int startZ) {
        // The larger horizontal radius bounds the shape at any yaw, so the square box never cuts
        // it off.
        double horizontalBounds = Math.max(longRadius, crossRadius);
        // Clamping to startX..startX+15 and startZ..startZ+15 drops any part of the shape that
        // reaches into a neighbouring chunk.
        int minX = Math.max(startX, MathHelper.func_76128_c(centerX - horizontalBounds));
        int maxX = Math.min(startX + 15, MathHelper.func_76128_c(centerX + horizontalBounds));
        int minY = Math.max(MIN_WORLD_Y, MathHelper.func_76128_c(centerY - verticalRadius));
        int maxY = Math.min(MAX_WORLD_Y, MathHelper.func_76128_c(centerY + verticalRadius));
        int minZ = Math.max(startZ, MathHelper.func_76128_c(centerZ - horizontalBounds));
        int maxZ = Math.min(startZ + 15, MathHelper.func_76128_c(centerZ + horizontalBounds));
        double cosYaw = Math.cos(yaw);
        double sinYaw = Math.sin(yaw);

        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) {
                double deltaX = (x + 0.5) - centerX;
                double deltaZ = (z + 0.5) - centerZ;
                // Rotates the offset into the ellipsoid's own axes and divides by each radius,
                // turning the shape into a unit circle test.
                double localLong = (deltaX * cosYaw + deltaZ * sinYaw) / longRadius;
                double localCross = (-deltaX * sinYaw + deltaZ * cosYaw) / crossRadius;
                double horizontalDistance = localLong * localLong + localCross * localCross;
                // Columns outside the horizontal ellipse are skipped before the y loop, since no
                // height can bring them inside.
                if (horizontalDistance >= 1.0) {
                    continue;
                }
                for (int y = minY; y <= maxY; y++) {
                    double localY = ((y + 0.5) - centerY) / verticalRadius;
                    // The strict comparison excludes points exactly on the surface.
                    if (horizontalDistance + localY * localY < 1.0) {
                        blocks.add(new BlockPos(x, y, z));
                    }
                }
            }
        }
    }

    /**
     * Writes each matching height in ascending order into solidY and returns how many were found;
     * zero means the column has no host block from y 1 to 127.
     */
    private static int collectEndStoneY(IChunk chunk, BlockPos.Mutable pos, int[] solidY, int worldX, int worldZ) {
        int count = 0;
        for (int y = MIN_WORLD_Y; y <= MAX_WORLD_Y; y++) {
            pos.func_181079_c(worldX, y, worldZ);
            if (chunk.func_180495_p(pos).func_177230_c() == Blocks.field_150377_bs) {
                solidY[count++] = y;
            }
        }
        return count;
    }

    private static VoidRegionFramework.RegionSample getRegionSample(VoidChunkGenerator generator,
                                                                    VoidRegionFramework.RegionSample[] cache,
                                                                    int worldX,
                                                                    int worldZ,
                                                                    int startX,
                                                                    int startZ) {
        // Column-major index: local x times 16 plus local z, so local (3, 5) maps to slot 53;
        // callers must pass coordinates inside this chunk.
        int index = (worldX - startX) * 16 + (worldZ - startZ);
        VoidRegionFramework.RegionSample sample = cache[index];
        if (sample == null) {
            sample = generator.getVoidRegionSample(worldX, worldZ);
            cache[index] = sample;
        }
        return sample;
    }

    /**
     * Both conditions are needed: a column whose hollow weight is high but not dominant, or
     * dominant but below 0.55, is rejected.
     */
    private static boolean isEligibleHollow(VoidRegionFramework.RegionSample sample) {
        return sample.weights.dominant() == VoidRegion.HOLLOW
                && sample.weights.hollow >= VOID_SLATE_MIN_HOLLOW_WEIGHT;
    }

    /**
     * Checked in order of how far generation got, so the status names the first stage that
     * produced nothing.
     */
    private static String getStatus(DebugStats stats) {
        if (stats.originsWithHollowEndStone == 0) {
            return "NO_HOLLOW_END_STONE_ORIGIN";
        }
        if (stats.successfulVeins == 0) {
            return "ORIGIN_FOUND_NO_SUCCESSFUL_DEPOSIT";
        }
        return "SUCCESSFUL_DEPOSIT_GENERATION";
    }

    /**
     * Inclusive on both ends: min 3 and max 6 gives 3 plus nextInt(4), so 3 to 6.
     */
    private static int nextInt(Random random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Half-open range: can return min but never max.
     */
    private static double randomRange(Random random, double min, double max) {
        return min + random.nextDouble() * (max - min);
    }

    /**
     * Each int is widened to long before multiplying, so products wrap in 64 bits; the
     * shift-multiply rounds then spread every input bit across the whole result.
     */
    private static long mixSeed(long seed, int chunkX, int chunkZ, int salt) {
        long value = seed;
        value ^= chunkX * 0x9E3779B97F4A7C15L;
        value ^= chunkZ * 0xBF58476D1CE4E5B9L;
        value ^= salt * 0x94D049BB133111EBL;
        value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
        value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
        return value ^ (value >>> 31);
    }

    /**
     * Masking chunkZ stops a negative value from sign-extending into the high half: chunk (-1, 2)
     * becomes 0xFFFFFFFF00000002, and (0, -1) becomes 0x00000000FFFFFFFF.
     */
    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ (chunkZ & 0xffffffffL);
    }

    /**
     * Mutable counters for a single populate call, created fresh each time and never stored
     * directly.
     */
    private static final class DebugStats {
        int attempts;
        int originsWithHollowEndStone;
        int successfulVeins;
        int blocksReplaced;
        int blocksRejectedRegion;
        int blocksRejectedNotEndStone;

        DebugSnapshot snapshot(String status) {
            return new DebugSnapshot(this, status);
        }
    }

    /**
     * Immutable copy of the counters plus a status, taken once per call and kept in the debug map.
     */
    private static final class DebugSnapshot {
        final int attempts;
        final int originsWithHollowEndStone;
        final int successfulVeins;
        final int blocksReplaced;
        final int blocksRejectedRegion;
        final int blocksRejectedNotEndStone;
        final String status;

        DebugSnapshot(DebugStats stats, String status) {
            this.attempts = stats.attempts;
            this.originsWithHollowEndStone = stats.originsWithHollowEndStone;
            this.successfulVeins = stats.successfulVeins;
            this.blocksReplaced = stats.blocksReplaced;
            this.blocksRejectedRegion = stats.blocksRejectedRegion;
            this.blocksRejectedNotEndStone = stats.blocksRejectedNotEndStone;
            this.status = status;
        }
    }

    /**
     * Read-only result for a block query; carries the chunk coordinates even when no stats exist.
     */
    static final class DebugInfo {
        final int chunkX;
        final int chunkZ;
        final boolean hasStats;
        final int attempts;
        final int originsWithHollowEndStone;
        final int successfulVeins;
        final int blocksReplaced;
        final int blocksRejectedRegion;
        final int blocksRejectedNotEndStone;
        final String status;

        DebugInfo(int chunkX, int chunkZ, DebugSnapshot snapshot) {
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
            // A chunk never populated, or evicted from the map, gets false here, zero counters and
            // a status of its own.
            this.hasStats = snapshot != null;
            this.attempts = snapshot == null ? 0 : snapshot.attempts;
            this.originsWithHollowEndStone = snapshot == null ? 0 : snapshot.originsWithHollowEndStone;
            this.successfulVeins = snapshot == null ? 0 : snapshot.successfulVeins;
            this.blocksReplaced = snapshot == null ? 0 : snapshot.blocksReplaced;
            this.blocksRejectedRegion = snapshot == null ? 0 : snapshot.blocksRejectedRegion;
            this.blocksRejectedNotEndStone = snapshot == null ? 0 : snapshot.blocksRejectedNotEndStone;
            this.status = snapshot == null ? "NO_GENERATION_STATS_FOR_CHUNK" : snapshot.status;
        }
    }
}
