/*
 * Measures how much lower terrain the void generator places inside PALE and SHATTERED regions, so
 * the two regions can be compared. analyze() walks a coarse grid outward in square rings from the
 * given origin and collects up to four qualifying area centers per region through tryAddCenter().
 * Each accepted area is then sampled on a 48 by 48 occupancy grid. sampleAreas() sums the
 * occupied-cell counts and the flood-filled component counts into one RegionStatistics per region.
 * The results are wrapped in an AnalysisReport together with the sampling constants that produced
 * them.
 */
package elnovik.worldgen;

import java.util.ArrayList;
import java.util.List;

final class VoidRegionTerrainAnalyzer {
    private static final int TARGET_AREAS_PER_REGION = 4;
    private static final int AREA_SIZE = 768;
    private static final int SAMPLE_STEP = 16;
    /**
     * 768 / 16 = 48 cells per side, so each area yields 2304 samples.
     */
    private static final int GRID_SIZE = AREA_SIZE / SAMPLE_STEP;
    private static final int SEARCH_STEP = 1_100;
    private static final int SEARCH_RADIUS_STEPS = 18;
    private static final int MINIMUM_CENTER_SEPARATION = 1_050;
    private static final double MINIMUM_CENTER_REGION_WEIGHT = 0.85D;
    private static final double MINIMUM_CORNER_REGION_WEIGHT = 0.70D;
    private static final double OCCUPIED_MASK_THRESHOLD = 0.05D;
    private static final double GATEWAY_EXCLUSION_RADIUS = 900.0D;

    private VoidRegionTerrainAnalyzer() {
    }

    static AnalysisReport analyze(VoidChunkGenerator generator, int originX, int originZ) {
        List<AreaCenter> palePoints = new ArrayList<>();
        List<AreaCenter> shatteredPoints = new ArrayList<>();
        // Snaps the origin to the middle of its 1100-wide search cell, e.g. originX = -10 gives
        // floorDiv = -1, so -1100 + 550 = -550.
        int searchOriginX = Math.floorDiv(originX, SEARCH_STEP) * SEARCH_STEP + SEARCH_STEP / 2;
        int searchOriginZ = Math.floorDiv(originZ, SEARCH_STEP) * SEARCH_STEP + SEARCH_STEP / 2;
        // The search stops after ring 18, covering at most 37 by 37 candidates, or earlier once
        // both lists hold four centers; a report can therefore come back with fewer than four
        // areas per region.
        for (int radius = 0; radius <= SEARCH_RADIUS_STEPS && (palePoints.size() < TARGET_AREAS_PER_REGION
                || shatteredPoints.size() < TARGET_AREAS_PER_REGION); radius++) {
            for (int offsetX = -radius; offsetX <= radius; offsetX++) {
                for (int offsetZ = -radius; offsetZ <= radius; offsetZ++) {
                    // For radius > 0 only cells on the ring's border are visited, 8 * radius of
                    // them, so no candidate is tested twice and nearer rings are always tried
                    // first.
                    if (radius > 0 && Math.abs(offsetX) != radius && Math.abs(offsetZ) != radius) {
                        continue;
                    }

                    int centerX = searchOriginX + offsetX * SEARCH_STEP;
                    int centerZ = searchOriginZ + offsetZ * SEARCH_STEP;
                    if (isNearGateway(centerX, centerZ)) {
                        continue;
                    }

                    tryAddCenter(generator, centerX, centerZ, VoidRegion.PALE, palePoints);
                    tryAddCenter(generator, centerX, centerZ, VoidRegion.SHATTERED, shatteredPoints);
                }
            }
        }

        RegionStatistics paleStatistics = sampleAreas(generator, palePoints);
        RegionStatistics shatteredStatistics = sampleAreas(generator, shatteredPoints);
        return new AnalysisReport(paleStatistics, shatteredStatistics, AREA_SIZE, SAMPLE_STEP,
                OCCUPIED_MASK_THRESHOLD);
    }

