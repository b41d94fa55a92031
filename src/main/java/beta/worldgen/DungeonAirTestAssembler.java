package beta.worldgen;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.server.ServerWorld;

/**
 * Lays out a dungeon at its anchor chunk: an entrance on the ground in the chunk's middle and one
 * to three rooms buried below it.
 */
final class DungeonAirTestAssembler {

    /** The first free y over the sea's top water block: ground at or below it is sea or shore. */
    private static final int SEA_SURFACE_Y = 64;
    private static final int ENTRANCE_SIZE = 5;
    private static final int ROOM_SIZE = 9;
    private static final int ROOM_DEPTH_BELOW_SURFACE = 24;
    /** Rooms stay this high so the bedrock layers never cut into them. */
    private static final int MIN_ROOM_Y = 8;
    private static final int ROOM_REACH_BLOCKS = 16;

    private DungeonAirTestAssembler() {
    }

    /** An empty plan when the ground is at or under the sea, or too low for the rooms. */
    static DungeonPlan buildPlan(ServerWorld world, int anchorChunkX, int anchorChunkZ, DungeonConfig config) {
        List<DungeonPiece> pieces = new ArrayList<>();
        // Centres the entrance on the chunk's middle. For chunk 1, 24 - 2 = 22, so it spans
        // 22..26.
        int entranceX = anchorChunkX * 16 + 8 - ENTRANCE_SIZE / 2;
        int entranceZ = anchorChunkZ * 16 + 8 - ENTRANCE_SIZE / 2;
        int surfaceY = SiteFinder.getEstimatedSurfaceY(world, anchorChunkX * 16 + 8, anchorChunkZ * 16 + 8);
        int roomY = surfaceY - ROOM_DEPTH_BELOW_SURFACE;
        // Checked before any Random is made. Surface 70 puts rooms at y 46; surface 31 would put
        // them below MIN_ROOM_Y.
        if (surfaceY <= SEA_SURFACE_Y || roomY < MIN_ROOM_Y) {
            return new DungeonPlan(pieces);
        }
        pieces.add(new DungeonPiece(config.entranceTemplate, new BlockPos(entranceX, surfaceY, entranceZ),
                ENTRANCE_SIZE, ENTRANCE_SIZE));

        Random random = VillageSpawnSelector.createPlanRandom(world.func_72905_C(), config.id, anchorChunkX, anchorChunkZ);
        // The room count is drawn first, then x and z for each room. This draw order fixes the
        // layout.
        int rooms = 1 + random.nextInt(3);
        for (int i = 0; i < rooms; i++) {
            // Offsets are uniform in -16..16 from the entrance corner, so rooms may overlap each
            // other.
            int x = entranceX + random.nextInt(ROOM_REACH_BLOCKS * 2 + 1) - ROOM_REACH_BLOCKS;
            int z = entranceZ + random.nextInt(ROOM_REACH_BLOCKS * 2 + 1) - ROOM_REACH_BLOCKS;
            pieces.add(new DungeonPiece(config.id + "_room", new BlockPos(x, roomY, z), ROOM_SIZE, ROOM_SIZE));
        }
        return new DungeonPlan(pieces);
    }
}
