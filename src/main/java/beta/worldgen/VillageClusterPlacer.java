/*
 * Compares a candidate village plan with each stored plan of the same config id, pending ones
 * included, using footprints with no margin. One check rejects any overlap, the other any centre
 * inside the exclusion radius.
 */
package beta.worldgen;

import net.minecraft.world.server.ServerWorld;

/**
 * Spacing rules between a new village plan and the villages already stored.
 */
final class VillageClusterPlacer {

    private VillageClusterPlacer() {
    }

    static boolean intersectsRegisteredVillage(ServerWorld world, VillageStructureData data, ClusterConfig config,
                                               VillagePalette palette, VillagePlan plan) {
        // Margin 0: the bare union of the building footprints.
        VillageBounds bounds = plan.getVillageBounds(0);
        for (VillagePlan stored : data.getPlans(config.id)) {
            // Touching edges count as overlap, as intersects is inclusive.
            if (stored.getVillageBounds(0).intersects(bounds)) {
                return true;
            }
        }
        return false;
    }

    /** A stored village centre at exactly the radius is still too close. */
    static boolean respectsVillageExclusionRadius(ServerWorld world, VillageStructureData data, ClusterConfig config,
                                                  VillagePalette palette, VillagePlan plan) {
        VillageBounds bounds = plan.getVillageBounds(0);
        // Long so the square cannot overflow int; radius 100 gives 10000.
        long radiusSq = (long) config.exclusionRadiusBlocks * config.exclusionRadiusBlocks;
        for (VillagePlan stored : data.getPlans(config.id)) {
            // Centres 60 and 80 blocks apart give exactly 10000, which is rejected.
            if (stored.getVillageBounds(0).centerDistanceSq(bounds) <= radiusSq) {
                return false;
            }
        }
        return true;
    }
}
