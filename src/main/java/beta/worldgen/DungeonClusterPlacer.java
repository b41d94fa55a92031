package beta.worldgen;

import net.minecraft.world.server.ServerWorld;

/**
 * Spacing rule between a new dungeon plan and the dungeons already stored.
 */
final class DungeonClusterPlacer {

    private DungeonClusterPlacer() {
    }

    /** A stored dungeon centre at exactly the radius is still too close. */
    static boolean respectsDungeonExclusionRadius(ServerWorld world, DungeonStructureData data, DungeonConfig config,
                                                  DungeonPlan plan) {
        VillageBounds bounds = plan.getStructureBounds();
        // Squared in long so a large radius cannot overflow int, and compared with the squared
        // centre distance so no square root is needed.
        long radiusSq = (long) config.exclusionRadiusBlocks * config.exclusionRadiusBlocks;
        for (DungeonPlan stored : data.getPlans(config.id)) {
            VillageBounds storedBounds = stored.getStructureBounds();
            // A stored plan with no pieces has no bounds and never blocks the new one.
            if (storedBounds != null && storedBounds.centerDistanceSq(bounds) <= radiusSq) {
                return false;
            }
        }
        return true;
    }
}
