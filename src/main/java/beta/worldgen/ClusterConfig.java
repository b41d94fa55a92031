package beta.worldgen;

/**
 * Placement settings of a village kind: one attempt per square region of spacing chunks.
 */
final class ClusterConfig {

    final String id;
    /**
     * In chunks: 32 gives regions of 512 blocks.
     */
    final int spacing;
    /** No two villages of this kind have centres closer than this. */
    final int exclusionRadiusBlocks;

    ClusterConfig(String id, int spacing, int exclusionRadiusBlocks) {
        this.id = id;
        this.spacing = spacing;
        this.exclusionRadiusBlocks = exclusionRadiusBlocks;
    }
}
