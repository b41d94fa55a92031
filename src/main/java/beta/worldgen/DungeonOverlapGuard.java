package beta.worldgen;

import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.server.ServerWorld;

/**
 * Keeps structures out of each other's footprints.
 */
final class DungeonOverlapGuard {

    private DungeonOverlapGuard() {
    }

    /**
     * Edges are inclusive, so a plan whose footprint only touches bounds still counts. Stored
     * plans with no pieces are skipped.
     */
    static boolean intersectsDungeon(ServerWorld world, VillageBounds bounds, String dungeonId) {
        for (DungeonPlan plan : DungeonStructureData.get(world).getPlans(dungeonId)) {
            VillageBounds dungeonBounds = plan.getStructureBounds();
            if (dungeonBounds != null && dungeonBounds.intersects(bounds)) {
                return true;
            }
        }
        return false;
    }

    static boolean intersectsStronghold(ServerWorld world, VillageBounds bounds) {
        return intersectsHostStructure(world, bounds, "Stronghold");
    }

    static boolean intersectsMineshaft(ServerWorld world, VillageBounds bounds) {
        return intersectsHostStructure(world, bounds, "Mineshaft");
    }

    /**
     * Vanilla strongholds and mineshafts are host structures: each chunk over the bounds names the
     * chunks whose starts of that structure reach it, and a start meets the footprint when its box
     * does. Only chunks already there are read, so a search over many candidates makes none.
     */
    private static boolean intersectsHostStructure(ServerWorld world, VillageBounds bounds, String structureName) {
        // Shifting by 4 turns block coordinates into chunk coordinates and floors negative values,
        // so block -1 lies in chunk -1.
        for (int chunkX = bounds.minX >> 4; chunkX <= bounds.maxX >> 4; chunkX++) {
            for (int chunkZ = bounds.minZ >> 4; chunkZ <= bounds.maxZ >> 4; chunkZ++) {
                if (!world.func_217354_b(chunkX, chunkZ)) {
                    continue;
                }
                // Each entry is a packed chunk position that holds a start of structureName
                // reaching this chunk.
                for (long startChunk : world.func_212866_a_(chunkX, chunkZ).func_201578_b(structureName)) {
                    ChunkPos startPos = new ChunkPos(startChunk);
                    StructureStart start = world.func_212866_a_(startPos.field_77276_a, startPos.field_77275_b).func_201585_a(structureName);
                    // Only the horizontal extent of the start's box is tested, so its height is
                    // ignored. A referenced start that is missing from its chunk is passed over.
                    if (start != null && start.func_75071_a().func_78885_a(bounds.minX, bounds.minZ, bounds.maxX, bounds.maxZ)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
