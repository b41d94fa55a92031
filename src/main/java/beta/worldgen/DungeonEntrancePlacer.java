package beta.worldgen;

/**
 * Chooses each region's dungeon attempt chunk. It takes no world seed, so dungeons sit in the same
 * chunks in every world.
 */
final class DungeonEntrancePlacer {

    private DungeonEntrancePlacer() {
    }

    /**
     * Equal region, id and spacing always give the same chunk, because the fixed 0L takes the
     * place of a world seed.
     */
    static int[] getAttemptChunkForRegion(int regionX, int regionZ, DungeonConfig config) {
        return VillageSpawnSelector.attemptChunk(0L, config.id, regionX, regionZ, config.spacing);
    }
}
