package beta.worldgen;

/**
 * Chooses each region's ancient city attempt chunk from the world seed.
 */
final class AncientCitySpawnSelector {

    private AncientCitySpawnSelector() {
    }

    static int[] getAttemptChunkForRegion(long worldSeed, int regionX, int regionZ, AncientCityConfig config) {
        // Passes the city's id and spacing to the rule shared with villages.
        return VillageSpawnSelector.attemptChunk(worldSeed, config.id, regionX, regionZ, config.spacing);
    }
}
