package beta.worldgen;

/**
 * Placement settings of a dungeon kind: one attempt per square region of spacing chunks, entered
 * through the piece built from entranceTemplate.
 */
final class DungeonConfig {

    /**
     * Key that stored plans of this kind are grouped under, and one of the inputs that picks each
     * region's attempt chunk.
     */
    final String id;
    final int spacing;
    final String entranceTemplate;
    /** No two dungeons of this kind have centres closer than this. */
    final int exclusionRadiusBlocks;

    DungeonConfig(String id, int spacing, String entranceTemplate, int exclusionRadiusBlocks) {
        this.id = id;
        this.spacing = spacing;
        this.entranceTemplate = entranceTemplate;
        this.exclusionRadiusBlocks = exclusionRadiusBlocks;
    }
}
