/*
 * Assigns each horizontal block position in the void dimension to one of four region types and to
 * a blended set of terrain parameters. A position is first displaced by two simplex noise fields.
 * It is then compared with one jittered site per 2200-block cell in the surrounding 5x5 cells: the
 * nearest site gives the region, and the distances to all sites give soft per-region weights that
 * mix four fixed terrain profiles. Each cell's region choice is seeded and cached, and cells
 * around the warped entry point lean toward the pale type. The constructor must find the entry
 * cells before any site is cached, because region choice reads them.
 */
package elnovik.worldgen;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.gen.SimplexNoiseGenerator;

/**
 * World-scale regional framework for the void dimension.
 *
 * The map is generated from two deterministic fields:
 * 1. a jittered Voronoi mosaic for large readable territories
 * 2. a warped multi-candidate weighting field for blended transition zones
 */
final class VoidRegionFramework {
    /**
     * Side length in blocks of each square grid cell; every cell holds exactly one region site.
     */
    private static final double REGION_CELL_SIZE = 2200.0D;
    /**
     * Largest offset of a site from its cell centre, as a fraction of the cell: 0.5 ± 0.38 keeps
     * each site between 0.12 and 0.88 of the way across its own cell, which is at least 264 blocks
     * from any cell edge.
     */
    private static final double REGION_POINT_JITTER = 0.38D;
    /**
     * Cells searched on each side of the sample's cell, giving 5x5 = 25 candidate sites per
     * lookup.
     */
    private static final int REGION_NEIGHBOR_SEARCH_RADIUS = 2;
    /**
     * Width in blocks of the band around a border between different region types that
     * isTransitionZone reports; the half width of 200 blocks is measured on each side of the
     * border line.
     */
    private static final double REGION_TRANSITION_WIDTH = 400.0D;
    private static final double REGION_TRANSITION_HALF_WIDTH = REGION_TRANSITION_WIDTH * 0.5D;

    // Higher values keep regions crisper and shrink the blended border zones.
    private static final double REGION_CELLULAR_BLEND_SHARPNESS = 4.0D;
    /**
     * Base frequency of the warp noise, so one unit of noise input spans 1 / 0.00016 = 6250 blocks
     * in the first octave.
     */
    private static final double REGION_DOMAIN_WARP_SCALE = 0.00016D;
    /**
     * Scales the normalised warp noise into a block offset that is added to each coordinate before
     * the cell lookup.
     */
    private static final double REGION_DOMAIN_WARP_STRENGTH = 650.0D;

    /**
     * Odds used by chooseRegion in the first ring around the gateway (pale, else fields) and in
     * the second ring; in the second ring the leftover 1 - 0.45 - 0.43 - 0.09 = 0.03 falls through
     * to hollow.
     */
    private static final double GATEWAY_NEIGHBOR_PALE_CHANCE = 0.62D;
    private static final double GATEWAY_OUTER_PALE_CHANCE = 0.45D;
    private static final double GATEWAY_OUTER_FIELDS_CHANCE = 0.43D;
    private static final double GATEWAY_OUTER_SHATTERED_CHANCE = 0.09D;
    /**
     * Odds for every cell farther out; shattered and fields each get 0.70 / 3 ≈ 0.233, and the
     * remaining ≈ 0.233 falls through to hollow.
     */
    private static final double PALE_REGION_CHANCE = 0.30D;
    private static final double SHATTERED_REGION_CHANCE = 0.70D / 3.0D;
    private static final double FIELDS_REGION_CHANCE = 0.70D / 3.0D;

