/*
 * Decides, once per chunk, whether to build a sky gate near that chunk's centre, and builds it if
 * the site passes. The chunk's seed gives a random sequence that drives every roll: whether the
 * chunk is a candidate, each attempt's centre and rotation, the ragged floor mask, the pillar
 * layout, and the block choices. For each attempt, generateAt first reads the terrain into a 19x19
 * array of surface heights and rejects bumpy, unsupported, protected or out-of-range sites. It
 * then reserves the spot in the shared OverworldSkyGateData under a lock. Only after that does it
 * place the floor, the foundation, the template and the pillars, in that order.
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
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.server.ServerWorld;

final class OverworldSkyGateGenerator {
    private static final String TEMPLATE_NAME = "skyworld_gate_01";
    /**
     * XORed into the world seed by both seed builders below, so gate rolls do not reuse the bare
     * world-seed sequence.
     */
    private static final long GATE_SEED_SALT = -4942790177534073029L;

    /**
     * A chunk is a candidate only when nextInt(32) is 0, which is about one chunk in 32.
     */
    private static final int CANDIDATE_CHANCE = 32;
    private static final int PLACEMENT_ATTEMPTS = 6;
    /**
     * Passed to data.tryReserve as the spacing value for this gate's centre.
     */
    private static final int MIN_GATE_CENTER_DISTANCE_BLOCKS = 1_000;
    private static final int MIN_GATE_Y = 70;
    /**
     * Together with the maximum below, this gives a spawn exclusion radius drawn per chunk from
     * 1000 to 1500 inclusive.
     */
    private static final int MIN_WORLD_SPAWN_DISTANCE_BLOCKS = 1_000;
    private static final int MAX_WORLD_SPAWN_DISTANCE_BLOCKS = 1_500;
    /**
     * The footprint is a 19x19 grid centred on the gate centre; an offset dx maps to local index
     * dx + 9, so -9..9 becomes 0..18.
     */
    private static final int FOOTPRINT_RADIUS = 9;
    private static final int FOOTPRINT_SIZE = FOOTPRINT_RADIUS * 2 + 1;
    /**
     * Minimum number of footprint cells that must have usable ground after any dropped cells are
     * removed.
     */
    private static final int MIN_SUPPORTED_FLOOR_BLOCKS = 150;
    /**
     * Limit on max minus min surface height over the whole floor; the next two limits apply to
     * neighbouring cells and to the template area alone.
     */
    private static final int MAX_TERRAIN_HEIGHT_DIFFERENCE = 6;
    private static final int MAX_ADJACENT_HEIGHT_STEP = 2;
    private static final int MAX_TEMPLATE_TERRAIN_DIFFERENCE = 3;
    /**
     * Marker for a cell with no usable ground; it cannot clash with a real height, because
     * findNaturalSurfaceY only returns heights from 1 to 253.
     */
    private static final int NO_SURFACE = Integer.MIN_VALUE;

    private static final Rotation[] ROTATIONS = new Rotation[] {
            Rotation.NONE,
            Rotation.CLOCKWISE_90,
            Rotation.CLOCKWISE_180,
            Rotation.COUNTERCLOCKWISE_90
    };

    /**
     * Returns true only when one of up to six attempts places a gate. Any rejection, including a
     * missing server world or an existing anchor for this chunk, yields false with nothing placed.
     */
    boolean tryGenerate(WorldGenRegion world, int chunkX, int chunkZ, VillageProtection.ProtectionContext villageProtection) {
        // The random is derived only from the world seed and the chunk coordinates. A chunk
        // therefore makes the same rolls whenever it is regenerated, so reordering any random call
        // below changes the gates in existing seeds.
        Random random = createChunkRandom(world.func_72905_C(), chunkX, chunkZ);
        if (random.nextInt(CANDIDATE_CHANCE) != 0)
            return false;

        ServerWorld serverWorld = world.func_201672_e();
        if (serverWorld == null)
            return false;

        OverworldSkyGateData data = OverworldSkyGateData.get(serverWorld);
        if (data.hasAnchor(chunkX, chunkZ))
            return false;

        int baseX = chunkX * 16;
        int baseZ = chunkZ * 16;
        BlockPos worldSpawn = serverWorld.func_175694_M();
        // Uses its own seeded Random instead of the chunk random, so the radius stays the same
        // across attempts and does not shift the chunk's roll sequence.
        int spawnExclusionRadius = getWorldSpawnExclusionRadius(world.func_72905_C(), chunkX, chunkZ);
        for (int attempt = 0; attempt < PLACEMENT_ATTEMPTS; attempt++) {
            // The centre lands 5 to 11 blocks into the chunk. For example, chunkX 2 gives baseX 32
            // and centerX from 37 to 43.
            int centerX = baseX + 8 + random.nextInt(7) - 3;
            int centerZ = baseZ + 8 + random.nextInt(7) - 3;
            // A skipped attempt has already used two rolls, so later attempts still see a shifted
            // sequence.
            if (isWithinWorldSpawnExclusionRadius(worldSpawn, centerX, centerZ, spawnExclusionRadius))
                continue;

            Rotation rotation = ROTATIONS[random.nextInt(ROTATIONS.length)];
            if (generateAt(world, random, centerX, centerZ, chunkX, chunkZ, rotation, villageProtection, data))
                return true;
        }

        return false;
    }

    private boolean generateAt(WorldGenRegion world, Random random, int centerX, int centerZ,
                               int anchorChunkX, int anchorChunkZ, Rotation rotation,
                               VillageProtection.ProtectionContext villageProtection,
                               OverworldSkyGateData data) {
        // Origin is the corner of the rotated template, chosen so the template sits roughly
        // centred; for example, width 7 gives originX = centerX - 3, covering centerX-3 to
        // centerX+3.
        StructureNbtTemplate template = StructureNbtTemplate.load(TEMPLATE_NAME);
        StructureNbtTemplate.RotatedDimensions dimensions = template.getRotatedDimensions(rotation);
        int originX = centerX - dimensions.width / 2;
        int originZ = centerZ - dimensions.depth / 2;

        // The mask starts as a ragged disc and is then forced on under the template and under each
        // pillar, so those cells are always checked for ground.
        boolean[][] floorMask = createFloorMask(random);
        includeTemplateFootprint(floorMask, centerX, centerZ, originX, originZ, dimensions);

        // Between 6 and 9 pillars; the fallback table has nine entries, so every count is covered.
        int pillarCount = 6 + random.nextInt(4);
        int[][] pillarOffsets = createPillarOffsets(random, pillarCount, centerX, centerZ, originX, originZ, dimensions);
        includePillarPositions(floorMask, pillarOffsets);

        int[][] surfaceY = new int[FOOTPRINT_SIZE][FOOTPRINT_SIZE];
        int supportedBlocks = 0;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
            for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
                // Every cell is set to NO_SURFACE first, so cells left out of the mask never carry
                // a height into later steps.
                surfaceY[localX][localZ] = NO_SURFACE;
                if (!floorMask[localX][localZ])
                    continue;

                int dx = localX - FOOTPRINT_RADIUS;
                int dz = localZ - FOOTPRINT_RADIUS;
                int worldX = centerX + dx;
                int worldZ = centerZ + dz;
                // Touching one protected column rejects the whole site, not just that cell.
                if (villageProtection != null && villageProtection.isProtected(worldX, worldZ))
                    return false;

                int y = findNaturalSurfaceY(world, worldX, worldZ);
                // Cells under the template or a pillar must have ground, or the attempt fails.
                // Other cells without ground are dropped from the mask, which makes the floor edge
                // rag further.
                boolean required = isInsideTemplate(worldX, worldZ, originX, originZ, dimensions)
                        || containsOffset(pillarOffsets, dx, dz);
                if (y == NO_SURFACE) {
                    if (required)
                        return false;

                    floorMask[localX][localZ] = false;
                } else {
                    surfaceY[localX][localZ] = y;
                    supportedBlocks++;
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }

        // For example, surfaces from 64 to 71 give a spread of 7, which is over 6, so the site is
        // rejected even when enough cells are supported.
        if (supportedBlocks < MIN_SUPPORTED_FLOOR_BLOCKS || maxY - minY > MAX_TERRAIN_HEIGHT_DIFFERENCE)
            return false;
        if (hasSteepFloorStep(floorMask, surfaceY))
            return false;

        // The base is the highest surface under the template, so the template's bottom layer rests
        // on or above all the ground it covers.
        int templateBaseY = getTemplateBaseY(centerX, centerZ, originX, originZ, dimensions, surfaceY);
        // The gate must start at Y 70 or higher, and its top layer (base + size Y - 1) must stay
        // below 254.
        if (templateBaseY == NO_SURFACE || templateBaseY < MIN_GATE_Y
                || templateBaseY + template.getSizeY() >= 255)
            return false;

        // The check-and-reserve runs while holding the lock shared with SkyWorldStructureSpacing,
        // so two threads cannot both pass the check for nearby gates. It runs only after every
        // terrain test has passed.
        synchronized (SkyWorldStructureSpacing.RESERVATION_LOCK) {
            if (!data.tryReserve(
                    anchorChunkX,
                    anchorChunkZ,
                    centerX,
                    templateBaseY,
                    centerZ,
                    MIN_GATE_CENTER_DISTANCE_BLOCKS))
                return false;
        }

        // The order matters. The floor replaces the surface blocks first, then the foundation
        // fills from those same heights up to the template, and the pillars stand one block above
        // the floor.
        placeFloor(world, random, centerX, centerZ, floorMask, surfaceY, pillarOffsets, originX, originZ, dimensions);
        placeTemplateFoundation(world, random, template, rotation, originX, originZ, templateBaseY, centerX, centerZ, surfaceY, dimensions);
        placeTemplate(world, template, rotation, originX, templateBaseY, originZ);
        placePillars(world, random, centerX, centerZ, surfaceY, pillarOffsets);
        return true;
    }

    private boolean[][] createFloorMask(Random random) {
        boolean[][] mask = new boolean[FOOTPRINT_SIZE][FOOTPRINT_SIZE];
        for (int dx = -FOOTPRINT_RADIUS; dx <= FOOTPRINT_RADIUS; dx++) {
            for (int dz = -FOOTPRINT_RADIUS; dz <= FOOTPRINT_RADIUS; dz++) {
                int distanceSquared = dx * dx + dz * dz;
                // For example, offset (7,5) has squared distance 74, so it lies inside the limit
                // of 76 and, being at least 52, may be dropped with a one-in-four roll. Offset
                // (9,0), with 81, is always outside.
                boolean inside = distanceSquared <= 76;
                boolean brokenEdge = distanceSquared >= 52 && random.nextInt(4) == 0;
                mask[dx + FOOTPRINT_RADIUS][dz + FOOTPRINT_RADIUS] = inside && !brokenEdge;
            }
        }
        return mask;
    }

    private void includeTemplateFootprint(boolean[][] floorMask, int centerX, int centerZ,
                                          int originX, int originZ,
                                          StructureNbtTemplate.RotatedDimensions dimensions) {
        for (int x = 0; x < dimensions.width; x++) {
            for (int z = 0; z < dimensions.depth; z++) {
                // Converts a template column to mask indices; columns that fall outside the 19x19
                // grid are skipped here, and getTemplateBaseY later rejects such a site.
                int localX = originX + x - centerX + FOOTPRINT_RADIUS;
                int localZ = originZ + z - centerZ + FOOTPRINT_RADIUS;
                if (isInsideMask(localX, localZ))
                    floorMask[localX][localZ] = true;
            }
        }
    }

    /**
     * Spreads pillars evenly around the centre with jitter. Each pillar gets up to 24 tries, and a
     * single pillar running out of tries replaces the whole set with the fixed fallback list.
     */
    private int[][] createPillarOffsets(Random random, int pillarCount, int centerX, int centerZ,
                                        int originX, int originZ,
                                        StructureNbtTemplate.RotatedDimensions dimensions) {
        List<int[]> offsets = new ArrayList<>();
        for (int index = 0; index < pillarCount; index++) {
            // For example, with 6 pillars, index 1 starts at 60 degrees; the jitter below adds up
            // to 0.4 radians either way.
            double baseAngle = Math.PI * 2.0D * index / pillarCount;
            boolean placed = false;
            for (int attempt = 0; attempt < 24 && !placed; attempt++) {
                double angle = baseAngle + (random.nextDouble() - 0.5D) * 0.8D;
                int radius = 6 + random.nextInt(4);
                int dx = (int) Math.round(Math.cos(angle) * radius);
                int dz = (int) Math.round(Math.sin(angle) * radius);
                int worldX = centerX + dx;
                int worldZ = centerZ + dz;
                // Rejects points beyond radius 9; with a radius of 9 and rounding, the squared
                // distance can exceed 81.
                if (dx * dx + dz * dz > FOOTPRINT_RADIUS * FOOTPRINT_RADIUS)
                    continue;
                // Keeps pillars at least one block clear of the template on every side.
                if (isInsideTemplateMargin(worldX, worldZ, originX, originZ, dimensions, 1))
                    continue;
                // Other pillars must be at least 3 apart, measured as squared distance 9 or more.
                if (isTooCloseToOffset(offsets, dx, dz, 3))
                    continue;

                offsets.add(new int[] {dx, dz});
                placed = true;
            }

            if (!placed)
                return createFallbackPillarOffsets(pillarCount);
        }

        return offsets.toArray(new int[offsets.size()][]);
    }

    /**
     * Returns the first pillarCount entries of a fixed ring; each entry is cloned so the table
     * rows are not shared with the result.
     */
    private int[][] createFallbackPillarOffsets(int pillarCount) {
        int[][] fallback = new int[][] {
                {-7, -4}, {-2, -8}, {5, -6}, {8, 0}, {5, 6},
                {-2, 8}, {-7, 4}, {-8, 0}, {0, 7}
        };

        int[][] result = new int[pillarCount][2];
        for (int i = 0; i < pillarCount; i++)
            result[i] = fallback[i].clone();

        return result;
    }

    private void includePillarPositions(boolean[][] floorMask, int[][] pillarOffsets) {
        for (int[] offset : pillarOffsets) {
            int localX = offset[0] + FOOTPRINT_RADIUS;
            int localZ = offset[1] + FOOTPRINT_RADIUS;
            if (isInsideMask(localX, localZ))
                floorMask[localX][localZ] = true;
        }
    }

    /**
     * Compares each usable cell only with its +X and +Z neighbours, which covers every adjacent
     * pair exactly once. For example, heights 64 and 67 differ by 3, which is over 2, so the site
     * is rejected.
     */
    private boolean hasSteepFloorStep(boolean[][] floorMask, int[][] surfaceY) {
        for (int x = 0; x < FOOTPRINT_SIZE; x++) {
            for (int z = 0; z < FOOTPRINT_SIZE; z++) {
                if (!floorMask[x][z] || surfaceY[x][z] == NO_SURFACE)
                    continue;

                if (x + 1 < FOOTPRINT_SIZE && floorMask[x + 1][z]
                        && surfaceY[x + 1][z] != NO_SURFACE
                        && Math.abs(surfaceY[x][z] - surfaceY[x + 1][z]) > MAX_ADJACENT_HEIGHT_STEP)
                    return true;
                if (z + 1 < FOOTPRINT_SIZE && floorMask[x][z + 1]
                        && surfaceY[x][z + 1] != NO_SURFACE
                        && Math.abs(surfaceY[x][z] - surfaceY[x][z + 1]) > MAX_ADJACENT_HEIGHT_STEP)
                    return true;
            }
        }

        return false;
    }

    /**
     * Returns the highest surface under the template, or NO_SURFACE when any template column is
     * off the grid or has no ground, or when its heights differ by more than 3.
     */
    private int getTemplateBaseY(int centerX, int centerZ,
                                 int originX, int originZ,
                                 StructureNbtTemplate.RotatedDimensions dimensions,
                                 int[][] surfaceY) {
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (int x = 0; x < dimensions.width; x++) {
            for (int z = 0; z < dimensions.depth; z++) {
                int localX = originX + x - centerX + FOOTPRINT_RADIUS;
                int localZ = originZ + z - centerZ + FOOTPRINT_RADIUS;
                if (!isInsideMask(localX, localZ) || surfaceY[localX][localZ] == NO_SURFACE)
                    return NO_SURFACE;

                minY = Math.min(minY, surfaceY[localX][localZ]);
                maxY = Math.max(maxY, surfaceY[localX][localZ]);
            }
        }

        return maxY - minY <= MAX_TEMPLATE_TERRAIN_DIFFERENCE ? maxY : NO_SURFACE;
    }

    private int findNaturalSurfaceY(WorldGenRegion world, int x, int z) {
        // Starts at the topmost block of the column and walks down past air and the listed plant
        // and cover blocks to reach the real ground.
        int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z) - 1;
        while (y > 0 && isReplaceableVegetation(world.func_180495_p(new BlockPos(x, y, z))))
            y--;
        // Columns that reach the world floor, or whose ground is too high, count as having no
        // surface.
        if (y <= 0 || y >= 254)
            return NO_SURFACE;

        BlockPos groundPos = new BlockPos(x, y, z);
        Block ground = world.func_180495_p(groundPos).func_177230_c();
        // Only three ground block types are accepted; anything else, such as water or wood, marks
        // the column unusable.
        if (ground != Blocks.field_196658_i && ground != Blocks.field_150346_d && ground != Blocks.field_150348_b)
            return NO_SURFACE;

        BlockPos abovePos = groundPos.func_177984_a();
        BlockState above = world.func_180495_p(abovePos);
        // The block above the ground must be replaceable, so a gate never builds under an
        // overhang.
        return isReplaceableVegetation(above) ? y : NO_SURFACE;
    }

    /**
     * Every usable mask cell has its surface block replaced, at the same height, by either the
     * grass-style block or a random brick. Cells under the template or a pillar always get brick.
     */
    private void placeFloor(WorldGenRegion world, Random random, int centerX, int centerZ,
                            boolean[][] floorMask, int[][] surfaceY, int[][] pillarOffsets,
                            int originX, int originZ,
                            StructureNbtTemplate.RotatedDimensions dimensions) {
        int[][] guaranteedFlowers = chooseGuaranteedFlowerOffsets(random, centerX, centerZ, floorMask,
                surfaceY, pillarOffsets, originX, originZ, dimensions);
        for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
            for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
                if (!floorMask[localX][localZ] || surfaceY[localX][localZ] == NO_SURFACE)
                    continue;

                int dx = localX - FOOTPRINT_RADIUS;
                int dz = localZ - FOOTPRINT_RADIUS;
                int worldX = centerX + dx;
                int worldZ = centerZ + dz;
                BlockPos floorPos = new BlockPos(worldX, surfaceY[localX][localZ], worldZ);
                boolean pillarBase = containsOffset(pillarOffsets, dx, dz);
                boolean templateArea = isInsideTemplate(worldX, worldZ, originX, originZ, dimensions);
                int guaranteedFlower = findOffsetIndex(guaranteedFlowers, dx, dz);
                // Guaranteed flower cells are always outside the template and pillars, so they
                // always become grass. The nextInt(100) roll is only used when the cell is not
                // guaranteed.
                boolean grass = !templateArea && !pillarBase
                        && (guaranteedFlower >= 0 || random.nextInt(100) < 24);
                world.func_180501_a(floorPos, grass ? Blocks.field_196658_i.func_176223_P() : randomBrickState(random), 18);

                // Non-guaranteed grass gets a plant one time in seven, and only when the block
                // above can be replaced.
                if (guaranteedFlower >= 0 || (grass && random.nextInt(7) == 0)) {
                    BlockPos flowerPos = floorPos.func_177984_a();
                    if (isReplaceableVegetation(world.func_180495_p(flowerPos))) {
                        // Guaranteed index 0 always gets the first of the two plant blocks and
                        // index 1 the second. Any other cell picks one by a coin flip, so both
                        // kinds always appear.
                        world.func_180501_a(flowerPos, guaranteedFlower == 0 || (guaranteedFlower < 0 && random.nextBoolean())
                                ? Blocks.field_196605_bc.func_176223_P()
                                : Blocks.field_196606_bd.func_176223_P(), 18);
                    }
                }
            }
        }
    }

    /**
     * Gathers usable floor cells that are not pillar bases and lie more than one block from the
     * template. It shuffles them with the gate's random and takes the first two.
     */
    private int[][] chooseGuaranteedFlowerOffsets(Random random, int centerX, int centerZ,
                                                  boolean[][] floorMask, int[][] surfaceY,
                                                  int[][] pillarOffsets, int originX, int originZ,
                                                  StructureNbtTemplate.RotatedDimensions dimensions) {
        List<int[]> candidates = new ArrayList<>();
        for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
            for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
                int dx = localX - FOOTPRINT_RADIUS;
                int dz = localZ - FOOTPRINT_RADIUS;
                int worldX = centerX + dx;
                int worldZ = centerZ + dz;
                if (floorMask[localX][localZ]
                        && surfaceY[localX][localZ] != NO_SURFACE
                        && !containsOffset(pillarOffsets, dx, dz)
                        && !isInsideTemplateMargin(worldX, worldZ, originX, originZ, dimensions, 1))
                    candidates.add(new int[] {dx, dz});
            }
        }

        Collections.shuffle(candidates, random);
        return new int[][] {candidates.get(0), candidates.get(1)};
    }

    /**
     * Under each template column that has a solid block, fills brick from the terrain height up to
     * just below that block. For example, base 70, lowest solid 0 and terrain 68 fill Y 68 and 69;
     * a column whose terrain is already at that height gets nothing.
     */
    private void placeTemplateFoundation(WorldGenRegion world, Random random, StructureNbtTemplate template,
                                         Rotation rotation, int originX, int originZ, int originY,
                                         int centerX, int centerZ,
                                         int[][] surfaceY,
                                         StructureNbtTemplate.RotatedDimensions dimensions) {
        for (int localX = 0; localX < dimensions.width; localX++) {
            for (int localZ = 0; localZ < dimensions.depth; localZ++) {
                int lowestSolidY = template.getLowestSolidY(localX, localZ, rotation);
                if (lowestSolidY < 0)
                    continue;

                int worldX = originX + localX;
                int worldZ = originZ + localZ;
                int maskX = worldX - centerX + FOOTPRINT_RADIUS;
                int maskZ = worldZ - centerZ + FOOTPRINT_RADIUS;
                // This index is always inside the grid and has a height, because getTemplateBaseY
                // already rejected any template column lacking either.
                int terrainY = surfaceY[maskX][maskZ];
                int foundationTopY = originY + lowestSolidY;
                for (int y = terrainY; y < foundationTopY; y++)
                    world.func_180501_a(new BlockPos(worldX, y, worldZ), randomBrickState(random), 18);
            }
        }
    }

    /**
     * Places each template block rotated about the origin, with each state rotated to match.
     */
    private void placeTemplate(WorldGenRegion world, StructureNbtTemplate template, Rotation rotation,
                               int originX, int originY, int originZ) {
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (StructureNbtTemplate.TemplateBlock block : template.getBlocks()) {
            int[] rotated = template.rotateXZ(block.x, block.z, rotation);
            pos.func_181079_c(originX + rotated[0], originY + block.y, originZ + rotated[1]);
            // Air in the template clears only replaceable plants and cover, so real terrain inside
            // the template's volume is kept.
            if (block.state.func_196958_f()) {
                BlockState current = world.func_180495_p(pos);
                if (!current.func_196958_f() && isReplaceableVegetation(current))
                    world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 18);
            } else {
                world.func_180501_a(pos, block.state.func_185907_a(rotation), 18);
            }
        }
    }

    /**
     * Each pillar is stacked from one block above its floor cell; the bottom block is mossy 38% of
     * the time and higher blocks 20%.
     */
    private void placePillars(WorldGenRegion world, Random random, int centerX, int centerZ,
                              int[][] surfaceY, int[][] pillarOffsets) {
        int[] heights = createPillarHeights(random, pillarOffsets.length);
        for (int index = 0; index < pillarOffsets.length; index++) {
            int[] offset = pillarOffsets[index];
            int localX = offset[0] + FOOTPRINT_RADIUS;
            int localZ = offset[1] + FOOTPRINT_RADIUS;
            int baseY = surfaceY[localX][localZ] + 1;
            for (int yOffset = 0; yOffset < heights[index]; yOffset++) {
                int mossyChance = yOffset == 0 ? 38 : 20;
                BlockState pillar = random.nextInt(100) < mossyChance
                        ? MarbleBlocks.MOSSY_MARBLE_PILLAR.func_176223_P()
                        : MarbleBlocks.MARBLE_PILLAR.func_176223_P();
                world.func_180501_a(new BlockPos(centerX + offset[0], baseY + yOffset, centerZ + offset[1]), pillar, 18);
            }
        }
    }

    /**
     * Draws heights from 4 to 8. If every height matches the first, the last is changed, from 8 to
     * 7 or otherwise up by one, so a set of several pillars never has one uniform height.
     */
    private int[] createPillarHeights(Random random, int count) {
        int[] heights = new int[count];
        boolean varied = false;
        for (int i = 0; i < count; i++) {
            heights[i] = 4 + random.nextInt(5);
            varied |= i > 0 && heights[i] != heights[0];
        }

        if (!varied)
            heights[count - 1] = heights[0] == 8 ? 7 : heights[0] + 1;

        return heights;
    }

    /**
     * One roll picks the brick: 0-17 gives mossy (18%), 18-42 gives cracked (25%), and the rest
     * gives plain (57%).
     */
    private BlockState randomBrickState(Random random) {
        int roll = random.nextInt(100);
        if (roll < 18)
            return MarbleBlocks.MOSSY_MARBLE_BRICKS.func_176223_P();
        if (roll < 43)
            return MarbleBlocks.CRACKED_MARBLE_BRICKS.func_176223_P();
        return MarbleBlocks.MARBLE_BRICKS.func_176223_P();
    }

    /**
     * Air or one of nine specific plant and cover blocks. Used both to skip downwards to the
     * ground and to decide which blocks may be overwritten.
     */
    private boolean isReplaceableVegetation(BlockState state) {
        Block block = state.func_177230_c();
        return state.func_196958_f()
                || block == Blocks.field_150349_c
                || block == Blocks.field_196804_gh
                || block == Blocks.field_196554_aH
                || block == Blocks.field_196805_gi
                || block == Blocks.field_196605_bc
                || block == Blocks.field_196606_bd
                || block == Blocks.field_150338_P
                || block == Blocks.field_150337_Q
                || block == Blocks.field_150433_aE;
    }

    private boolean isInsideTemplate(int worldX, int worldZ, int originX, int originZ,
                                     StructureNbtTemplate.RotatedDimensions dimensions) {
        return worldX >= originX && worldX < originX + dimensions.width
                && worldZ >= originZ && worldZ < originZ + dimensions.depth;
    }

    /**
     * Same as isInsideTemplate, but with the box grown by margin blocks on every side; margin 1
     * turns a 7-wide template into a 9-wide box.
     */
    private boolean isInsideTemplateMargin(int worldX, int worldZ, int originX, int originZ,
                                           StructureNbtTemplate.RotatedDimensions dimensions, int margin) {
        return worldX >= originX - margin && worldX < originX + dimensions.width + margin
                && worldZ >= originZ - margin && worldZ < originZ + dimensions.depth + margin;
    }

    /**
     * The test is strict, so a point exactly minimumDistance away is allowed; for minimum 3,
     * offsets (0,0) and (3,0) may coexist.
     */
    private boolean isTooCloseToOffset(List<int[]> offsets, int x, int z, int minimumDistance) {
        int minimumDistanceSquared = minimumDistance * minimumDistance;
        for (int[] offset : offsets) {
            int dx = x - offset[0];
            int dz = z - offset[1];
            if (dx * dx + dz * dz < minimumDistanceSquared)
                return true;
        }
        return false;
    }

    private boolean containsOffset(int[][] offsets, int x, int z) {
        return findOffsetIndex(offsets, x, z) >= 0;
    }

    /**
     * Returns the first matching index, or -1 when none matches; placeFloor uses the index to tell
     * the two guaranteed flowers apart.
     */
    private int findOffsetIndex(int[][] offsets, int x, int z) {
        for (int i = 0; i < offsets.length; i++) {
            if (offsets[i][0] == x && offsets[i][1] == z)
                return i;
        }
        return -1;
    }

    private boolean isInsideMask(int localX, int localZ) {
        return localX >= 0 && localX < FOOTPRINT_SIZE
                && localZ >= 0 && localZ < FOOTPRINT_SIZE;
    }

    /**
     * A null spawn never excludes a site. The boundary is inclusive, so a centre exactly radius
     * blocks away is excluded.
     */
    private boolean isWithinWorldSpawnExclusionRadius(BlockPos worldSpawn, int centerX, int centerZ,
                                                      int radiusBlocks) {
        if (worldSpawn == null)
            return false;

        // Long arithmetic keeps the squared distances from overflowing on large coordinates.
        long dx = (long) centerX - worldSpawn.func_177958_n();
        long dz = (long) centerZ - worldSpawn.func_177952_p();
        long radius = radiusBlocks;
        return dx * dx + dz * dz <= radius * radius;
    }

    /**
     * Derives a radius from 1000 to 1500 from the world seed and anchor chunk alone, so it stays
     * the same each time that chunk is generated.
     */
    private int getWorldSpawnExclusionRadius(long worldSeed, int anchorChunkX, int anchorChunkZ) {
        int range = MAX_WORLD_SPAWN_DISTANCE_BLOCKS - MIN_WORLD_SPAWN_DISTANCE_BLOCKS + 1;
        if (range <= 1)
            return MIN_WORLD_SPAWN_DISTANCE_BLOCKS;

        long seed = worldSeed ^ GATE_SEED_SALT ^ 0x5DEECE66DL;
        // Each int coordinate is multiplied as a long, so the product does not wrap at 32 bits.
        seed ^= anchorChunkX * 341873128712L;
        seed ^= anchorChunkZ * 132897987541L;
        return MIN_WORLD_SPAWN_DISTANCE_BLOCKS + new Random(seed).nextInt(range);
    }

    /**
     * Builds the per-chunk seed from the salted world seed and both chunk coordinates, then
     * scrambles it.
     */
    private Random createChunkRandom(long worldSeed, int chunkX, int chunkZ) {
        long seed = worldSeed ^ GATE_SEED_SALT;
        seed ^= chunkX * 341873128712L;
        seed ^= chunkZ * 132897987541L;
        // These shift, multiply and shift steps spread the bits before java.util.Random, which
        // uses only 48 bits of its seed, so neighbouring chunks start with less related sequences.
        seed ^= (seed >>> 29);
        seed *= 4357703544722667091L;
        seed ^= (seed >>> 32);
        return new Random(seed);
    }
}
