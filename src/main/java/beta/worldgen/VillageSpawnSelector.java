package beta.worldgen;

import java.util.Random;

/**
 * Chooses where structures try to start, from the world seed alone, so every caller and every pass
 * agrees without storing anything.
 */
final class VillageSpawnSelector {

    private VillageSpawnSelector() {
    }

    /** The chunk where the region's village attempt starts. */
    static int[] getAttemptChunk(long worldSeed, int regionX, int regionZ, ClusterConfig config) {
        return attemptChunk(worldSeed, config.id, regionX, regionZ, config.spacing);
    }

    /**
     * One chunk anywhere inside the region of spacing by spacing chunks, e.g. region (-1, 0) with
     * spacing 32 covers chunks -32..-1 by 0..31.
     */
    static int[] attemptChunk(long worldSeed, String structureId, int regionX, int regionZ, int spacing) {
        // The "/attempt" suffix gives attempts a sequence of their own, apart from plans seeded
        // under the bare structure id.
        Random random = createPlanRandom(worldSeed, structureId + "/attempt", regionX, regionZ);
        // x is drawn before z, so swapping the two lines moves every attempt; nextInt also needs a
        // positive spacing.
        return new int[] {
            regionX * spacing + random.nextInt(spacing),
            regionZ * spacing + random.nextInt(spacing)
        };
    }

    /**
     * The same seed, structure and anchor always give the same sequence, so a plan rebuilt later
     * comes out identical.
     */
    static Random createPlanRandom(long worldSeed, String structureId, int anchorChunkX, int anchorChunkZ) {
        // Multiplication binds tighter than ^, so only the id's hash is scaled before it is mixed
        // into the world seed; the int hash is widened to long first.
        long seed = worldSeed ^ structureId.hashCode() * 0x9E3779B97F4A7C15L;
        seed ^= anchorChunkX * 341873128712L;
        seed ^= anchorChunkZ * 132897987541L;
        return new Random(seed);
    }
}