    /**
     * Because sample mixes the four profiles with weights that sum to one, each blended value lies
     * between the smallest and largest profile value. Island size therefore stays within 0.99 to
     * 1.18, plateau chance stays at most 1.30 and upper chance at most 1.08, all inside these
     * limits.
     */
    static final double MIN_NORMAL_ISLAND_SIZE_MULTIPLIER = 0.88D;
    static final double MAX_NORMAL_ISLAND_SIZE_MULTIPLIER = 1.18D;
    static final double MAX_PLATEAU_CHANCE_MULTIPLIER = 1.30D;
    static final double MAX_UPPER_CHANCE_MULTIPLIER = 1.08D;

    /**
     * Pale uses a zero offset and every multiplier at 1.0, so the other profiles read as
     * adjustments relative to it.
     */
    private static final RegionTerrainParameters PALE_PROFILE =
        new RegionTerrainParameters(0.000D, 1.00D, 1.00D, 1.00D, 1.00D, 1.00D, 1.00D, 1.00D, 1.00D, 1.00D, 1.00D);
    private static final RegionTerrainParameters SHATTERED_PROFILE =
        new RegionTerrainParameters(-0.005D, 0.99D, 1.15D, 0.94D, 0.70D, 1.25D, 1.20D, 1.08D, 0.94D, 1.20D, 1.15D);
    private static final RegionTerrainParameters FIELDS_PROFILE =
        new RegionTerrainParameters(-0.010D, 1.12D, 0.80D, 1.03D, 1.30D, 0.72D, 0.75D, 0.82D, 1.12D, 0.75D, 0.82D);
    private static final RegionTerrainParameters HOLLOW_PROFILE =
        new RegionTerrainParameters(0.010D, 1.18D, 0.95D, 1.20D, 0.85D, 0.65D, 0.90D, 0.90D, 1.08D, 0.82D, 0.92D);

    private final long seed;
    /**
     * Separate warp fields for x and z, seeded with different salts so the two displacements
     * differ.
     */
    private final SimplexNoiseGenerator domainWarpXNoise;
    private final SimplexNoiseGenerator domainWarpZNoise;
    /**
     * Site position and chosen region per cell, keyed by cellKey; a ConcurrentHashMap lets
     * parallel sample calls share it, and entries stay for the life of this object.
     */
    private final Map<Long, RegionPoint> regionPointCache = new ConcurrentHashMap<Long, RegionPoint>();
    /**
     * Cells of the two sites nearest the warped entry point; both are forced pale, and the primary
     * cell anchors the ring distances in chooseRegion.
     */
    private final int gatewayPrimaryCellX;
    private final int gatewayPrimaryCellZ;
    private final int gatewaySecondaryCellX;
    private final int gatewaySecondaryCellZ;

    VoidRegionFramework(long seed) {
        this.seed = seed;
        // The warp noise must exist before warpCoordinates is called below.
        this.domainWarpXNoise = createNoise(seed, 29456);
        this.domainWarpZNoise = createNoise(seed, 29457);

        WarpedCoordinates gateway = warpCoordinates(VoidChunkGenerator.VOID_ENTRY_X, VoidChunkGenerator.VOID_ENTRY_Z);
        // Goes through findClosestSiteCells, which builds site geometry without the cache. Using
        // getRegionPoint here would run chooseRegion while the gateway fields still read zero, and
        // would cache wrong regions.
        ClosestSiteCells gatewaySites = findClosestSiteCells(gateway.x, gateway.z);
        this.gatewayPrimaryCellX = gatewaySites.nearest.cellX;
        this.gatewayPrimaryCellZ = gatewaySites.nearest.cellZ;
        this.gatewaySecondaryCellX = gatewaySites.second.cellX;
        this.gatewaySecondaryCellZ = gatewaySites.second.cellZ;
    }

