package beta.worldgen;

import net.minecraft.world.server.ServerWorld;

/**
 * Spacing rule between a new city placement and the cities already stored.
 */
final class AncientCityClusterPlacer {

    private AncientCityClusterPlacer() {
    }

    /** A stored city centre at exactly the radius is still too close. */
    static boolean respectsAncientCityExclusionRadius(ServerWorld world, AncientCityPlacementData data,
                                                      AncientCityConfig config, AncientCityPlacement placement) {
        // Squared in long so that a large radius cannot overflow int.
        long radiusSq = (long) config.exclusionRadiusBlocks * config.exclusionRadiusBlocks;
        // Only cities stored under the same config id are compared.
        for (AncientCityPlacement stored : data.getPlans(config.id)) {
            if (stored.bounds.centerDistanceSq(placement.bounds) <= radiusSq) {
                return false;
            }
        }
        return true;
    }
}