    /**
     * Adds the candidate only if the list still has room, it keeps its spacing from accepted
     * centers, the center is dominated by the region with weight at least 0.85, and all four area
     * corners keep weight at least 0.70.
     */
    private static void tryAddCenter(VoidChunkGenerator generator, int centerX, int centerZ, VoidRegion region,
            List<AreaCenter> centers) {
        // The count and spacing checks run first because they need no generator samples.
        if (centers.size() >= TARGET_AREAS_PER_REGION || !isFarEnoughFromExisting(centerX, centerZ, centers)) {
            return;
        }

        VoidRegionFramework.RegionSample center = generator.getVoidRegionSample(centerX, centerZ);
        if (weightFor(center, region) < MINIMUM_CENTER_REGION_WEIGHT || center.weights.dominant() != region) {
            return;
        }

        // The corners sit 384 blocks from the center on each axis, the corners of the 768-block
        // square that sampleArea() later covers.
        int corner = AREA_SIZE / 2;
        if (weightFor(generator.getVoidRegionSample(centerX - corner, centerZ - corner), region)
                < MINIMUM_CORNER_REGION_WEIGHT
                || weightFor(generator.getVoidRegionSample(centerX + corner, centerZ - corner), region)
                < MINIMUM_CORNER_REGION_WEIGHT
                || weightFor(generator.getVoidRegionSample(centerX - corner, centerZ + corner), region)
                < MINIMUM_CORNER_REGION_WEIGHT
                || weightFor(generator.getVoidRegionSample(centerX + corner, centerZ + corner), region)
                < MINIMUM_CORNER_REGION_WEIGHT) {
            return;
        }

        centers.add(new AreaCenter(centerX, centerZ));
    }

    // The gateway sits at x = 100, z = 0.
    private static boolean isNearGateway(int centerX, int centerZ) {
        double dx = centerX - VoidChunkGenerator.VOID_ENTRY_X;
        double dz = centerZ - VoidChunkGenerator.VOID_ENTRY_Z;
        // Compares squared distances to avoid a square root; the limit is 900 * 900 = 810000.
        return dx * dx + dz * dz < GATEWAY_EXCLUSION_RADIUS * GATEWAY_EXCLUSION_RADIUS;
    }

    private static boolean isFarEnoughFromExisting(int centerX, int centerZ, List<AreaCenter> centers) {
        // Uses long arithmetic because squared coordinate differences can exceed the int range for
        // distant candidates.
        long minimumDistanceSquared = (long) MINIMUM_CENTER_SEPARATION * MINIMUM_CENTER_SEPARATION;
        for (AreaCenter center : centers) {
            long dx = (long) centerX - center.x;
            long dz = (long) centerZ - center.z;
            if (dx * dx + dz * dz < minimumDistanceSquared) {
                return false;
            }
        }

        return true;
    }

    /**
     * The default of 0.0 means an unhandled region can never pass either weight threshold.
     */
    private static double weightFor(VoidRegionFramework.RegionSample sample, VoidRegion region) {
        switch (region) {
        case PALE:
            return sample.weights.pale;
        case SHATTERED:
            return sample.weights.shattered;
        case FIELDS:
            return sample.weights.fields;
        case HOLLOW:
            return sample.weights.hollow;
        default:
            return 0.0D;
        }
    }

    /**
     * An empty list yields all-zero statistics with areaCount 0, which the RegionStatistics ratio
     * methods turn into 0.0 instead of dividing by zero.
     */
    private static RegionStatistics sampleAreas(VoidChunkGenerator generator, List<AreaCenter> areas) {
        long occupiedSamples = 0L;
        long totalSamples = 0L;
        long componentCount = 0L;
        for (AreaCenter area : areas) {
            AreaStatistics statistics = sampleArea(generator, area);
            occupiedSamples += statistics.occupiedSamples;
            totalSamples += statistics.totalSamples;
            componentCount += statistics.componentCount;
        }

        return new RegionStatistics(areas.size(), occupiedSamples, totalSamples, componentCount);
    }

    private static AreaStatistics sampleArea(VoidChunkGenerator generator, AreaCenter area) {
        boolean[][] occupied = new boolean[GRID_SIZE][GRID_SIZE];
        int occupiedSamples = 0;
        // Each sample is taken at the middle of its 16-block cell: for a center at 550 the first
        // sample is at 174 and the last at 174 + 47 * 16 = 926.
        int startX = area.x - AREA_SIZE / 2 + SAMPLE_STEP / 2;
        int startZ = area.z - AREA_SIZE / 2 + SAMPLE_STEP / 2;
        for (int gridX = 0; gridX < GRID_SIZE; gridX++) {
            for (int gridZ = 0; gridZ < GRID_SIZE; gridZ++) {
                double mask = generator.getLowerTerrainOccupancy(startX + gridX * SAMPLE_STEP,
                        startZ + gridZ * SAMPLE_STEP);
                // A cell counts as occupied when the occupancy mask is at least 0.05.
                occupied[gridX][gridZ] = mask >= OCCUPIED_MASK_THRESHOLD;
                if (occupied[gridX][gridZ]) {
                    occupiedSamples++;
                }
            }
        }

        return new AreaStatistics(occupiedSamples, GRID_SIZE * GRID_SIZE, countComponents(occupied));
    }