    /**
     * Classifies one block column; the distances in the result are measured in warped space, not
     * in block coordinates.
     */
    RegionSample sample(double blockX, double blockZ) {
        WarpedCoordinates warped = warpCoordinates(blockX, blockZ);
        int baseCellX = floorCell(warped.x);
        int baseCellZ = floorCell(warped.z);

        int diameter = REGION_NEIGHBOR_SEARCH_RADIUS * 2 + 1;
        RegionPoint[] points = new RegionPoint[diameter * diameter];
        double[] distanceSq = new double[points.length];

        RegionPoint nearest = null;
        RegionPoint second = null;
        double nearestDistanceSq = Double.MAX_VALUE;
        double secondDistanceSq = Double.MAX_VALUE;
        int index = 0;

        // Scans the 25 cells, storing every site with its squared distance and tracking the two
        // closest; on a tie the site met first wins, scanning x in the outer loop and z in the
        // inner.
        for (int cellX = baseCellX - REGION_NEIGHBOR_SEARCH_RADIUS; cellX <= baseCellX + REGION_NEIGHBOR_SEARCH_RADIUS; cellX++) {
            for (int cellZ = baseCellZ - REGION_NEIGHBOR_SEARCH_RADIUS; cellZ <= baseCellZ + REGION_NEIGHBOR_SEARCH_RADIUS; cellZ++) {
                RegionPoint point = getRegionPoint(cellX, cellZ);
                double dx = warped.x - point.x;
                double dz = warped.z - point.z;
                double pointDistanceSq = dx * dx + dz * dz;

                points[index] = point;
                distanceSq[index] = pointDistanceSq;
                index++;

                // A new nearest demotes the old nearest to second, so second always holds the
                // runner-up.
                if (pointDistanceSq < nearestDistanceSq) {
                    second = nearest;
                    secondDistanceSq = nearestDistanceSq;
                    nearest = point;
                    nearestDistanceSq = pointDistanceSq;
                } else if (pointDistanceSq < secondDistanceSq) {
                    second = point;
                    secondDistanceSq = pointDistanceSq;
                }
            }
        }

        // One slot per region type, indexed by ordinal; a type with no site among the 25 keeps
        // weight zero.
        double[] regionWeights = new double[VoidRegion.values().length];
        // 2200 × 400 = 880000 squared blocks, the denominator that turns squared-distance
        // differences into weight exponents.
        double blendScale =
            REGION_CELL_SIZE * REGION_TRANSITION_WIDTH;

        for (int i = 0; i < points.length; i++) {
            // The nearest site has delta zero and weight exp(0) = 1, so totalWeight is at least 1
            // and the division below never divides by zero. For two sites s blocks apart, the
            // delta equals 2·s·b, where b is the sample's distance from their bisector; with s =
            // 2200 and b = 200 the exponent is 880000 × 4 / 880000 = 4, giving a weight of about
            // 0.018.
            double distanceDelta = Math.max(0.0D, distanceSq[i] - nearestDistanceSq);
            double pointWeight = Math.exp(-(distanceDelta * REGION_CELLULAR_BLEND_SHARPNESS) / blendScale);
            int regionIndex = points[i].region.ordinal();
            // Keeps the strongest site per region rather than a sum, so several distant sites of
            // one type cannot outweigh a single close one.
            regionWeights[regionIndex] = Math.max(regionWeights[regionIndex], pointWeight);
        }

        double totalWeight = 0.0D;
        for (double weight : regionWeights) {
            totalWeight += weight;
        }

        // The normalised weights sum to one, so blendParameters produces a weighted average of the
        // four profiles.
        RegionWeights weights = new RegionWeights(
            regionWeights[VoidRegion.PALE.ordinal()] / totalWeight,
            regionWeights[VoidRegion.SHATTERED.ordinal()] / totalWeight,
            regionWeights[VoidRegion.FIELDS.ordinal()] / totalWeight,
            regionWeights[VoidRegion.HOLLOW.ordinal()] / totalWeight
        );

        // The transition flag comes from geometry alone and is independent of the blend weights.
        boolean transition = isTransitionZone(nearest, nearestDistanceSq, points, distanceSq);
        // second is never null here, because the scan always sees 25 candidates.
        return new RegionSample(
            weights,
            blendParameters(weights),
            nearest.region,
            Math.sqrt(nearestDistanceSq),
            second.region,
            Math.sqrt(secondDistanceSq),
            transition
        );
    }

