package beta.worldgen;

import java.util.Random;

import net.minecraft.world.server.ServerWorld;

/**
 * Places ancient city caverns deep under their anchor chunks.
 */
final class AncientCityCavernGenerator {

    private static final boolean GENERATION_ENABLED = true;
    private static final int MIN_HALF_SIZE = 24;
    private static final int MIN_FLOOR_Y = 12;
    private static final int CAVERN_HEIGHT = 24;
    /** Rock left between the cavern's ceiling and the ground above its centre. */
    private static final int MIN_ROOF_THICKNESS = 12;

    private AncientCityCavernGenerator() {
    }

    static boolean isGenerationEnabled() {
        return GENERATION_ENABLED;
    }

    /**
     * The placement needs only the seed and the generator's height estimate, so every anchor is
     * decided at once: a placement, or none where the ground above is too low for the roof.
     */
    static PlacementBuildResult buildPlacementIfReady(ServerWorld world, long worldSeed,
                                                      int anchorChunkX, int anchorChunkZ, AncientCityConfig config) {
        // The same seed, id and anchor always give the same size and floor, so this decision can
        // be repeated for any anchor at any time.
        Random random = VillageSpawnSelector.createPlanRandom(worldSeed, config.id, anchorChunkX, anchorChunkZ);
        int centerX = anchorChunkX * 16 + 8;
        int centerZ = anchorChunkZ * 16 + 8;
        // Half size is 24 to 32, so the footprint spans 49 to 65 blocks a side around the centre.
        int halfSize = MIN_HALF_SIZE + random.nextInt(9);
        // The floor lies at y 12 to 20, and the ceiling sits CAVERN_HEIGHT higher, at 36 to 44.
        int floorY = MIN_FLOOR_Y + random.nextInt(9);
        int surfaceY = SiteFinder.getEstimatedSurfaceY(world, centerX, centerZ);
        // Example: a floor at 16 puts the ceiling at 40, so the estimated surface must be at least
        // 52.
        if (surfaceY - (floorY + CAVERN_HEIGHT) < MIN_ROOF_THICKNESS) {
            return new PlacementBuildResult(null);
        }
        return new PlacementBuildResult(new AncientCityPlacement(
                new VillageBounds(centerX - halfSize, centerZ - halfSize, centerX + halfSize, centerZ + halfSize), floorY));
    }

    static final class PlacementBuildResult {
        private final AncientCityPlacement placement;

        private PlacementBuildResult(AncientCityPlacement placement) {
            this.placement = placement;
        }

        /**
         * Always true, because the result never waits on anything.
         */
        boolean isReady() {
            return true;
        }

        /** Null when the anchor holds no city. */
        AncientCityPlacement getPlacement() {
            return this.placement;
        }
    }
}
