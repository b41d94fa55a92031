package beta.worldgen;

/**
 * Placement settings of the ancient city: one attempt per square region of spacing chunks.
 */
final class AncientCityConfig {

    final String id;
    /**
     * The side of each square region, in chunks.
     */
    final int spacing;
    /** No two cities have centres closer than this. */
    final int exclusionRadiusBlocks;

    AncientCityConfig(String id, int spacing, int exclusionRadiusBlocks) {
        this.id = id;
        this.spacing = spacing;
        this.exclusionRadiusBlocks = exclusionRadiusBlocks;
    }
}
