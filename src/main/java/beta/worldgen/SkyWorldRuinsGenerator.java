/*
 * Places small ruins of marble floor and pillars on natural ground, with a Random seeded from the
 * world seed and chunk coordinates. tryGenerate filters the chunk, then makes up to six attempts.
 * Each attempt in generateAt shapes a floor mask and pillar layout, samples the ground under each
 * masked cell, rejects uneven or unsupported sites, reserves the spot in SkyWorldRuinsData under
 * the shared lock, and only then writes blocks. Every choice draws from the same Random, so
 * changing the order or number of draws changes which ruins appear for a seed.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.mcreator.asdf1234.block.MarbleBlocks;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.server.ServerWorld;

final class SkyWorldRuinsGenerator {

    private static final long RUIN_SEED_SALT = 0x6a09e667f3bcc909L;

    private static final int MIN_RUIN_CENTER_DISTANCE_BLOCKS = 550;
    private static final int ARRIVAL_RUIN_EXCLUSION_RADIUS_BLOCKS = 600;
    /**
     * Slack for the chunk-center pre-check in tryGenerate; it must exceed the farthest a ruin
     * center can sit from the chunk center, about 5.7 blocks.
     */
    private static final int EARLY_DISTANCE_CHECK_MARGIN_BLOCKS = 12;

    private static final int PLACEMENT_ATTEMPTS = 6;
    private static final int FOOTPRINT_RADIUS = 4;
    /**
     * Nine cells across, so a footprint centered 4 to 11 blocks into a chunk stays inside that
     * chunk.
     */
    private static final int FOOTPRINT_SIZE = FOOTPRINT_RADIUS * 2 + 1;
    private static final int MIN_SUPPORTED_FLOOR_BLOCKS = 28;
    private static final int MAX_TERRAIN_HEIGHT_DIFFERENCE = 5;
    private static final int MAX_ADJACENT_HEIGHT_STEP = 2;
    /**
     * Marks a cell without usable ground; it can't clash with a real height because
     * findNaturalSurfaceY only returns 0 to 127 otherwise.
     */
    private static final int NO_SURFACE = Integer.MIN_VALUE;

    private static final int[][] INNER_EXTRA_PILLARS = {
            {0, -1},
            {1, 0},
            {0, 1},
            {-1, 0}
    };

    private static final int[][] OUTER_EXTRA_PILLARS = {
            {0, -4},
            {4, 0},
            {0, 4},
            {-4, 0}
    };

    /**
     * Returns true once a ruin anchored in this chunk has been reserved and placed. The checks
     * before the loop run without the lock and only reject early; generateAt makes the final
     * decision.
     */
    boolean tryGenerate(
            WorldGenRegion world,
            int chunkX,
            int chunkZ,
            SkyWorldChunkGenerator generator
    ) {
        if (!generator.hasEstimatedLandInChunk(chunkX, chunkZ)) {
            return false;
        }

        ServerWorld serverWorld = world.func_201672_e();
        if (serverWorld == null) {
            return false;
        }

        SkyWorldRuinsData ruinsData = SkyWorldRuinsData.get(serverWorld);
        SkyWorldTempleData templeData = SkyWorldTempleData.get(serverWorld);

        if (ruinsData.hasAnchor(chunkX, chunkZ)) {
            return false;
        }

        // Same world seed and chunk give the same Random sequence.
        Random random = createChunkRandom(world.func_72905_C(), chunkX, chunkZ);
        int baseX = chunkX * 16;
        int baseZ = chunkZ * 16;

        // Cheap chunk-center rejection; the margin leaves room for the center offset inside the chunk
        if (templeData.isWithinArrivalRadius(
                baseX + 8,
                baseZ + 8,
                ARRIVAL_RUIN_EXCLUSION_RADIUS_BLOCKS - EARLY_DISTANCE_CHECK_MARGIN_BLOCKS
        ) || ruinsData.hasRuinWithin(baseX + 8,
                baseZ + 8,
                MIN_RUIN_CENTER_DISTANCE_BLOCKS - EARLY_DISTANCE_CHECK_MARGIN_BLOCKS)) {
            return false;
        }

        for (int attempt = 0; attempt < PLACEMENT_ATTEMPTS; attempt++) {
            // nextInt(8) puts the center 4 to 11 blocks into the chunk, at most 4 blocks from the
            // chunk center per axis, about 5.7 overall. So a chunk center 588 blocks from the
            // arrival point leaves every candidate under 594 blocks, inside the 600 exclusion.
            int centerX = baseX + FOOTPRINT_RADIUS + random.nextInt(16 - FOOTPRINT_SIZE + 1);
            int centerZ = baseZ + FOOTPRINT_RADIUS + random.nextInt(16 - FOOTPRINT_SIZE + 1);

            if (generateAt(world, random, centerX, centerZ, chunkX, chunkZ, ruinsData, templeData)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns false with the world untouched if the ground fails a check or the reservation is
     * refused; blocks are written only after tryReserve succeeds.
     */
    private boolean generateAt(
            WorldGenRegion world,
            Random random,
            int centerX,
            int centerZ,
            int anchorChunkX,
            int anchorChunkZ,
            SkyWorldRuinsData ruinsData,
            SkyWorldTempleData templeData
    ) {
        boolean[][] floorMask = createFloorMask(random);
        int pillarCount = 4 + random.nextInt(2);
        int[][] pillarOffsets = createPillarOffsets(pillarCount, random);
        // Forces pillar cells into the mask so they are sampled even if an edge roll removed them.
        includePillarPositions(floorMask, pillarOffsets);

        int[][] surfaceY = new int[FOOTPRINT_SIZE][FOOTPRINT_SIZE];
        int supportedBlocks = 0;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;

        for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
            for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
                surfaceY[localX][localZ] = NO_SURFACE;
                if (!floorMask[localX][localZ]) {
                    continue;
                }

                int dx = localX - FOOTPRINT_RADIUS;
                int dz = localZ - FOOTPRINT_RADIUS;
                int y = findNaturalSurfaceY(world, centerX + dx, centerZ + dz);

                // A cell without ground inside the two-block core or under a pillar aborts the
                // attempt; elsewhere the cell is dropped from the mask in place, so later steps
                // skip it.
                if (y == NO_SURFACE) {
                    if (isRequiredSupport(dx, dz, pillarOffsets)) {
                        return false;
                    }

                    floorMask[localX][localZ] = false;
                    continue;
                }

                surfaceY[localX][localZ] = y;
                supportedBlocks++;
                minY = Math.min(minY, y);
                maxY = Math.max(maxY, y);
            }
        }

        // The center cell is always required, so minY and maxY are set whenever this is reached.
        if (supportedBlocks < MIN_SUPPORTED_FLOOR_BLOCKS
                || maxY - minY > MAX_TERRAIN_HEIGHT_DIFFERENCE
                || hasSteepFloorStep(floorMask, surfaceY)) {
            return false;
        }

        // Repeats the checks under the shared lock so the exact-distance tests and the reservation
        // happen as one step; the earlier checks ran without it. Here the arrival radius is the
        // full 600 blocks.
        synchronized (SkyWorldStructureSpacing.RESERVATION_LOCK) {
            if (templeData.isWithinArrivalRadius(centerX, centerZ, ARRIVAL_RUIN_EXCLUSION_RADIUS_BLOCKS)
                    || templeData.hasTempleWithin(
                    centerX,
                    centerZ,
                    SkyWorldTemplePlanner.MIN_TEMPLE_RUIN_DISTANCE_BLOCKS
            ) || !ruinsData.tryReserve(
                    anchorChunkX,
                    anchorChunkZ,
                    centerX,
                    centerZ,
                    MIN_RUIN_CENTER_DISTANCE_BLOCKS
            )) {
                return false;
            }
        }

        // Floor first: pillars stack from surfaceY + 1, directly on the floor block placed at each
        // base.
        placeFloor(world, random, centerX, centerZ, floorMask, surfaceY, pillarOffsets);
        placePillars(world, random, centerX, centerZ, surfaceY, pillarOffsets);

        return true;
    }

    /**
     * Compares each cell only with its +x and +z neighbour, covering each orthogonal pair once;
     * diagonals are not compared and dropped cells break the chain. Example: heights 64 and 67
     * side by side differ by 3, over the limit of 2.
     */
    private boolean hasSteepFloorStep(boolean[][] floorMask, int[][] surfaceY) {
        for (int x = 0; x < FOOTPRINT_SIZE; x++) {
            for (int z = 0; z < FOOTPRINT_SIZE; z++) {
                if (!floorMask[x][z] || surfaceY[x][z] == NO_SURFACE) {
                    continue;
                }

                if (x + 1 < FOOTPRINT_SIZE
                        && floorMask[x + 1][z]
                        && surfaceY[x + 1][z] != NO_SURFACE
                        && Math.abs(surfaceY[x][z] - surfaceY[x + 1][z]) > MAX_ADJACENT_HEIGHT_STEP) {
                    return true;
                }

                if (z + 1 < FOOTPRINT_SIZE
                        && floorMask[x][z + 1]
                        && surfaceY[x][z + 1] != NO_SURFACE
                        && Math.abs(surfaceY[x][z] - surfaceY[x][z + 1])
                        > MAX_ADJACENT_HEIGHT_STEP) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds a disc of cells with squared distance at most 18, so (3,3) is in and (4,2) at 20 is
     * out. Each cell at squared distance 10 or more has a one-in-four chance of removal and draws
     * even when outside the disc, so the draw count is fixed; the center is forced back in.
     */
    private boolean[][] createFloorMask(Random random) {
        boolean[][] floorMask = new boolean[FOOTPRINT_SIZE][FOOTPRINT_SIZE];

        for (int dx = -FOOTPRINT_RADIUS; dx <= FOOTPRINT_RADIUS; dx++) {
            for (int dz = -FOOTPRINT_RADIUS; dz <= FOOTPRINT_RADIUS; dz++) {
                int distanceSquared = dx * dx + dz * dz;
                boolean inside = distanceSquared <= FOOTPRINT_RADIUS * FOOTPRINT_RADIUS + 2;
                boolean brokenEdge = distanceSquared >= 10 && random.nextInt(4) == 0;
                floorMask[dx + FOOTPRINT_RADIUS][dz + FOOTPRINT_RADIUS] = inside && !brokenEdge;
            }
        }

        floorMask[FOOTPRINT_RADIUS][FOOTPRINT_RADIUS] = true;
        return floorMask;
    }

    /**
     * Puts the first four pillars one per quadrant, each coordinate two or three blocks out, e.g.
     * pillar 0 at (-3,-3), (-3,-2), (-2,-3) or (-2,-2). If they form an exact rectangle, one
     * random coordinate moves a block toward the center, e.g. (-3,-3) to (-2,-3), breaking the
     * alignment.
     */
    private int[][] createPillarOffsets(int pillarCount, Random random) {
        int[][] offsets = new int[pillarCount][2];
        offsets[0] = new int[]{-3 + random.nextInt(2), -3 + random.nextInt(2)};
        offsets[1] = new int[]{2 + random.nextInt(2), -3 + random.nextInt(2)};
        offsets[2] = new int[]{2 + random.nextInt(2), 2 + random.nextInt(2)};
        offsets[3] = new int[]{-3 + random.nextInt(2), 2 + random.nextInt(2)};

        if (formsRegularRectangle(offsets)) {
            int shiftedPillar = random.nextInt(4);
            int shiftedAxis = random.nextInt(2);
            int coordinate = offsets[shiftedPillar][shiftedAxis];
            offsets[shiftedPillar][shiftedAxis] += coordinate < 0 ? 1 : -1;
        }

        // Corner pillars never have a zero coordinate, so the fifth pillar, on an axis at distance
        // 1 or 4, cannot land on one of them.
        if (pillarCount == 5) {
            int[][] extraPositions = random.nextBoolean() ? INNER_EXTRA_PILLARS : OUTER_EXTRA_PILLARS;
            int[] extra = extraPositions[random.nextInt(extraPositions.length)];
            offsets[4] = new int[]{extra[0], extra[1]};
        }

        return offsets;
    }

    private boolean formsRegularRectangle(int[][] offsets) {
        return offsets[0][0] == offsets[3][0]
                && offsets[1][0] == offsets[2][0]
                && offsets[0][1] == offsets[1][1]
                && offsets[2][1] == offsets[3][1];
    }

    private void includePillarPositions(boolean[][] floorMask, int[][] pillarOffsets) {
        for (int[] offset : pillarOffsets) {
            floorMask[offset[0] + FOOTPRINT_RADIUS][offset[1] + FOOTPRINT_RADIUS] = true;
        }
    }

    /**
     * Squared distance up to 4 covers the 13 cells out to two blocks on an axis and one on a
     * diagonal; these and each pillar base must have ground.
     */
    private boolean isRequiredSupport(int dx, int dz, int[][] pillarOffsets) {
        if (dx * dx + dz * dz <= 4) {
            return true;
        }

        for (int[] offset : pillarOffsets) {
            if (offset[0] == dx && offset[1] == dz) {
                return true;
            }
        }

        return false;
    }

    /**
     * The WORLD_SURFACE heightmap value minus one is the top block of the column. It counts only
     * if that height is 0 to 127, the block is one of the three listed vanilla blocks or marble,
     * and the block above is air.
     */
    private int findNaturalSurfaceY(WorldGenRegion world, int x, int z) {
        int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z) - 1;
        if (y < 0 || y >= 128) {
            return NO_SURFACE;
        }

        BlockPos groundPos = new BlockPos(x, y, z);
        Block ground = world.func_180495_p(groundPos).func_177230_c();
        if (ground != Blocks.field_196658_i
                && ground != Blocks.field_150346_d
                && ground != Blocks.field_150348_b
                && ground != MarbleBlocks.MARBLE) {
            return NO_SURFACE;
        }

        BlockPos abovePos = groundPos.func_177984_a();
        return world.func_180495_p(abovePos).isAir(world, abovePos) ? y : NO_SURFACE;
    }

    private void placeFloor(
            WorldGenRegion world,
            Random random,
            int centerX,
            int centerZ,
            boolean[][] floorMask,
            int[][] surfaceY,
            int[][] pillarOffsets
    ) {
        // Chosen first so two non-pillar cells certainly get grass and, if the space above is air,
        // one flower of each kind.
        int[][] guaranteedFlowers =
                chooseGuaranteedFlowerOffsets(random, floorMask, surfaceY, pillarOffsets);

        for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
            for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
                if (!floorMask[localX][localZ] || surfaceY[localX][localZ] == NO_SURFACE) {
                    continue;
                }

                int dx = localX - FOOTPRINT_RADIUS;
                int dz = localZ - FOOTPRINT_RADIUS;
                BlockPos floorPos =
                        new BlockPos(centerX + dx, surfaceY[localX][localZ], centerZ + dz);
                boolean pillarBase = containsOffset(pillarOffsets, dx, dz);
                int guaranteedFlower = findOffsetIndex(guaranteedFlowers, dx, dz);
                // Pillar bases are never grass, so pillars stand on brick; other cells are grass
                // with chance 28 in 100 unless picked for a guaranteed flower.
                boolean grass = guaranteedFlower >= 0
                        || (!pillarBase && random.nextInt(100) < 28);
                BlockState floorState = grass
                        ? Blocks.field_196658_i.func_176223_P()
                        : randomBrickState(random);

                world.func_180501_a(floorPos, floorState, 18);

                // Skips brick cells and seven in eight plain grass cells. Through
                // short-circuiting, brick and guaranteed cells make no nextInt(8) draw.
                if (guaranteedFlower < 0 && (!grass || random.nextInt(8) != 0)) {
                    continue;
                }

                BlockPos flowerPos = floorPos.func_177984_a();
                if (world.func_180495_p(flowerPos).isAir(world, flowerPos)) {
                    BlockState flower;
                    if (guaranteedFlower == 0) {
                        flower = Blocks.field_196605_bc.func_176223_P();
                    } else if (guaranteedFlower == 1) {
                        flower = Blocks.field_196606_bd.func_176223_P();
                    } else {
                        flower = random.nextInt(3) == 0
                                ? Blocks.field_196606_bd.func_176223_P()
                                : Blocks.field_196605_bc.func_176223_P();
                    }

                    world.func_180501_a(flowerPos, flower, 18);
                }
            }
        }
    }

    /**
     * placeFloor runs only after generateAt found ground under at least 28 cells, at most five of
     * them pillar bases, so at least 23 candidates remain for get(0) and get(1).
     */
    private int[][] chooseGuaranteedFlowerOffsets(
            Random random,
            boolean[][] floorMask,
            int[][] surfaceY,
            int[][] pillarOffsets
    ) {
        List<int[]> candidates = new ArrayList<>();

        for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
            for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
                int dx = localX - FOOTPRINT_RADIUS;
                int dz = localZ - FOOTPRINT_RADIUS;

                if (!floorMask[localX][localZ]
                        || surfaceY[localX][localZ] == NO_SURFACE
                        || containsOffset(pillarOffsets, dx, dz)) {
                    continue;
                }

                candidates.add(new int[]{dx, dz});
            }
        }

        Collections.shuffle(candidates, random);
        return new int[][]{candidates.get(0), candidates.get(1)};
    }

    /**
     * Rolls 0 to 14 give mossy bricks, 15 to 39 cracked and 40 to 99 plain, i.e. 15, 25 and 60
     * percent.
     */
    private BlockState randomBrickState(Random random) {
        int roll = random.nextInt(100);

        if (roll < 15) {
            return MarbleBlocks.MOSSY_MARBLE_BRICKS.func_176223_P();
        }

        if (roll < 40) {
            return MarbleBlocks.CRACKED_MARBLE_BRICKS.func_176223_P();
        }

        return MarbleBlocks.MARBLE_BRICKS.func_176223_P();
    }

    private void placePillars(
            WorldGenRegion world,
            Random random,
            int centerX,
            int centerZ,
            int[][] surfaceY,
            int[][] pillarOffsets
    ) {
        int[] heights = createPillarHeights(random, pillarOffsets.length);

        for (int pillarIndex = 0; pillarIndex < pillarOffsets.length; pillarIndex++) {
            int[] offset = pillarOffsets[pillarIndex];
            int localX = offset[0] + FOOTPRINT_RADIUS;
            int localZ = offset[1] + FOOTPRINT_RADIUS;
            int baseY = surfaceY[localX][localZ] + 1;
            int height = heights[pillarIndex];

            for (int yOffset = 0; yOffset < height; yOffset++) {
                // The bottom block is mossy with chance 35 in 100, higher blocks 18 in 100.
                int mossyChance = yOffset == 0 ? 35 : 18;
                BlockState pillar = random.nextInt(100) < mossyChance
                        ? MarbleBlocks.MOSSY_MARBLE_PILLAR.func_176223_P()
                        : MarbleBlocks.MARBLE_PILLAR.func_176223_P();

                world.func_180501_a(
                        new BlockPos(centerX + offset[0], baseY + yOffset, centerZ + offset[1]),
                        pillar,
                        18
                );
            }
        }
    }

    /**
     * Heights are 3 to 6. If all match, the last is raised by one, or set to 5 when all are 6;
     * e.g. 4,4,4,4 becomes 4,4,4,5. pillarCount is at least 4, so that index is never 0.
     */
    private int[] createPillarHeights(Random random, int pillarCount) {
        int[] heights = new int[pillarCount];
        boolean varied = false;

        for (int i = 0; i < pillarCount; i++) {
            heights[i] = 3 + random.nextInt(4);
            varied |= i > 0 && heights[i] != heights[0];
        }

        if (!varied) {
            heights[pillarCount - 1] = heights[0] == 6 ? 5 : heights[0] + 1;
        }

        return heights;
    }

    private boolean containsOffset(int[][] offsets, int x, int z) {
        return findOffsetIndex(offsets, x, z) >= 0;
    }

    private int findOffsetIndex(int[][] offsets, int x, int z) {
        for (int i = 0; i < offsets.length; i++) {
            int[] offset = offsets[i];
            if (offset[0] == x && offset[1] == z) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Mixes the world seed, a fixed salt and both chunk coordinates into one seed, giving each
     * chunk of a world its own repeatable sequence.
     */
    private Random createChunkRandom(long worldSeed, int chunkX, int chunkZ) {
        long seed = worldSeed ^ RUIN_SEED_SALT;
        seed ^= (long) chunkX * 341873128712L;
        seed ^= (long) chunkZ * 132897987541L;
        seed ^= seed >>> 27;
        seed *= 4357703544722667091L;
        seed ^= seed >>> 33;
        return new Random(seed);
    }
}