    /**
     * Reports whether the sample lies within 200 blocks of the border between the nearest site and
     * any site of a different type. That border is the perpendicular bisector of the two sites,
     * and (d2² - d1²) / (2·s) is the sample's distance to it, where s is the distance between the
     * sites. Borders between cells of the same type are skipped, so a region spread over several
     * cells has no inner band.
     */
    private boolean isTransitionZone(
        RegionPoint nearest,
        double nearestDistanceSq,
        RegionPoint[] points,
        double[] distanceSq
    ) {
        for (int i = 0; i < points.length; i++) {
            RegionPoint point = points[i];
            if (point == nearest || point.region == nearest.region) {
                continue;
            }

            double siteDx = point.x - nearest.x;
            double siteDz = point.z - nearest.z;
            double siteDistance = Math.sqrt(siteDx * siteDx + siteDz * siteDz);
            // Coincident sites have no bisector, and skipping them avoids a division by zero.
            if (siteDistance <= 0.0D) {
                continue;
            }

            double boundaryDistance = (distanceSq[i] - nearestDistanceSq) / (2.0D * siteDistance);
            if (boundaryDistance <= REGION_TRANSITION_HALF_WIDTH) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the cached site for a cell, creating it on first use; a cell always yields the same
     * site and region, because both depend only on the seed and the cell indices.
     */
    private RegionPoint getRegionPoint(final int cellX, final int cellZ) {
        long key = cellKey(cellX, cellZ);
        return regionPointCache.computeIfAbsent(key, new java.util.function.Function<Long, RegionPoint>() {
            @Override
            public RegionPoint apply(Long ignored) {
                SiteGeometry geometry = createSiteGeometry(cellX, cellZ);
                return new RegionPoint(cellX, cellZ, geometry.x, geometry.z, chooseRegion(cellX, cellZ));
            }
        });
    }

    /**
     * The two gateway cells are forced pale. Cells within Chebyshev distance 1 or 2 of the primary
     * gateway cell use the gateway odds, and all other cells use the global odds. For example, the
     * cell at offset (+2, -1) has distance max(2, 1) = 2 and uses the second-ring odds.
     */
    private VoidRegion chooseRegion(int cellX, int cellZ) {
        if ((cellX == gatewayPrimaryCellX && cellZ == gatewayPrimaryCellZ)
            || (cellX == gatewaySecondaryCellX && cellZ == gatewaySecondaryCellZ)) {
            return VoidRegion.PALE;
        }

        int distanceFromGatewayCell = Math.max(
            Math.abs(cellX - gatewayPrimaryCellX),
            Math.abs(cellZ - gatewayPrimaryCellZ)
        );
        // The roll draws from a hash stream with its own salt, separate from the salts used for
        // site jitter.
        double roll = toUnitDouble(mixSeed(seed, cellX, cellZ, 29504));

        if (distanceFromGatewayCell <= 1) {
            return roll < GATEWAY_NEIGHBOR_PALE_CHANCE ? VoidRegion.PALE : VoidRegion.FIELDS;
        }

        if (distanceFromGatewayCell == 2) {
            if (roll < GATEWAY_OUTER_PALE_CHANCE) {
                return VoidRegion.PALE;
            }
            if (roll < GATEWAY_OUTER_PALE_CHANCE + GATEWAY_OUTER_FIELDS_CHANCE) {
                return VoidRegion.FIELDS;
            }
            if (roll < GATEWAY_OUTER_PALE_CHANCE + GATEWAY_OUTER_FIELDS_CHANCE + GATEWAY_OUTER_SHATTERED_CHANCE) {
                return VoidRegion.SHATTERED;
            }
            return VoidRegion.HOLLOW;
        }

        if (roll < PALE_REGION_CHANCE) {
            return VoidRegion.PALE;
        }
        if (roll < PALE_REGION_CHANCE + SHATTERED_REGION_CHANCE) {
            return VoidRegion.SHATTERED;
        }
        if (roll < PALE_REGION_CHANCE + SHATTERED_REGION_CHANCE + FIELDS_REGION_CHANCE) {
            return VoidRegion.FIELDS;
        }
        return VoidRegion.HOLLOW;
    }

    /**
     * Finds the two sites nearest a point, with the same 5x5 scan and tie rule as sample, but
     * computes the geometry directly without choosing regions or caching; only the constructor
     * calls it.
     */
    private ClosestSiteCells findClosestSiteCells(double x, double z) {
        int baseCellX = floorCell(x);
        int baseCellZ = floorCell(z);
        SiteGeometry nearest = null;
        SiteGeometry second = null;
        double nearestDistanceSq = Double.MAX_VALUE;
        double secondDistanceSq = Double.MAX_VALUE;

        for (int cellX = baseCellX - REGION_NEIGHBOR_SEARCH_RADIUS; cellX <= baseCellX + REGION_NEIGHBOR_SEARCH_RADIUS; cellX++) {
            for (int cellZ = baseCellZ - REGION_NEIGHBOR_SEARCH_RADIUS; cellZ <= baseCellZ + REGION_NEIGHBOR_SEARCH_RADIUS; cellZ++) {
                SiteGeometry site = createSiteGeometry(cellX, cellZ);
                double dx = x - site.x;
                double dz = z - site.z;
                double siteDistanceSq = dx * dx + dz * dz;

                if (siteDistanceSq < nearestDistanceSq) {
                    second = nearest;
                    secondDistanceSq = nearestDistanceSq;
                    nearest = site;
                    nearestDistanceSq = siteDistanceSq;
                } else if (siteDistanceSq < secondDistanceSq) {
                    second = site;
                    secondDistanceSq = siteDistanceSq;
                }
            }
        }

        return new ClosestSiteCells(nearest, second);
    }

    /**
     * Maps each unit double in [0, 1) to [-1, 1), scales it by the jitter, adds it to the cell
     * centre, and multiplies the cell-relative position by the cell size; cell (0, 0) with zero
     * jitter sits at (1100, 1100).
     */
    private SiteGeometry createSiteGeometry(int cellX, int cellZ) {
        double jitterX = (toUnitDouble(mixSeed(seed, cellX, cellZ, 29472)) * 2.0D - 1.0D) * REGION_POINT_JITTER;
        double jitterZ = (toUnitDouble(mixSeed(seed, cellX, cellZ, 29473)) * 2.0D - 1.0D) * REGION_POINT_JITTER;
        return new SiteGeometry(
            cellX,
            cellZ,
            (cellX + 0.5D + jitterX) * REGION_CELL_SIZE,
            (cellZ + 0.5D + jitterZ) * REGION_CELL_SIZE
        );
    }

    /**
     * Displaces a block position by two noise samples, each the normalised noise times 650 blocks.
     */
    private WarpedCoordinates warpCoordinates(double blockX, double blockZ) {
        double warpX = sample2D(domainWarpXNoise, blockX, blockZ, REGION_DOMAIN_WARP_SCALE, 2, 0.52D) * REGION_DOMAIN_WARP_STRENGTH;
        double warpZ = sample2D(domainWarpZNoise, blockX, blockZ, REGION_DOMAIN_WARP_SCALE, 2, 0.52D) * REGION_DOMAIN_WARP_STRENGTH;
        return new WarpedCoordinates(blockX + warpX, blockZ + warpZ);
    }

    private static int floorCell(double coordinate) {
        // Uses Math.floor rather than a cast, so negative coordinates map to negative cells: -1 /
        // 2200 gives cell -1, not 0.
        return (int) Math.floor(coordinate / REGION_CELL_SIZE);
    }

    private static RegionTerrainParameters blendParameters(RegionWeights weights) {
        return RegionTerrainParameters.weighted(
            PALE_PROFILE,
            weights.pale,
            SHATTERED_PROFILE,
            weights.shattered,
            FIELDS_PROFILE,
            weights.fields,
            HOLLOW_PROFILE,
            weights.hollow
        );
    }

    private static SimplexNoiseGenerator createNoise(long seed, int salt) {
        // Seeds a java.util.Random from the mixed seed, so each salt gives its own reproducible
        // noise field.
        return new SimplexNoiseGenerator(new Random(mixSeed(seed, salt)));
    }

    /**
     * Sums octaves, doubling the frequency and multiplying the amplitude by the persistence each
     * time, then divides by the total amplitude so the result stays in the range of a single
     * octave; with 2 octaves and persistence 0.52 the divisor is 1.52.
     */
    private static double sample2D(
        SimplexNoiseGenerator noise,
        double x,
        double z,
        double scale,
        int octaves,
        double persistence
    ) {
        double value = 0.0D;
        double amplitude = 1.0D;
        double totalAmplitude = 0.0D;
        double frequency = scale;

        for (int i = 0; i < octaves; i++) {
            value += noise.func_151605_a(x * frequency, z * frequency) * amplitude;
            totalAmplitude += amplitude;
            amplitude *= persistence;
            frequency *= 2.0D;
        }

        return value / totalAmplitude;
    }

    private static long cellKey(int cellX, int cellZ) {
        // Packs cellX into the high 32 bits and cellZ, masked to unsigned, into the low 32 bits,
        // so each pair of ints gets a distinct key; without the mask a negative cellZ would
        // sign-extend and flip the high bits.
        return (((long) cellX) << 32) ^ (cellZ & 0xFFFFFFFFL);
    }

    private static double toUnitDouble(long value) {
        // Keeps the top 53 bits of the hash and scales them by 2^-53, giving a double in [0, 1)
        // with every step exactly representable.
        return (value >>> 11 & 0x1FFFFFFFFFFFFFL) * (1.0D / (1L << 53));
    }

    /**
     * Spreads the seed and salt through xor, shift and multiply rounds; equal inputs always give
     * equal output.
     */
    private static long mixSeed(long seed, int salt) {
        long value = seed ^ 0x9E3779B97F4A7C15L ^ ((long) salt * 0x632BE59BD9B4E019L);
        value = (value ^ value >>> 30) * 0xBF58476D1CE4E5B9L;
        value = (value ^ value >>> 27) * 0x94D049BB133111EBL;
        return value ^ value >>> 31;
    }

    /**
     * Uses the same rounds with the cell coordinates folded in, each multiplied by its own
     * constant before the xor, so changing x, z or the salt changes the value fed to the rounds.
     */
    private static long mixSeed(long seed, int x, int z, int salt) {
        long value = seed ^ 0x9E3779B97F4A7C15L;
        value ^= (long) x * 0xBF58476D1CE4E5B9L;
        value ^= (long) z * 0x94D049BB133111EBL;
        value ^= (long) salt * 0x632BE59BD9B4E019L;
        value = (value ^ value >>> 30) * 0xBF58476D1CE4E5B9L;
        value = (value ^ value >>> 27) * 0x94D049BB133111EBL;
        return value ^ value >>> 31;
    }

    /**
     * Output of sample; the distances are in warped space, and secondRegion may equal
     * nearestRegion when both sites share a type.
     */
    static final class RegionSample {
        final RegionWeights weights;
        final RegionTerrainParameters parameters;
        final VoidRegion nearestRegion;
        final double nearestDistance;
        final VoidRegion secondRegion;
        final double secondDistance;
        final boolean transition;

        RegionSample(
            RegionWeights weights,
            RegionTerrainParameters parameters,
            VoidRegion nearestRegion,
            double nearestDistance,
            VoidRegion secondRegion,
            double secondDistance,
            boolean transition
        ) {
            this.weights = weights;
            this.parameters = parameters;
            this.nearestRegion = nearestRegion;
            this.nearestDistance = nearestDistance;
            this.secondRegion = secondRegion;
            this.secondDistance = secondDistance;
            this.transition = transition;
        }
    }

    static final class RegionWeights {
        final double pale;
        final double shattered;
        final double fields;
        final double hollow;

        RegionWeights(double pale, double shattered, double fields, double hollow) {
            this.pale = pale;
            this.shattered = shattered;
            this.fields = fields;
            this.hollow = hollow;
        }

        /**
         * Returns the type with the largest weight; the strict comparisons send ties to the
         * earlier type in the order pale, shattered, fields, hollow.
         */
        VoidRegion dominant() {
            VoidRegion region = VoidRegion.PALE;
            double strongest = pale;

            if (shattered > strongest) {
                region = VoidRegion.SHATTERED;
                strongest = shattered;
            }
            if (fields > strongest) {
                region = VoidRegion.FIELDS;
                strongest = fields;
            }
            if (hollow > strongest) {
                region = VoidRegion.HOLLOW;
            }

            return region;
        }
    }

    /**
     * Terrain settings for one region type, or for a weighted blend of several types.
     */
    static final class RegionTerrainParameters {
        final double thresholdOffset;
        final double normalIslandSizeMultiplier;
        final double heightVariationMultiplier;
        final double thicknessMultiplier;
        final double plateauChanceMultiplier;
        final double debrisInfluence;
        final double verticalInfluence;
        final double upperChanceMultiplier;
        final double upperSizeMultiplier;
        final double upperFragmentationMultiplier;
        final double upperHeightVariationMultiplier;

        RegionTerrainParameters(
            double thresholdOffset,
            double normalIslandSizeMultiplier,
            double heightVariationMultiplier,
            double thicknessMultiplier,
            double plateauChanceMultiplier,
            double debrisInfluence,
            double verticalInfluence,
            double upperChanceMultiplier,
            double upperSizeMultiplier,
            double upperFragmentationMultiplier,
            double upperHeightVariationMultiplier
        ) {
            this.thresholdOffset = thresholdOffset;
            this.normalIslandSizeMultiplier = normalIslandSizeMultiplier;
            this.heightVariationMultiplier = heightVariationMultiplier;
            this.thicknessMultiplier = thicknessMultiplier;
            this.plateauChanceMultiplier = plateauChanceMultiplier;
            this.debrisInfluence = debrisInfluence;
            this.verticalInfluence = verticalInfluence;
            this.upperChanceMultiplier = upperChanceMultiplier;
            this.upperSizeMultiplier = upperSizeMultiplier;
            this.upperFragmentationMultiplier = upperFragmentationMultiplier;
            this.upperHeightVariationMultiplier = upperHeightVariationMultiplier;
        }

        /**
         * Blends each setting independently with the same four weights.
         */
        private static RegionTerrainParameters weighted(
            RegionTerrainParameters pale,
            double paleWeight,
            RegionTerrainParameters shattered,
            double shatteredWeight,
            RegionTerrainParameters fields,
            double fieldsWeight,
            RegionTerrainParameters hollow,
            double hollowWeight
        ) {
            return new RegionTerrainParameters(
                weightedValue(pale.thresholdOffset, paleWeight, shattered.thresholdOffset, shatteredWeight, fields.thresholdOffset, fieldsWeight, hollow.thresholdOffset, hollowWeight),
                weightedValue(pale.normalIslandSizeMultiplier, paleWeight, shattered.normalIslandSizeMultiplier, shatteredWeight, fields.normalIslandSizeMultiplier, fieldsWeight, hollow.normalIslandSizeMultiplier, hollowWeight),
                weightedValue(pale.heightVariationMultiplier, paleWeight, shattered.heightVariationMultiplier, shatteredWeight, fields.heightVariationMultiplier, fieldsWeight, hollow.heightVariationMultiplier, hollowWeight),
                weightedValue(pale.thicknessMultiplier, paleWeight, shattered.thicknessMultiplier, shatteredWeight, fields.thicknessMultiplier, fieldsWeight, hollow.thicknessMultiplier, hollowWeight),
                weightedValue(pale.plateauChanceMultiplier, paleWeight, shattered.plateauChanceMultiplier, shatteredWeight, fields.plateauChanceMultiplier, fieldsWeight, hollow.plateauChanceMultiplier, hollowWeight),
                weightedValue(pale.debrisInfluence, paleWeight, shattered.debrisInfluence, shatteredWeight, fields.debrisInfluence, fieldsWeight, hollow.debrisInfluence, hollowWeight),
                weightedValue(pale.verticalInfluence, paleWeight, shattered.verticalInfluence, shatteredWeight, fields.verticalInfluence, fieldsWeight, hollow.verticalInfluence, hollowWeight),
                weightedValue(pale.upperChanceMultiplier, paleWeight, shattered.upperChanceMultiplier, shatteredWeight, fields.upperChanceMultiplier, fieldsWeight, hollow.upperChanceMultiplier, hollowWeight),
                weightedValue(pale.upperSizeMultiplier, paleWeight, shattered.upperSizeMultiplier, shatteredWeight, fields.upperSizeMultiplier, fieldsWeight, hollow.upperSizeMultiplier, hollowWeight),
                weightedValue(pale.upperFragmentationMultiplier, paleWeight, shattered.upperFragmentationMultiplier, shatteredWeight, fields.upperFragmentationMultiplier, fieldsWeight, hollow.upperFragmentationMultiplier, hollowWeight),
                weightedValue(pale.upperHeightVariationMultiplier, paleWeight, shattered.upperHeightVariationMultiplier, shatteredWeight, fields.upperHeightVariationMultiplier, fieldsWeight, hollow.upperHeightVariationMultiplier, hollowWeight)
            );
        }

        private static double weightedValue(
            double pale,
            double paleWeight,
            double shattered,
            double shatteredWeight,
            double fields,
            double fieldsWeight,
            double hollow,
            double hollowWeight
        ) {
            // A plain weighted sum; it forms an average only because sample passes weights that
            // add up to one.
            return pale * paleWeight
                + shattered * shatteredWeight
                + fields * fieldsWeight
                + hollow * hollowWeight;
        }
    }

    private static final class WarpedCoordinates {
        final double x;
        final double z;

        WarpedCoordinates(double x, double z) {
            this.x = x;
            this.z = z;
        }
    }

    /**
     * Site position for a cell in warped block coordinates; it is not final so that RegionPoint
     * can extend it with a region type.
     */
    private static class SiteGeometry {
        final int cellX;
        final int cellZ;
        final double x;
        final double z;

        SiteGeometry(int cellX, int cellZ, double x, double z) {
            this.cellX = cellX;
            this.cellZ = cellZ;
            this.x = x;
            this.z = z;
        }
    }

    /**
     * Cached form of a site, adding the region chosen for its cell.
     */
    private static final class RegionPoint extends SiteGeometry {
        final VoidRegion region;

        RegionPoint(int cellX, int cellZ, double x, double z, VoidRegion region) {
            super(cellX, cellZ, x, z);
            this.region = region;
        }
    }

    /**
     * The two sites nearest the gateway point, with second as the runner-up by squared distance.
     */
    private static final class ClosestSiteCells {
        final SiteGeometry nearest;
        final SiteGeometry second;

        ClosestSiteCells(SiteGeometry nearest, SiteGeometry second) {
            this.nearest = nearest;
            this.second = second;
        }
    }
}
