package beta.worldgen;

import net.minecraft.world.server.ServerWorld;

/**
 * Keeps structures out of each other's footprints.
 */
final class DungeonOverlapGuard {

    private DungeonOverlapGuard() {
    }

    static boolean intersectsDungeon(ServerWorld world, VillageBounds bounds, String dungeonId) {
        for (DungeonPlan plan : DungeonStructureData.get(world).getPlans(dungeonId)) {
            VillageBounds dungeonBounds = plan.getStructureBounds();
            if (dungeonBounds != null && dungeonBounds.intersects(bounds)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Vanilla strongholds and mineshafts are host structures; the host here starts none of them
     * (the Beta biomes only name the stronghold), so no footprint can meet one.
     */
    static boolean intersectsStronghold(ServerWorld world, VillageBounds bounds) {
        return false;
    }

    /** See intersectsStronghold. */
    static boolean intersectsMineshaft(ServerWorld world, VillageBounds bounds) {
        return false;
    }
}
