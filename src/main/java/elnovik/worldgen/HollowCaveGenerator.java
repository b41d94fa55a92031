/*
 * Carves tunnels and chambers out of end stone in one chunk by replaying every nearby cave origin
 * that could reach it, and records counters that explain the outcome. carveChunk seeds a Random
 * for each nearby origin chunk from the world seed and that chunk's coordinates, so every target
 * chunk regenerates the same origins and paths and only carves the part inside its own bounds.
 * generateFromOriginChunk filters origins through terrain samples from VoidChunkGenerator,
 * carveTunnel walks each path and splits branches, and carveEllipsoid replaces the blocks that
 * pass per-column checks. Counters gathered in a ChunkDebugStats are frozen into a snapshot kept
 * in a bounded cache, which getDebugInfo later pairs with a fresh terrain sample.
 */
package elnovik.worldgen;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.chunk.IChunk;

/**
 * Holds only the seeds and the debug cache; all carving state lives in locals and in the
 * ChunkDebugStats passed down the calls, so one instance serves every chunk it is asked to carve.
 */
final class HollowCaveGenerator {
    /**
     * Origins are searched this many chunks out on each side of the target, so each carveChunk
     * call examines 17 by 17 = 289 origin chunks.
     */
    private static final int HOLLOW_ORIGIN_CHUNK_RANGE = 8;
    private static final double HOLLOW_ORIGIN_CHUNK_CHANCE = 0.10D;
    private static final int HOLLOW_MIN_ORIGINS_PER_CHUNK = 1;
    private static final int HOLLOW_MAX_ORIGINS_PER_CHUNK = 3;
    private static final int HOLLOW_MIN_TUNNELS_PER_ORIGIN = 1;
    private static final int HOLLOW_MAX_TUNNELS_PER_ORIGIN = 3;
    /**
     * Each accepted origin first draws against this chance for one chamber, then always starts one
     * to three tunnels.
     */
    private static final double HOLLOW_CHAMBER_CHANCE = 0.25D;
    /**
     * Drawn once per top-level tunnel; branches themselves are never allowed to split again.
     */
    private static final double HOLLOW_BRANCH_CHANCE = 0.65D;
    /**
     * Used twice: once for the origin's own column and again for every carved block's column, so a
     * tunnel cannot cut into a neighbouring non-hollow region.
     */
    private static final double HOLLOW_MIN_REGION_WEIGHT = 0.55D;
    private static final double HOLLOW_MIN_NORMAL_MASK = 0.18D;
    private static final double HOLLOW_MIN_MACRO_MASK = 0.08D;
    /**
     * With the 3-block margin taken off the top and bottom, a thickness of at least 14 leaves a
     * band of at least 8 blocks for the origin Y.
     */
    private static final double HOLLOW_MIN_ORIGIN_THICKNESS = 14.0D;
    private static final double HOLLOW_ORIGIN_VERTICAL_MARGIN = 3.0D;
    /**
     * Fraction of the band height used as the maximum offset from its middle, e.g. a 14-block band
     * allows up to 3.92 blocks either way.
     */
    private static final double HOLLOW_ORIGIN_VERTICAL_JITTER = 0.28D;
    private static final double HOLLOW_MAX_GATEWAY_MASK = 0.001D;
    /**
     * The three multipliers are 1.0, so they leave frequency, radius and length unchanged.
     */
    private static final double DEBUG_ORIGIN_FREQUENCY_MULTIPLIER = 1.0D;
    private static final double DEBUG_TUNNEL_RADIUS_MULTIPLIER = 1.0D;
    private static final double DEBUG_TUNNEL_LENGTH_MULTIPLIER = 1.0D;
    /**
     * Maximum number of chunk snapshots kept before the least recently accessed one is dropped.
     */
    private static final int DEBUG_CHUNK_CACHE_LIMIT = 4096;
    /**
     * Vertical carving bounds; the block loop in carveEllipsoid runs from maxY down to minY + 1,
     * so Y = 1 itself is never carved.
     */
    private static final int MIN_WORLD_Y = 1;
    private static final int MAX_WORLD_Y = 127;

