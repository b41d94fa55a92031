package beta.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.world.server.ServerWorld;

/**
 * Lays out an abandoned village around its anchor chunk: a well in the chunk's middle and a few
 * houses scattered around it, each standing at the estimated ground height of its middle.
 */
final class VillagePlanBuilder {

    private static final int WELL_HALF_SIZE = 2;
    private static final int HOUSE_REACH_BLOCKS = 24;
    /** Houses keep this many blocks free to the next building. */
    private static final int HOUSE_GAP = 2;

    private VillagePlanBuilder() {
    }

    /** The stored plan of the anchor, else the plan its seed gives (built again on every call). */
    static VillagePlan getOrBuildPlan(ServerWorld world, ClusterConfig config, VillagePalette palette,
                                      int anchorChunkX, int anchorChunkZ) {
        // A stored plan always wins over a fresh build.
        VillagePlan stored = VillageStructureData.get(world).getPlan(config.id, palette, anchorChunkX, anchorChunkZ);
        if (stored != null) {
            return stored;
        }
        // Seeded from the world seed, the id and the anchor, so equal inputs replay the same draws
        // in the same order.
        Random random = VillageSpawnSelector.createPlanRandom(world.func_72905_C(), config.id, anchorChunkX, anchorChunkZ);
        // Block 8 of the anchor chunk: anchor chunk 2 gives centre x 40.
        int centerX = anchorChunkX * 16 + 8;
        int centerZ = anchorChunkZ * 16 + 8;
        List<VillagePiece> pieces = new ArrayList<>();
        pieces.add(createPiece(world, "well", centerX, centerZ, WELL_HALF_SIZE));

        // 3..6 houses; a spot that crowds an earlier building is dropped, so a village may end up
        // with fewer.
        int houses = 3 + random.nextInt(4);
        for (int i = 0; i < houses; i++) {
            // nextInt(49) gives 0..48, so the offset runs -24..24 around the centre.
            int x = centerX + random.nextInt(HOUSE_REACH_BLOCKS * 2 + 1) - HOUSE_REACH_BLOCKS;
            int z = centerZ + random.nextInt(HOUSE_REACH_BLOCKS * 2 + 1) - HOUSE_REACH_BLOCKS;
            // Half size is 2 or 3, so a house is 5 or 7 blocks across.
            int halfSize = 2 + random.nextInt(2);
            VillageBounds footprint = new VillageBounds(x - halfSize, z - halfSize, x + halfSize, z + halfSize);
            // The candidate is grown by HOUSE_GAP before the test, so coming within 2 blocks
            // counts as crowding. A dropped spot has already made its draws, so later houses keep
            // their positions.
            if (!crowds(pieces, footprint.expanded(HOUSE_GAP))) {
                pieces.add(createPiece(world, "house", x, z, halfSize));
            }
        }
        return new VillagePlan(pieces);
    }

    private static boolean crowds(List<VillagePiece> pieces, VillageBounds footprint) {
        for (VillagePiece piece : pieces) {
            if (piece.bounds.intersects(footprint)) {
                return true;
            }
        }
        return false;
    }

    private static VillagePiece createPiece(ServerWorld world, String name, int x, int z, int halfSize) {
        return new VillagePiece(name, new VillagePiece.Site(x, SiteFinder.getEstimatedSurfaceY(world, x, z), z),
                new VillageBounds(x - halfSize, z - halfSize, x + halfSize, z + halfSize));
    }
}