    /**
     * Counts 4-connected groups of occupied cells with a breadth-first flood fill, so cells
     * touching only diagonally form separate components.
     */
    private static int countComponents(boolean[][] occupied) {
        boolean[][] visited = new boolean[GRID_SIZE][GRID_SIZE];
        // Every cell enters the queue at most once, so a queue of 2304 entries cannot overflow.
        int[] queueX = new int[GRID_SIZE * GRID_SIZE];
        int[] queueZ = new int[GRID_SIZE * GRID_SIZE];
        int components = 0;
        for (int x = 0; x < GRID_SIZE; x++) {
            for (int z = 0; z < GRID_SIZE; z++) {
                if (!occupied[x][z] || visited[x][z]) {
                    continue;
                }

                components++;
                int head = 0;
                int tail = 0;
                queueX[tail] = x;
                queueZ[tail++] = z;
                visited[x][z] = true;
                while (head < tail) {
                    int cellX = queueX[head];
                    int cellZ = queueZ[head++];
                    tail = enqueue(occupied, visited, queueX, queueZ, tail, cellX - 1, cellZ);
                    tail = enqueue(occupied, visited, queueX, queueZ, tail, cellX + 1, cellZ);
                    tail = enqueue(occupied, visited, queueX, queueZ, tail, cellX, cellZ - 1);
                    tail = enqueue(occupied, visited, queueX, queueZ, tail, cellX, cellZ + 1);
                }
            }
        }

        return components;
    }

    /**
     * Marks a cell visited when it is queued rather than when it is dequeued, which keeps
     * duplicates out of the queue.
     */
    private static int enqueue(boolean[][] occupied, boolean[][] visited, int[] queueX, int[] queueZ, int tail,
            int x, int z) {
        if (x < 0 || z < 0 || x >= GRID_SIZE || z >= GRID_SIZE || !occupied[x][z] || visited[x][z]) {
            return tail;
        }

        visited[x][z] = true;
        queueX[tail] = x;
        queueZ[tail] = z;
        return tail + 1;
    }

    /**
     * Carries both regions' statistics together with the area size, step and threshold used, so
     * the figures can be read with their sampling scale.
     */
    static final class AnalysisReport {
        final RegionStatistics pale;
        final RegionStatistics shattered;
        final int areaSize;
        final int sampleStep;
        final double occupiedMaskThreshold;

        AnalysisReport(RegionStatistics pale, RegionStatistics shattered, int areaSize, int sampleStep,
                double occupiedMaskThreshold) {
            this.pale = pale;
            this.shattered = shattered;
            this.areaSize = areaSize;
            this.sampleStep = sampleStep;
            this.occupiedMaskThreshold = occupiedMaskThreshold;
        }

        /**
         * False whenever the search ran out of rings before either region reached four areas.
         */
        boolean hasCompleteSample() {
            return this.pale.areaCount == TARGET_AREAS_PER_REGION
                    && this.shattered.areaCount == TARGET_AREAS_PER_REGION;
        }
    }

    /**
     * Holds totals summed over all of one region's areas.
     */
    static final class RegionStatistics {
        final int areaCount;
        final long occupiedSamples;
        final long totalSamples;
        final long componentCount;

        RegionStatistics(int areaCount, long occupiedSamples, long totalSamples, long componentCount) {
            this.areaCount = areaCount;
            this.occupiedSamples = occupiedSamples;
            this.totalSamples = totalSamples;
            this.componentCount = componentCount;
        }

        /**
         * Fraction of occupied samples, e.g. 1152 of 9216 samples gives 0.125.
         */
        double occupancyRatio() {
            return this.totalSamples == 0L ? 0.0D : (double) this.occupiedSamples / this.totalSamples;
        }

        double componentsPerArea() {
            return this.areaCount == 0 ? 0.0D : (double) this.componentCount / this.areaCount;
        }

        double averageComponentArea() {
            if (this.componentCount == 0L) {
                return 0.0D;
            }

            // Converts samples to square blocks at 16 * 16 = 256 blocks each, e.g. 512 occupied
            // samples in 4 components gives 512 * 256 / 4 = 32768.
            return this.occupiedSamples * (double) SAMPLE_STEP * SAMPLE_STEP / this.componentCount;
        }
    }

    private static final class AreaCenter {
        final int x;
        final int z;

        AreaCenter(int x, int z) {
            this.x = x;
            this.z = z;
        }
    }

    private static final class AreaStatistics {
        final int occupiedSamples;
        final int totalSamples;
        final int componentCount;

        AreaStatistics(int occupiedSamples, int totalSamples, int componentCount) {
            this.occupiedSamples = occupiedSamples;
            this.totalSamples = totalSamples;
            this.componentCount = componentCount;
        }
    }
}