    private final long worldSeed;
    /**
     * xSeed and zSeed are the first two nextLong values of a Random seeded with the world seed, so
     * they are fixed for a given world.
     */
    private final long xSeed;
    private final long zSeed;
    /**
     * Keyed by chunkKey; the third constructor argument true makes iteration follow access order,
     * so both put and get mark an entry as recent.
     */
    private final Map<Long, ChunkDebugSnapshot> debugByChunk = Collections.synchronizedMap(
        new LinkedHashMap<Long, ChunkDebugSnapshot>(256, 0.75F, true) {
            private static final long serialVersionUID = 1L;

            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, ChunkDebugSnapshot> eldest) {
                // Runs after each put, dropping the least recently accessed snapshot once the map
                // holds more than 4096 entries.
                return size() > DEBUG_CHUNK_CACHE_LIMIT;
            }
        }
    );

    HollowCaveGenerator(long worldSeed) {
        this.worldSeed = worldSeed;
        Random seedRandom = new Random(worldSeed);
        this.xSeed = seedRandom.nextLong();
        this.zSeed = seedRandom.nextLong();
    }

    /**
     * Carving a chunk twice replays the same deterministic origins, and the new snapshot replaces
     * the old one under the same key.
     */
    void carveChunk(IChunk chunk, int chunkX, int chunkZ, VoidChunkGenerator generator) {
        ChunkDebugStats stats = new ChunkDebugStats(chunkX, chunkZ);
        for (int originChunkX = chunkX - HOLLOW_ORIGIN_CHUNK_RANGE; originChunkX <= chunkX + HOLLOW_ORIGIN_CHUNK_RANGE; originChunkX++) {
            for (int originChunkZ = chunkZ - HOLLOW_ORIGIN_CHUNK_RANGE; originChunkZ <= chunkZ + HOLLOW_ORIGIN_CHUNK_RANGE; originChunkZ++) {
                stats.originChunksExamined++;
                // Mixes both origin chunk coordinates with per-world multipliers and a fixed
                // constant, so the value depends only on the world and the origin chunk, never on
                // the target chunk being carved.
                long localSeed = (long)originChunkX * this.xSeed ^ (long)originChunkZ * this.zSeed ^ this.worldSeed ^ 0x48C0A7E1D2B39F65L;
                // A fresh Random per origin chunk means neighbouring target chunks see identical
                // origins and tunnel paths and their carved pieces line up at chunk borders.
                this.generateFromOriginChunk(chunk, chunkX, chunkZ, originChunkX, originChunkZ, new Random(localSeed), localSeed, generator, stats);
            }
        }
        this.debugByChunk.put(chunkKey(chunkX, chunkZ), stats.snapshot());
    }

    /**
     * Stats exist only for chunks carved since the snapshot was last evicted; otherwise
     * CaveDebugInfo receives null and reports zeros.
     */
    CaveDebugInfo getDebugInfo(VoidChunkGenerator generator, int blockX, int blockY, int blockZ) {
        // floorDiv keeps negative coordinates in the right chunk: block -1 maps to chunk -1, while
        // plain division would give 0.
        int chunkX = Math.floorDiv(blockX, 16);
        int chunkZ = Math.floorDiv(blockZ, 16);
        ChunkDebugSnapshot snapshot = this.debugByChunk.get(chunkKey(chunkX, chunkZ));
        VoidChunkGenerator.HollowCaveTerrainSample local = generator.getHollowCaveTerrainSample(blockX, blockZ);
        return new CaveDebugInfo(chunkX, chunkZ, local.dominantRegion, local.hollowWeight, snapshot);
    }

    /**
     * The order and number of draws from random must stay the same for every target chunk, which
     * is why the chamber and each tunnel get their own Random seeded from one nextLong draw
     * instead of sharing this one.
     */
    private void generateFromOriginChunk(IChunk targetChunk, int targetChunkX, int targetChunkZ, int originChunkX, int originChunkZ, Random random, long originChunkSeed, VoidChunkGenerator generator, ChunkDebugStats stats) {
        double activationChance = MathHelper.func_151237_a(HOLLOW_ORIGIN_CHUNK_CHANCE, 0.0D, 1.0D);
        // An inactive origin chunk consumes a single draw and contributes nothing.
        if (random.nextDouble() >= activationChance) {
            return;
        }
        stats.activeOriginChunks++;

        // One to three origin attempts, both bounds inclusive.
        int originCount = nextInt(random, HOLLOW_MIN_ORIGINS_PER_CHUNK, HOLLOW_MAX_ORIGINS_PER_CHUNK);
        for (int originIndex = 0; originIndex < originCount; originIndex++) {
            stats.originAttempts++;
            // Origins sit at block centres, picked uniformly inside the origin chunk.
            double originX = (double)(originChunkX * 16 + random.nextInt(16)) + 0.5D;
            double originZ = (double)(originChunkZ * 16 + random.nextInt(16)) + 0.5D;
            VoidChunkGenerator.HollowCaveTerrainSample sample = generator.getHollowCaveTerrainSample(originX, originZ);

            // Rejected origins still consumed their two position draws, keeping later draws
            // aligned across target chunks.
            if (sample.dominantRegion != VoidRegion.HOLLOW
                || sample.hollowWeight < HOLLOW_MIN_REGION_WEIGHT) {
                stats.originsRejectedRegion++;
                continue;
            }
            // The gateway mask must be essentially zero, at least one of the normal or macro masks
            // must be strong enough, and the island must be thick enough.
            if (sample.gatewayMask > HOLLOW_MAX_GATEWAY_MASK
                || (sample.normalMask < HOLLOW_MIN_NORMAL_MASK && sample.macroMask < HOLLOW_MIN_MACRO_MASK)
                || sample.thickness < HOLLOW_MIN_ORIGIN_THICKNESS) {
                stats.originsRejectedNoIsland++;
                continue;
            }

            // The band runs from 3 blocks under the surface to 3 blocks above the island's bottom
            // (surfaceY minus thickness).
            double upperY = sample.surfaceY - HOLLOW_ORIGIN_VERTICAL_MARGIN;
            double lowerY = sample.surfaceY - sample.thickness + HOLLOW_ORIGIN_VERTICAL_MARGIN;
            if (upperY <= lowerY) {
                stats.originsRejectedNoIsland++;
                continue;
            }

            // Example: surfaceY 60 and thickness 20 give upper 57, lower 43, middle 50 and
            // jitterRange 14 * 0.28 = 3.92, so originY falls between 46.08 and 53.92 before the
            // bounds passed to func_151237_a.
            double middleY = (upperY + lowerY) * 0.5D;
            double jitterRange = (upperY - lowerY) * HOLLOW_ORIGIN_VERTICAL_JITTER;
            double originY = MathHelper.func_151237_a(
                middleY + ((random.nextDouble() - 0.5D) * 2.0D * jitterRange),
                lowerY,
                upperY
            );
            stats.acceptedOrigins++;
            // Keeps only the accepted origin closest to the target chunk's centre, for the debug
            // report.
            stats.recordAcceptedOrigin(originChunkX, originChunkZ, originChunkSeed, originX, originY, originZ, targetChunkX, targetChunkZ);

            // A chamber is a carveTunnel call with branch index -1, zero yaw and pitch and half
            // vertical scale, which carves one flattened blob at the origin.
            if (random.nextDouble() < HOLLOW_CHAMBER_CHANCE) {
                stats.chambersStarted++;
                // Chamber width lies between 1 and 7.
                float chamberWidth = (1.0F + random.nextFloat() * 6.0F) * (float)DEBUG_TUNNEL_RADIUS_MULTIPLIER;
                carveTunnel(targetChunk, targetChunkX, targetChunkZ, originX, originY, originZ, chamberWidth, 0.0F, 0.0F, -1, -1, 0.5D, false, new Random(random.nextLong()), generator, stats);
            }

            int tunnelCount = nextInt(random, HOLLOW_MIN_TUNNELS_PER_ORIGIN, HOLLOW_MAX_TUNNELS_PER_ORIGIN);
            for (int tunnel = 0; tunnel < tunnelCount; tunnel++) {
                stats.tunnelsStarted++;
                // Yaw covers a full turn; pitch stays within plus or minus 0.125, so tunnels start
                // nearly level.
                float yaw = random.nextFloat() * ((float)Math.PI * 2.0F);
                float pitch = (random.nextFloat() - 0.5F) * 0.25F;
                // Base width is between 0 and 3; one tunnel in ten is widened by a factor between
                // 1 and 4.
                float width = random.nextFloat() * 2.0F + random.nextFloat();
                if (random.nextInt(10) == 0) {
                    width *= random.nextFloat() * random.nextFloat() * 3.0F + 1.0F;
                }
                width *= (float)DEBUG_TUNNEL_RADIUS_MULTIPLIER;
                boolean allowBranch = random.nextDouble() < HOLLOW_BRANCH_CHANCE;
                // Passing 0 for both branch index and count makes carveTunnel pick its own length.
                carveTunnel(targetChunk, targetChunkX, targetChunkZ, originX, originY, originZ, width, yaw, pitch, 0, 0, 1.0D, allowBranch, new Random(random.nextLong()), generator, stats);
            }
        }
    }

    /**
     * Walks a path one step per branch index, carving an ellipsoid at most steps, and recurses
     * once into two side branches; a call ends early once the path can no longer reach the target
     * chunk.
     */
    private void carveTunnel(IChunk chunk, int chunkX, int chunkZ, double x, double y, double z, float width, float yaw, float pitch, int branchIndex, int branchCount, double verticalScale, boolean allowBranch, Random random, VoidChunkGenerator generator, ChunkDebugStats stats) {
        double chunkCenterX = (double)(chunkX * 16 + 8);
        double chunkCenterZ = (double)(chunkZ * 16 + 8);
        float yawChange = 0.0F;
        float pitchChange = 0.0F;
        // Only top-level tunnels and chambers draw a length; branches inherit the parent's count
        // so they end at the same index.
        if (branchCount <= 0) {
            int range = 112;
            // betaLength is 112 minus a value from 0 to 27, so between 85 and 112 steps.
            int betaLength = range - random.nextInt(range / 4);
            branchCount = Math.max(8, MathHelper.func_76128_c((double)betaLength * DEBUG_TUNNEL_LENGTH_MULTIPLIER));
        }

        boolean chamber = false;
        // A chamber starts halfway along its length, where the sine profile below gives it close
        // to its full width.
        if (branchIndex == -1) {
            branchIndex = branchCount / 2;
            chamber = true;
        }

        // Example: with 100 steps the split happens at an index from 25 to 74; the max(1, ...)
        // keeps nextInt's bound positive for very short counts.
        int splitAt = random.nextInt(Math.max(1, branchCount / 2)) + branchCount / 4;
        // One tunnel in six keeps more of its pitch each step (0.92 instead of 0.7), producing
        // steeper runs.
        boolean steeper = random.nextInt(6) == 0;

        for (; branchIndex < branchCount; branchIndex++) {
            // The horizontal radius follows a sine over the whole length: about 1.5 at both ends
            // and 1.5 + width near the middle.
            double radiusXZ = 1.5D + Math.sin(branchIndex * Math.PI / branchCount) * width;
            double radiusY = radiusXZ * verticalScale;
            double cosPitch = MathHelper.func_76134_b(pitch);
            x += MathHelper.func_76134_b(yaw) * cosPitch;
            y += MathHelper.func_76126_a(pitch);
            z += MathHelper.func_76126_a(yaw) * cosPitch;
            // Pitch decays toward level each step while the change terms add a slowly varying
            // random drift to pitch and yaw.
            pitch *= steeper ? 0.92F : 0.7F;
            pitch += pitchChange * 0.1F;
            yaw += yawChange * 0.1F;
            pitchChange *= 0.9F;
            yawChange *= 0.75F;
            pitchChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
            yawChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4.0F;

            // Splitting needs a top-level tunnel that drew the branch chance and a width above 1;
            // the random draws above happen on every step, so the split point is reached
            // identically in every target chunk.
            if (allowBranch && !chamber && branchIndex == splitAt && width > 1.0F) {
                stats.tunnelsStarted += 2;
                // Each branch turns a quarter turn left or right, keeps a third of the pitch, has
                // width 0.5 to 1.0 and continues from the current index.
                carveTunnel(chunk, chunkX, chunkZ, x, y, z, random.nextFloat() * 0.5F + 0.5F, yaw - ((float)Math.PI / 2.0F), pitch / 3.0F, branchIndex, branchCount, 1.0D, false, new Random(random.nextLong()), generator, stats);
                carveTunnel(chunk, chunkX, chunkZ, x, y, z, random.nextFloat() * 0.5F + 0.5F, yaw + ((float)Math.PI / 2.0F), pitch / 3.0F, branchIndex, branchCount, 1.0D, false, new Random(random.nextLong()), generator, stats);
                // The parent path stops here; the two branches carry the rest of its length.
                return;
            }

            // Ordinary tunnels skip about one step in four, leaving the carved outline slightly
            // uneven; chambers never skip.
            if (chamber || random.nextInt(4) != 0) {
                double dx = x - chunkCenterX;
                double dz = z - chunkCenterZ;
                double remaining = (double)(branchCount - branchIndex);
                double reach = (double)(width + 18.0F);
                // Even using every remaining step the path cannot come within width + 18 blocks of
                // the chunk centre. Example: 60 blocks away with 30 steps left gives 3600 - 900 =
                // 2700, above (3 + 18)^2 = 441, so the path is abandoned.
                if (dx * dx + dz * dz - remaining * remaining > reach * reach) {
                    return;
                }
                // Only ellipsoids whose centre lies within 16 plus twice the radius of the chunk
                // centre on both axes can touch this chunk.
                if (!(x < chunkCenterX - 16.0D - radiusXZ * 2.0D)
                    && !(z < chunkCenterZ - 16.0D - radiusXZ * 2.0D)
                    && !(x > chunkCenterX + 16.0D + radiusXZ * 2.0D)
                    && !(z > chunkCenterZ + 16.0D + radiusXZ * 2.0D)) {
                    // Bounds are in chunk-local coordinates, widened by one block and clamped to
                    // 0..16, with the upper bound exclusive in carveEllipsoid's loops.
                    int minX = Math.max(MathHelper.func_76128_c(x - radiusXZ) - chunkX * 16 - 1, 0);
                    int maxX = Math.min(MathHelper.func_76128_c(x + radiusXZ) - chunkX * 16 + 1, 16);
                    // Vertical bounds use world Y and are clamped to the range in MIN_WORLD_Y and
                    // MAX_WORLD_Y.
                    int minY = Math.max(MathHelper.func_76128_c(y - radiusY) - 1, MIN_WORLD_Y);
                    int maxY = Math.min(MathHelper.func_76128_c(y + radiusY) + 1, MAX_WORLD_Y);
                    int minZ = Math.max(MathHelper.func_76128_c(z - radiusXZ) - chunkZ * 16 - 1, 0);
                    int maxZ = Math.min(MathHelper.func_76128_c(z + radiusXZ) - chunkZ * 16 + 1, 16);
                    carveEllipsoid(chunk, chunkX, chunkZ, x, y, z, radiusXZ, radiusY, minX, maxX, minY, maxY, minZ, maxZ, generator, stats);
                    // A chamber carves exactly one ellipsoid, the first one that falls within
                    // range of the chunk.
                    if (chamber) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Tests each block centre inside the clamped box against the normalised ellipsoid equation and
     * replaces only END_STONE blocks whose column passes the region and gateway checks.
     */
    private void carveEllipsoid(IChunk chunk, int chunkX, int chunkZ, double centerX, double centerY, double centerZ, double radiusXZ, double radiusY, int minX, int maxX, int minY, int maxY, int minZ, int maxZ, VoidChunkGenerator generator, ChunkDebugStats stats) {
        stats.ellipsoidsAttempted++;
        boolean touchedEndStone = false;
        BlockPos.Mutable pos = new BlockPos.Mutable();

        for (int localX = minX; localX < maxX; localX++) {
            // Local X is turned back into a world coordinate and measured from the block centre,
            // scaled so the ellipsoid surface is at 1.
            double normX = ((double)(localX + chunkX * 16) + 0.5D - centerX) / radiusXZ;
            double normXSq = normX * normX;
            // Columns outside the horizontal ellipse are skipped before any Z or Y work.
            if (normXSq >= 1.0D) {
                continue;
            }

            for (int localZ = minZ; localZ < maxZ; localZ++) {
                double normZ = ((double)(localZ + chunkZ * 16) + 0.5D - centerZ) / radiusXZ;
                double normXZSq = normXSq + normZ * normZ;
                if (normXZSq >= 1.0D) {
                    continue;
                }

                // Column samples are fetched lazily, only once a column actually contains end
                // stone inside the ellipsoid.
                VoidChunkGenerator.HollowCaveCarvingSample sample = null;
                for (int y = maxY; y > minY; y--) {
                    // Y is offset by -0.5 instead of +0.5, so the vertical test uses the block's
                    // lower half.
                    double normY = ((double)y - 0.5D - centerY) / radiusY;
                    if (normXZSq + normY * normY >= 1.0D) {
                        continue;
                    }

                    pos.func_181079_c(localX, y, localZ);
                    // Checked before any column sample, so air and other blocks never trigger a
                    // terrain lookup.
                    if (chunk.func_180495_p(pos).func_177230_c() != Blocks.field_150377_bs) { // END_STONE
                        stats.blocksRejectedNotEndStone++;
                        continue;
                    }

                    touchedEndStone = true;
                    if (sample == null) {
                        // Reuses the per-chunk cache in stats, so a column is sampled at most once
                        // however many ellipsoids overlap it.
                        sample = stats.getColumnSample(generator, localX, localZ);
                    }
                    // Same region test as for origins, applied per column so carving stops at the
                    // hollow region's edge.
                    if (sample.dominantRegion != VoidRegion.HOLLOW || sample.hollowWeight < HOLLOW_MIN_REGION_WEIGHT) {
                        stats.blocksRejectedRegion++;
                        continue;
                    }
                    if (sample.gatewayMask > HOLLOW_MAX_GATEWAY_MASK) {
                        stats.blocksRejectedGateway++;
                        continue;
                    }
                    chunk.func_177436_a(pos, Blocks.field_150350_a.func_176223_P(), false);
                    stats.blocksCarved++;
                }
            }
        }

        // Counts ellipsoids that met end stone, whether or not any block was then carved.
        if (touchedEndStone) {
            stats.ellipsoidsTouchingEndStone++;
        }
    }

    /**
     * Both bounds are inclusive: (1, 3) returns 1 + nextInt(3), i.e. 1 to 3; max below min makes
     * nextInt's bound non-positive and it throws.
     */
    private static int nextInt(Random random, int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * Chunk X fills the high 32 bits and Z the low 32; masking Z stops a negative Z sign-extending
     * over X, e.g. (0, -1) gives 0x00000000FFFFFFFF while (-1, -1) gives all ones.
     */
    private static long chunkKey(int chunkX, int chunkZ) {
        return ((long) chunkX << 32) ^ ((long) chunkZ & 0xFFFFFFFFL);
    }

    /**
     * Mutable counters for one carveChunk call, owned by that call alone; all counts start at
     * zero.
     */
    private static final class ChunkDebugStats {
        final int chunkX;
        final int chunkZ;
        int originChunksExamined;
        int activeOriginChunks;
        int originAttempts;
        int originsRejectedRegion;
        int originsRejectedNoIsland;
        int acceptedOrigins;
        int tunnelsStarted;
        int chambersStarted;
        int ellipsoidsAttempted;
        int ellipsoidsTouchingEndStone;
        int blocksCarved;
        int blocksRejectedRegion;
        int blocksRejectedGateway;
        int blocksRejectedNotEndStone;

        /**
         * One slot per column, indexed localX * 16 + localZ, so local coordinates must be 0..15.
         */
        final VoidChunkGenerator.HollowCaveCarvingSample[] columnSamples = new VoidChunkGenerator.HollowCaveCarvingSample[256];
        int nearestOriginChunkX;
        int nearestOriginChunkZ;
        long nearestOriginSeed;
        double nearestOriginX;
        double nearestOriginY;
        double nearestOriginZ;
        /**
         * Double.MAX_VALUE marks that no origin has been accepted yet; the snapshot turns it into
         * a distance of -1.
         */
        double nearestOriginDistanceSq = Double.MAX_VALUE;

        ChunkDebugStats(int chunkX, int chunkZ) {
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
        }

        /**
         * Converts local coordinates back to world coordinates using this chunk's position before
         * asking the generator.
         */
        VoidChunkGenerator.HollowCaveCarvingSample getColumnSample(VoidChunkGenerator generator, int localX, int localZ) {
            int index = localX * 16 + localZ;
            VoidChunkGenerator.HollowCaveCarvingSample sample = this.columnSamples[index];
            if (sample == null) {
                sample = generator.getHollowCaveCarvingSample(this.chunkX * 16 + localX, this.chunkZ * 16 + localZ);
                this.columnSamples[index] = sample;
            }
            return sample;
        }

        void recordAcceptedOrigin(int originChunkX, int originChunkZ, long originSeed, double originX, double originY, double originZ, int targetChunkX, int targetChunkZ) {
            double dx = originX - (double)(targetChunkX * 16 + 8);
            double dz = originZ - (double)(targetChunkZ * 16 + 8);
            double distanceSq = dx * dx + dz * dz;
            // Strict comparison keeps the first of equally distant origins.
            if (distanceSq < this.nearestOriginDistanceSq) {
                this.nearestOriginDistanceSq = distanceSq;
                this.nearestOriginChunkX = originChunkX;
                this.nearestOriginChunkZ = originChunkZ;
                this.nearestOriginSeed = originSeed;
                this.nearestOriginX = originX;
                this.nearestOriginY = originY;
                this.nearestOriginZ = originZ;
            }
        }

        ChunkDebugSnapshot snapshot() {
            return new ChunkDebugSnapshot(this);
        }
    }

    /**
     * Immutable copy of the counters, so cached values cannot change after carveChunk returns.
     */
    private static final class ChunkDebugSnapshot {
        final int originChunksExamined;
        final int activeOriginChunks;
        final int originAttempts;
        final int originsRejectedRegion;
        final int originsRejectedNoIsland;
        final int acceptedOrigins;
        final int tunnelsStarted;
        final int chambersStarted;
        final int ellipsoidsAttempted;
        final int ellipsoidsTouchingEndStone;
        final int blocksCarved;
        final int blocksRejectedRegion;
        final int blocksRejectedGateway;
        final int blocksRejectedNotEndStone;
        final int nearestOriginChunkX;
        final int nearestOriginChunkZ;
        final long nearestOriginSeed;
        final double nearestOriginX;
        final double nearestOriginY;
        final double nearestOriginZ;
        final double nearestOriginDistance;

        ChunkDebugSnapshot(ChunkDebugStats stats) {
            this.originChunksExamined = stats.originChunksExamined;
            this.activeOriginChunks = stats.activeOriginChunks;
            this.originAttempts = stats.originAttempts;
            this.originsRejectedRegion = stats.originsRejectedRegion;
            this.originsRejectedNoIsland = stats.originsRejectedNoIsland;
            this.acceptedOrigins = stats.acceptedOrigins;
            this.tunnelsStarted = stats.tunnelsStarted;
            this.chambersStarted = stats.chambersStarted;
            this.ellipsoidsAttempted = stats.ellipsoidsAttempted;
            this.ellipsoidsTouchingEndStone = stats.ellipsoidsTouchingEndStone;
            this.blocksCarved = stats.blocksCarved;
            this.blocksRejectedRegion = stats.blocksRejectedRegion;
            this.blocksRejectedGateway = stats.blocksRejectedGateway;
            this.blocksRejectedNotEndStone = stats.blocksRejectedNotEndStone;
            this.nearestOriginChunkX = stats.nearestOriginChunkX;
            this.nearestOriginChunkZ = stats.nearestOriginChunkZ;
            this.nearestOriginSeed = stats.nearestOriginSeed;
            this.nearestOriginX = stats.nearestOriginX;
            this.nearestOriginY = stats.nearestOriginY;
            this.nearestOriginZ = stats.nearestOriginZ;
            // The stored value is a real distance, not squared, or -1 when no origin was accepted.
            this.nearestOriginDistance = stats.nearestOriginDistanceSq == Double.MAX_VALUE ? -1.0D : Math.sqrt(stats.nearestOriginDistanceSq);
        }

        /**
         * Reports the first stage that produced nothing, checked in generation order; e.g.
         * accepted origins whose ellipsoids never met end stone give TUNNELS_MISSED_END_STONE.
         */
        String status() {
            if (activeOriginChunks == 0) return "NO_ACTIVE_ORIGIN_CHUNK";
            if (acceptedOrigins == 0) return "ORIGINS_FOUND_NO_HOLLOW_ISLAND";
            if (tunnelsStarted == 0 && chambersStarted == 0) return "ORIGIN_ACCEPTED_NO_TUNNEL";
            if (ellipsoidsTouchingEndStone == 0) return "TUNNELS_MISSED_END_STONE";
            // This case only applies when region rejections occurred; zero carved blocks with only
            // gateway or no rejections fall through to NO_BLOCKS_CARVED.
            if (blocksCarved == 0 && blocksRejectedRegion > 0) return "END_STONE_REJECTED_BY_REGION";
            if (blocksCarved > 0) return "SUCCESSFUL_CARVING";
            return "NO_BLOCKS_CARVED";
        }
    }

    /**
     * Combines the live terrain sample for the queried column with the cached counters of its
     * chunk.
     */
    static final class CaveDebugInfo {
        final int chunkX;
        final int chunkZ;
        final VoidRegion localRegion;
        final double localHollowWeight;
        final boolean hasGenerationStats;
        final int originChunksExamined;
        final int activeOriginChunks;
        final int originAttempts;
        final int originsRejectedRegion;
        final int originsRejectedNoIsland;
        final int acceptedOrigins;
        final int tunnelsStarted;
        final int chambersStarted;
        final int ellipsoidsAttempted;
        final int ellipsoidsTouchingEndStone;
        final int blocksCarved;
        final int blocksRejectedRegion;
        final int blocksRejectedGateway;
        final int blocksRejectedNotEndStone;
        final int nearestOriginChunkX;
        final int nearestOriginChunkZ;
        final long nearestOriginSeed;
        final double nearestOriginX;
        final double nearestOriginY;
        final double nearestOriginZ;
        final double nearestOriginDistance;
        final String status;

        CaveDebugInfo(int chunkX, int chunkZ, VoidRegion localRegion, double localHollowWeight, ChunkDebugSnapshot snapshot) {
            this.chunkX = chunkX;
            this.chunkZ = chunkZ;
            this.localRegion = localRegion;
            this.localHollowWeight = localHollowWeight;
            // False when the chunk was never carved by this instance or its snapshot was evicted
            // from the cache.
            this.hasGenerationStats = snapshot != null;

            this.originChunksExamined = snapshot == null ? 0 : snapshot.originChunksExamined;
            this.activeOriginChunks = snapshot == null ? 0 : snapshot.activeOriginChunks;
            this.originAttempts = snapshot == null ? 0 : snapshot.originAttempts;
            this.originsRejectedRegion = snapshot == null ? 0 : snapshot.originsRejectedRegion;
            this.originsRejectedNoIsland = snapshot == null ? 0 : snapshot.originsRejectedNoIsland;
            this.acceptedOrigins = snapshot == null ? 0 : snapshot.acceptedOrigins;
            this.tunnelsStarted = snapshot == null ? 0 : snapshot.tunnelsStarted;
            this.chambersStarted = snapshot == null ? 0 : snapshot.chambersStarted;
            this.ellipsoidsAttempted = snapshot == null ? 0 : snapshot.ellipsoidsAttempted;
            this.ellipsoidsTouchingEndStone = snapshot == null ? 0 : snapshot.ellipsoidsTouchingEndStone;
            this.blocksCarved = snapshot == null ? 0 : snapshot.blocksCarved;
            this.blocksRejectedRegion = snapshot == null ? 0 : snapshot.blocksRejectedRegion;
            this.blocksRejectedGateway = snapshot == null ? 0 : snapshot.blocksRejectedGateway;
            this.blocksRejectedNotEndStone = snapshot == null ? 0 : snapshot.blocksRejectedNotEndStone;
            this.nearestOriginChunkX = snapshot == null ? 0 : snapshot.nearestOriginChunkX;
            this.nearestOriginChunkZ = snapshot == null ? 0 : snapshot.nearestOriginChunkZ;
            this.nearestOriginSeed = snapshot == null ? 0L : snapshot.nearestOriginSeed;
            this.nearestOriginX = snapshot == null ? 0.0D : snapshot.nearestOriginX;
            this.nearestOriginY = snapshot == null ? 0.0D : snapshot.nearestOriginY;
            this.nearestOriginZ = snapshot == null ? 0.0D : snapshot.nearestOriginZ;
            // -1 matches the snapshot's own value for "no origin accepted".
            this.nearestOriginDistance = snapshot == null ? -1.0D : snapshot.nearestOriginDistance;
            // A missing snapshot gets its own status, distinct from any status a real snapshot can
            // return.
            this.status = snapshot == null ? "NO_GENERATION_STATS_FOR_CHUNK" : snapshot.status();
        }
    }
}
