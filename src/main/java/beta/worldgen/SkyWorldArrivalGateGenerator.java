/*
 * Finds or builds an arrival gate in the sky world for a given x/z position. findOrCreateLinked
 * first searches chunks in square rings that grow outward from the origin, trying up to nine
 * candidate centres in each chunk with a seeded random. evaluateSite scores each candidate: it
 * builds a roughly circular floor mask, picks pillar spots and reads ground heights through a
 * SurfaceCache shared by the chunk's attempts. It rejects sites that are too sparse or uneven, or
 * that leave the template unsupported. The first accepted site is built as floor, foundation,
 * template, then pillars; createArrivalResult then locates the portal and a standing spot. If the
 * search fails, a flat disc is laid at a fixed height and the same evaluation and placement run at
 * the origin.
 */
package beta.worldgen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.mcreator.asdf1234.block.MarbleBlocks;
import net.mcreator.asdf1234.block.SkyPortalBlock;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.Rotation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.server.ServerWorld;

final class SkyWorldArrivalGateGenerator {
  private static final String TEMPLATE_NAME = "skyworld_gate_open_01";
  private static final long SEARCH_SEED_SALT = 0xA54FF53A5F1D36F1L;
  private static final int SEARCH_RADIUS_CHUNKS = 72;
  private static final int MAX_CHUNKS_TO_CHECK = 1536;
  private static final int DIRECT_SCAN_RADIUS_CHUNKS = 12;
  /**
   * Footprint arrays are 19 by 19, and a block offset dx from the centre maps to index dx + 9.
   */
  private static final int FOOTPRINT_RADIUS = 9;
  private static final int FOOTPRINT_SIZE = FOOTPRINT_RADIUS * 2 + 1;
  private static final int MIN_SUPPORTED_FLOOR_BLOCKS = 150;
  private static final int MAX_TERRAIN_HEIGHT_DIFFERENCE = 6;
  private static final int MAX_ADJACENT_HEIGHT_STEP = 2;
  private static final int MAX_TEMPLATE_TERRAIN_DIFFERENCE = 3;
  /**
   * Marks a column with no acceptable ground. It differs from SurfaceCache.UNKNOWN, which is
   * Integer.MAX_VALUE, so failed lookups can be cached too.
   */
  private static final int NO_SURFACE = Integer.MIN_VALUE;
  private static final int FALLBACK_PLATFORM_Y = 160;
  private static final int FALLBACK_PLATFORM_RADIUS = 11;
  /**
   * Candidate centres inside a 16-block chunk, given as offsets from the chunk's minimum corner;
   * the first entry is the middle of the chunk.
   */
  private static final int[][] CHUNK_SITE_OFFSETS = {{8, 8}, {4, 4}, {12, 12}, {4, 12}, {12, 4}, {8, 4}, {8, 12}, {4, 8}, {12, 8}};
  private static final Rotation[] ROTATIONS = {Rotation.NONE, Rotation.CLOCKWISE_90, Rotation.CLOCKWISE_180, Rotation.COUNTERCLOCKWISE_90};

  private SkyWorldArrivalGateGenerator() {
  }

  /**
   * Returns null only for a null world; otherwise the fallback path always yields a result, though
   * its portal may be null.
   */
  static ArrivalResult findOrCreateLinked(ServerWorld world, int originX, int originZ) {
    if (world == null) {
      return null;
    }

    ArrivalResult naturalArrival = findAndPlaceOnNaturalIsland(world, originX, originZ);
    return naturalArrival != null ? naturalArrival : createFallbackIslandAndGate(world, originX, originZ);
  }

  /**
   * The first ring (radius 0) is the origin chunk alone; each later ring holds 8 * radius chunks.
   * Chunks skipped by the land estimate do not count toward MAX_CHUNKS_TO_CHECK.
   */
  private static ArrivalResult findAndPlaceOnNaturalIsland(ServerWorld world, int originX, int originZ) {
    int originChunkX = originX >> 4;
    int originChunkZ = originZ >> 4;
    SkyWorldChunkGenerator generator = getSkyWorldGenerator(world);
    int checkedChunks = 0;

    // Walk outward ring by ring around the origin chunk.
    for (int radius = 0; radius <= SEARCH_RADIUS_CHUNKS; radius++) {
      for (int dx = -radius; dx <= radius; dx++) {
        for (int dz = -radius; dz <= radius; dz++) {
          // Keeps only cells whose Chebyshev distance equals the ring radius. For radius 2, (1,
          // -2) is kept and (1, 1) is skipped because it belongs to ring 1.
          if (Math.max(Math.abs(dx), Math.abs(dz)) != radius) {
            continue;
          }

          int chunkX = originChunkX + dx;
          int chunkZ = originChunkZ + dz;
          // Beyond the direct scan radius, skip chunks the generator estimates to be empty.
          if (radius > DIRECT_SCAN_RADIUS_CHUNKS && generator != null && !generator.hasEstimatedLandInChunk(chunkX, chunkZ)) {
            continue;
          }
          // Post-increment lets exactly 1536 chunks be tried; the next one ends the search with
          // null, which sends the caller to the fallback.
          if (checkedChunks++ >= MAX_CHUNKS_TO_CHECK) {
            return null;
          }

          ArrivalResult result = trySitesInChunk(world, originX, originZ, chunkX, chunkZ);
          if (result != null) {
            return result;
          }
        }
      }
    }

    return null;
  }

  private static ArrivalResult trySitesInChunk(ServerWorld world, int originX, int originZ, int chunkX, int chunkZ) {
    world.func_212866_a_(chunkX, chunkZ);
    int baseX = chunkX << 4;
    int baseZ = chunkZ << 4;
    // The seed depends only on the world seed value, the origin and the chunk, so the same request
    // walks the same offsets, rotations and placement seeds.
    Random searchRandom = createSearchRandom(world.func_72905_C(), originX, originZ, chunkX, chunkZ);
    // The window starts 9 blocks before the chunk corner and spans 34 columns. Centres lie at
    // corner + 4 to corner + 12, so every footprint cell (centre ± 9) falls inside it, and
    // overlapping attempts reuse sampled heights.
    SurfaceCache surfaceCache = new SurfaceCache(baseX - FOOTPRINT_RADIUS, baseZ - FOOTPRINT_RADIUS);
    int firstOffset = searchRandom.nextInt(CHUNK_SITE_OFFSETS.length);

    // Each offset is tried once, starting at a random index and wrapping. For example, firstOffset
    // 7 gives the order 7, 8, 0, 1, up to 6.
    for (int attempt = 0; attempt < CHUNK_SITE_OFFSETS.length; attempt++) {
      int[] offset = CHUNK_SITE_OFFSETS[(firstOffset + attempt) % CHUNK_SITE_OFFSETS.length];
      int centerX = baseX + offset[0];
      int centerZ = baseZ + offset[1];
      Rotation rotation = ROTATIONS[searchRandom.nextInt(ROTATIONS.length)];
      // One random drives both evaluation and placement. The mask, pillar and block choices are
      // therefore one continuous sequence fixed by the search seed.
      Random placementRandom = new Random(searchRandom.nextLong());
      GateSite site = evaluateSite(world, placementRandom, centerX, centerZ, rotation, surfaceCache);
      if (site != null) {
        placeSite(world, placementRandom, site);
        return createArrivalResult(world, site);
      }
    }

    return null;
  }

  private static GateSite evaluateSite(ServerWorld world, Random random, int centerX, int centerZ, Rotation rotation, SurfaceCache surfaceCache) {
    StructureNbtTemplate template = StructureNbtTemplate.load(TEMPLATE_NAME);
    StructureNbtTemplate.RotatedDimensions dimensions = template.getRotatedDimensions(rotation);
    // Centres the template on the site: width 7 gives originX = centerX - 3, spanning centerX - 3
    // to centerX + 3. An even width 6 spans centerX - 3 to centerX + 2.
    int originX = centerX - dimensions.width / 2;
    int originZ = centerZ - dimensions.depth / 2;
    boolean[][] floorMask = createFloorMask(random);
    // Template and pillar cells are forced into the mask after the random circle is made, so edge
    // breaks can never drop them.
    includeTemplateFootprint(floorMask, centerX, centerZ, originX, originZ, dimensions);

    // Gives 6 to 9 pillars, which never exceeds the nine fixed fallback offsets.
    int pillarCount = 6 + random.nextInt(4);
    int[][] pillarOffsets = createPillarOffsets(random, pillarCount, centerX, centerZ, originX, originZ, dimensions);
    includePillarPositions(floorMask, pillarOffsets);

    int[][] surfaceY = new int[FOOTPRINT_SIZE][FOOTPRINT_SIZE];
    int supportedBlocks = 0;
    int minY = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;

    for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
      for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
        // Every cell starts as NO_SURFACE, so cells outside the mask read as unsupported in the
        // later checks.
        surfaceY[localX][localZ] = NO_SURFACE;
        if (!floorMask[localX][localZ]) {
          continue;
        }

        int dx = localX - FOOTPRINT_RADIUS;
        int dz = localZ - FOOTPRINT_RADIUS;
        int worldX = centerX + dx;
        int worldZ = centerZ + dz;
        int y = surfaceCache.get(world, worldX, worldZ);
        // A missing surface under a template or pillar cell rejects the whole site; other cells
        // are simply dropped from the mask.
        boolean required = isInsideTemplate(worldX, worldZ, originX, originZ, dimensions)
            || containsOffset(pillarOffsets, dx, dz);

        if (y == NO_SURFACE) {
          if (required) {
            return null;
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

    // Rejects sparse floors, a total spread above 6 (heights 70 to 77 fail) and any neighbouring
    // pair more than 2 apart.
    if (supportedBlocks < MIN_SUPPORTED_FLOOR_BLOCKS || maxY - minY > MAX_TERRAIN_HEIGHT_DIFFERENCE || hasSteepFloorStep(floorMask, surfaceY)) {
      return null;
    }

    int templateBaseY = getTemplateBaseY(centerX, centerZ, originX, originZ, dimensions, surfaceY);
    // The template top must stay below 255. A base of 250 with a template 5 tall reaches 255 and
    // is rejected.
    if (templateBaseY == NO_SURFACE || templateBaseY + template.getSizeY() >= 255) {
      return null;
    }

    return new GateSite(template, rotation, dimensions, centerX, centerZ, originX, originZ, templateBaseY, floorMask, surfaceY, pillarOffsets);
  }

  /**
   * Order matters: the foundation's lowest brick overwrites the floor block at the terrain height,
   * and the pillars stand on surfaceY + 1 after everything else is laid.
   */
  private static void placeSite(ServerWorld world, Random random, GateSite site) {
    placeFloor(world, random, site);
    placeTemplateFoundation(world, random, site);
    placeTemplate(world, site);
    placePillars(world, random, site);
  }

  /**
   * The circle keeps cells with distance squared up to 76. The 161 cells below 52 are never
   * dropped, and each of the 80 cells from 52 to 76 is dropped with a 1-in-4 chance. Every cell at
   * 52 or beyond, corners included, draws from the random, so the number of draws is fixed.
   */
  private static boolean[][] createFloorMask(Random random) {
    boolean[][] mask = new boolean[FOOTPRINT_SIZE][FOOTPRINT_SIZE];
    for (int dx = -FOOTPRINT_RADIUS; dx <= FOOTPRINT_RADIUS; dx++) {
      for (int dz = -FOOTPRINT_RADIUS; dz <= FOOTPRINT_RADIUS; dz++) {
        int distanceSquared = dx * dx + dz * dz;
        boolean inside = distanceSquared <= 76;
        boolean brokenEdge = distanceSquared >= 52 && random.nextInt(4) == 0;
        mask[dx + FOOTPRINT_RADIUS][dz + FOOTPRINT_RADIUS] = inside && !brokenEdge;
      }
    }
    return mask;
  }

  private static void includeTemplateFootprint(boolean[][] floorMask, int centerX, int centerZ, int originX, int originZ, StructureNbtTemplate.RotatedDimensions dimensions) {
    for (int x = 0; x < dimensions.width; x++) {
      for (int z = 0; z < dimensions.depth; z++) {
        // Converts a template column to a mask index. With originX = centerX - 3, x = 0 gives
        // localX = 6.
        int localX = originX + x - centerX + FOOTPRINT_RADIUS;
        int localZ = originZ + z - centerZ + FOOTPRINT_RADIUS;
        // Template columns outside the 19 by 19 grid are skipped here; getTemplateBaseY later
        // rejects such a site.
        if (isInsideMask(localX, localZ)) {
          floorMask[localX][localZ] = true;
        }
      }
    }
  }

  /**
   * Spreads pillars evenly by angle, with each one jittered by up to ±0.4 radians at a radius of 6
   * to 9. A pillar fails a try if it lies beyond radius 9, within one block of the template, or
   * closer than 3 to an earlier pillar. If any pillar fails all 24 tries, the whole layout is
   * replaced by the fixed list.
   */
  private static int[][] createPillarOffsets(Random random, int pillarCount, int centerX, int centerZ, int originX, int originZ, StructureNbtTemplate.RotatedDimensions dimensions) {
    List<int[]> offsets = new ArrayList<>();

    for (int index = 0; index < pillarCount; index++) {
      double baseAngle = Math.PI * 2.0 * index / pillarCount;
      boolean placed = false;

      for (int attempt = 0; attempt < 24 && !placed; attempt++) {
        double angle = baseAngle + (random.nextDouble() - 0.5) * 0.8;
        int radius = 6 + random.nextInt(4);
        // Example: angle 0 with radius 7 gives offset (7, 0).
        int dx = (int) Math.round(Math.cos(angle) * radius);
        int dz = (int) Math.round(Math.sin(angle) * radius);
        int worldX = centerX + dx;
        int worldZ = centerZ + dz;

        // This bound is 81, wider than the mask circle's 76. includePillarPositions therefore adds
        // any pillar that lands outside the circle to the mask.
        if (dx * dx + dz * dz > FOOTPRINT_RADIUS * FOOTPRINT_RADIUS
            || isInsideTemplateMargin(worldX, worldZ, originX, originZ, dimensions, 1)
            || isTooCloseToOffset(offsets, dx, dz, 3)) {
          continue;
        }

        offsets.add(new int[]{dx, dz});
        placed = true;
      }

      if (!placed) {
        return createFallbackPillarOffsets(pillarCount);
      }
    }

    return offsets.toArray(new int[offsets.size()][]);
  }

  /**
   * Takes the first pillarCount of nine fixed offsets, and pillarCount is at most 9. Each pair is
   * cloned, so callers never share the literal's arrays.
   */
  private static int[][] createFallbackPillarOffsets(int pillarCount) {
    int[][] fallback = {{-7, -4}, {-2, -8}, {5, -6}, {8, 0}, {5, 6}, {-2, 8}, {-7, 4}, {-8, 0}, {0, 7}};
    int[][] result = new int[pillarCount][2];
    for (int i = 0; i < pillarCount; i++) {
      result[i] = fallback[i].clone();
    }
    return result;
  }

  private static void includePillarPositions(boolean[][] floorMask, int[][] pillarOffsets) {
    for (int[] offset : pillarOffsets) {
      int localX = offset[0] + FOOTPRINT_RADIUS;
      int localZ = offset[1] + FOOTPRINT_RADIUS;
      if (isInsideMask(localX, localZ)) {
        floorMask[localX][localZ] = true;
      }
    }
  }

  /**
   * Comparing each cell only with its +x and +z neighbours covers every adjacent pair once.
   * Heights 64 and 67 differ by 3, which is steep.
   */
  private static boolean hasSteepFloorStep(boolean[][] floorMask, int[][] surfaceY) {
    for (int x = 0; x < FOOTPRINT_SIZE; x++) {
      for (int z = 0; z < FOOTPRINT_SIZE; z++) {
        if (!floorMask[x][z] || surfaceY[x][z] == NO_SURFACE) {
          continue;
        }

        if (x + 1 < FOOTPRINT_SIZE && floorMask[x + 1][z] && surfaceY[x + 1][z] != NO_SURFACE
            && Math.abs(surfaceY[x][z] - surfaceY[x + 1][z]) > MAX_ADJACENT_HEIGHT_STEP) {
          return true;
        }
        if (z + 1 < FOOTPRINT_SIZE && floorMask[x][z + 1] && surfaceY[x][z + 1] != NO_SURFACE
            && Math.abs(surfaceY[x][z] - surfaceY[x][z + 1]) > MAX_ADJACENT_HEIGHT_STEP) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Returns the highest ground under the template so it rests on top, with lower columns filled by
   * the foundation. Heights 70 to 72 give 72; heights 70 to 74 exceed the spread of 3 and give
   * NO_SURFACE.
   */
  private static int getTemplateBaseY(int centerX, int centerZ, int originX, int originZ, StructureNbtTemplate.RotatedDimensions dimensions, int[][] surfaceY) {
    int minY = Integer.MAX_VALUE;
    int maxY = Integer.MIN_VALUE;

    for (int x = 0; x < dimensions.width; x++) {
      for (int z = 0; z < dimensions.depth; z++) {
        int localX = originX + x - centerX + FOOTPRINT_RADIUS;
        int localZ = originZ + z - centerZ + FOOTPRINT_RADIUS;
        if (!isInsideMask(localX, localZ) || surfaceY[localX][localZ] == NO_SURFACE) {
          return NO_SURFACE;
        }
        minY = Math.min(minY, surfaceY[localX][localZ]);
        maxY = Math.max(maxY, surfaceY[localX][localZ]);
      }
    }

    return maxY - minY <= MAX_TEMPLATE_TERRAIN_DIFFERENCE ? maxY : NO_SURFACE;
  }

  private static int findNaturalSurfaceY(ServerWorld world, int x, int z) {
    // One below the WORLD_SURFACE heightmap is the topmost non-air block. An empty column yields
    // -1 here and is rejected by the bound check.
    int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z) - 1;
    if (y <= 0 || y >= 254) {
      return NO_SURFACE;
    }

    BlockPos groundPos = new BlockPos(x, y, z);
    // Look through a snow layer or plants to the block beneath them.
    while (y > 0 && isReplaceableVegetation(world.func_180495_p(groundPos))) {
      y--;
      groundPos = groundPos.func_177977_b();
    }

    // Only four ground blocks are accepted, marble among them; any other block, including water or
    // leaves, leaves the column unsupported.
    Block ground = world.func_180495_p(groundPos).func_177230_c();
    if (ground != Blocks.field_196658_i
        && ground != Blocks.field_150346_d
        && ground != Blocks.field_150348_b
        && ground != MarbleBlocks.MARBLE) {
      return NO_SURFACE;
    }

    // The block above the ground must be air or replaceable vegetation, so the floor gets
    // headroom.
    return isReplaceableVegetation(world.func_180495_p(groundPos.func_177984_a())) ? y : NO_SURFACE;
  }

  private static void placeFloor(ServerWorld world, Random random, GateSite site) {
    // The guaranteed spots are chosen first, so their shuffle draws come before any per-cell
    // rolls.
    int[][] guaranteedFlowers = chooseGuaranteedFlowerOffsets(random, site);

    for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
      for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
        if (!site.floorMask[localX][localZ] || site.surfaceY[localX][localZ] == NO_SURFACE) {
          continue;
        }

        int dx = localX - FOOTPRINT_RADIUS;
        int dz = localZ - FOOTPRINT_RADIUS;
        int worldX = site.centerX + dx;
        int worldZ = site.centerZ + dz;
        BlockPos floorPos = new BlockPos(worldX, site.surfaceY[localX][localZ], worldZ);
        boolean pillarBase = containsOffset(site.pillarOffsets, dx, dz);
        boolean templateArea = isInsideTemplate(worldX, worldZ, site.originX, site.originZ, site.dimensions);
        int guaranteedFlower = findOffsetIndex(guaranteedFlowers, dx, dz);
        // Template and pillar cells always get brick. Guaranteed flower spots always get grass,
        // and other cells have a 24 in 100 chance.
        boolean grass = !templateArea
            && !pillarBase
            && (guaranteedFlower >= 0 || random.nextInt(100) < 24);

        world.func_180501_a(floorPos, grass ? Blocks.field_196658_i.func_176223_P() : randomBrickState(random), 18);

        // Flowers appear on both guaranteed spots and on about one in seven other grass cells, but
        // only where the space above is replaceable.
        if (guaranteedFlower >= 0 || (grass && random.nextInt(7) == 0)) {
          BlockPos flowerPos = floorPos.func_177984_a();
          if (isReplaceableVegetation(world.func_180495_p(flowerPos))) {
            // The first guaranteed spot gets one flower type, the second the other; the rest are random.
            world.func_180501_a(flowerPos, guaranteedFlower != 0 && (guaranteedFlower >= 0 || !random.nextBoolean())
                ? Blocks.field_196606_bd.func_176223_P()
                : Blocks.field_196605_bc.func_176223_P(), 18);
          }
        }
      }
    }
  }

  /**
   * Candidates exclude pillar cells and a one-block margin around the template. get(0) and get(1)
   * require at least two candidates to remain.
   */
  private static int[][] chooseGuaranteedFlowerOffsets(Random random, GateSite site) {
    List<int[]> candidates = new ArrayList<>();

    for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
      for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
        int dx = localX - FOOTPRINT_RADIUS;
        int dz = localZ - FOOTPRINT_RADIUS;
        int worldX = site.centerX + dx;
        int worldZ = site.centerZ + dz;
        if (!site.floorMask[localX][localZ] || site.surfaceY[localX][localZ] == NO_SURFACE) {
          continue;
        }
        if (containsOffset(site.pillarOffsets, dx, dz)
            || isInsideTemplateMargin(worldX, worldZ, site.originX, site.originZ, site.dimensions, 1)) {
          continue;
        }

        candidates.add(new int[]{dx, dz});
      }
    }

    // Shuffling with the site's random keeps the chosen spots reproducible for the same seed.
    Collections.shuffle(candidates, random);
    return new int[][]{candidates.get(0), candidates.get(1)};
  }

  /**
   * For each template column with a solid block, bricks fill from the terrain surface up to just
   * below that block. With terrainY 70, templateBaseY 72 and lowestSolidY 0, bricks go at 70 and
   * 71. A negative lowestSolidY means the column has no solid block.
   */
  private static void placeTemplateFoundation(ServerWorld world, Random random, GateSite site) {
    for (int localX = 0; localX < site.dimensions.width; localX++) {
      for (int localZ = 0; localZ < site.dimensions.depth; localZ++) {
        int lowestSolidY = site.template.getLowestSolidY(localX, localZ, site.rotation);
        if (lowestSolidY < 0) {
          continue;
        }

        int worldX = site.originX + localX;
        int worldZ = site.originZ + localZ;
        int maskX = worldX - site.centerX + FOOTPRINT_RADIUS;
        int maskZ = worldZ - site.centerZ + FOOTPRINT_RADIUS;
        // Indexing is in range because getTemplateBaseY already required every template column to
        // be inside the mask with a surface.
        int terrainY = site.surfaceY[maskX][maskZ];
        int foundationTopY = site.templateBaseY + lowestSolidY;

        for (int y = terrainY; y < foundationTopY; y++) {
          world.func_180501_a(new BlockPos(worldX, y, worldZ), randomBrickState(random), 18);
        }
      }
    }
  }

  private static void placeTemplate(ServerWorld world, GateSite site) {
    BlockPos.Mutable pos = new BlockPos.Mutable();

    for (StructureNbtTemplate.TemplateBlock block : site.template.getBlocks()) {
      int[] rotated = site.template.rotateXZ(block.x, block.z, site.rotation);
      // Block x/z are rotated with the site's rotation and shifted to the origin; y is added to
      // templateBaseY unchanged.
      pos.func_181079_c(site.originX + rotated[0], site.templateBaseY + block.y, site.originZ + rotated[1]);
      if (block.state.func_196958_f()) {
        // Air in the template only clears vegetation, never solid terrain.
        BlockState current = world.func_180495_p(pos);
        if (!current.func_196958_f() && isReplaceableVegetation(current)) {
          world.func_180501_a(pos, Blocks.field_150350_a.func_176223_P(), 18);
        }
      } else {
        // Non-air states are rotated too, so the template's directional blocks face the same way
        // as its layout.
        world.func_180501_a(pos, block.state.func_185907_a(site.rotation), 18);
      }
    }
  }

  private static void placePillars(ServerWorld world, Random random, GateSite site) {
    int[] heights = createPillarHeights(random, site.pillarOffsets.length);

    for (int index = 0; index < site.pillarOffsets.length; index++) {
      int[] offset = site.pillarOffsets[index];
      int localX = offset[0] + FOOTPRINT_RADIUS;
      int localZ = offset[1] + FOOTPRINT_RADIUS;
      // Pillars start one block above the floor block at their cell.
      int baseY = site.surfaceY[localX][localZ] + 1;

      for (int yOffset = 0; yOffset < heights[index]; yOffset++) {
        // The bottom block is mossy 38% of the time and higher blocks 20% of the time.
        int mossyChance = yOffset == 0 ? 38 : 20;
        BlockState pillar = random.nextInt(100) < mossyChance
            ? MarbleBlocks.MOSSY_MARBLE_PILLAR.func_176223_P()
            : MarbleBlocks.MARBLE_PILLAR.func_176223_P();
        world.func_180501_a(new BlockPos(site.centerX + offset[0], baseY + yOffset, site.centerZ + offset[1]), pillar, 18);
      }
    }
  }

  /**
   * Heights range from 4 to 8. If all match, the last pillar changes: all 8 become a final 7, and
   * all 5 become a final 6. count is at least 6 here, so count - 1 is a valid index.
   */
  private static int[] createPillarHeights(Random random, int count) {
    int[] heights = new int[count];
    boolean varied = false;

    for (int i = 0; i < count; i++) {
      heights[i] = 4 + random.nextInt(5);
      varied |= i > 0 && heights[i] != heights[0];
    }

    // Make sure at least one pillar differs in height.
    if (!varied) {
      heights[count - 1] = heights[0] == 8 ? 7 : heights[0] + 1;
    }

    return heights;
  }

  /**
   * Picks the safe standing spot nearest the centre, skipping pillars and a two-block margin
   * around the template. Ties keep the first cell in scan order because the comparison is strict.
   * With no candidate, it falls back to just above the template base at the centre.
   */
  private static BlockPos findArrivalPosition(ServerWorld world, GateSite site) {
    BlockPos best = null;
    int bestDistanceSquared = Integer.MAX_VALUE;

    for (int localX = 0; localX < FOOTPRINT_SIZE; localX++) {
      for (int localZ = 0; localZ < FOOTPRINT_SIZE; localZ++) {
        if (!site.floorMask[localX][localZ] || site.surfaceY[localX][localZ] == NO_SURFACE) {
          continue;
        }

        int dx = localX - FOOTPRINT_RADIUS;
        int dz = localZ - FOOTPRINT_RADIUS;
        int worldX = site.centerX + dx;
        int worldZ = site.centerZ + dz;
        if (containsOffset(site.pillarOffsets, dx, dz)
            || isInsideTemplateMargin(worldX, worldZ, site.originX, site.originZ, site.dimensions, 2)) {
          continue;
        }

        BlockPos candidate = new BlockPos(worldX, site.surfaceY[localX][localZ] + 1, worldZ);
        if (!isSafeArrivalPosition(world, candidate)) {
          continue;
        }

        int distanceSquared = dx * dx + dz * dz;
        if (distanceSquared < bestDistanceSquared) {
          best = candidate;
          bestDistanceSquared = distanceSquared;
        }
      }
    }

    return best != null ? best : new BlockPos(site.centerX, site.templateBaseY + 1, site.centerZ);
  }

  /**
   * Feet and head must not be the sky portal, must fail the material check func_76230_c and must
   * hold no fluid. The ground below must pass that check and hold no fluid.
   */
  private static boolean isSafeArrivalPosition(ServerWorld world, BlockPos feetPos) {
    BlockState feet = world.func_180495_p(feetPos);
    BlockState head = world.func_180495_p(feetPos.func_177984_a());
    BlockState ground = world.func_180495_p(feetPos.func_177977_b());

    return feet.func_177230_c() != SkyPortalBlock.SKY_PORTAL
        && head.func_177230_c() != SkyPortalBlock.SKY_PORTAL
        && !feet.func_185904_a().func_76230_c()
        && feet.func_204520_s().func_206888_e()
        && !head.func_185904_a().func_76230_c()
        && head.func_204520_s().func_206888_e()
        && ground.func_185904_a().func_76230_c()
        && ground.func_204520_s().func_206888_e();
  }

  /**
   * Lays a disc of radius 11 at y 160: one block below, the top block at 160 and ten air blocks
   * above. The top block is one findNaturalSurfaceY accepts, and the whole mask circle (radius
   * under 9) lies on the disc.
   */
  private static ArrivalResult createFallbackIslandAndGate(ServerWorld world, int originX, int originZ) {
    int groundY = FALLBACK_PLATFORM_Y;
    for (int dx = -FALLBACK_PLATFORM_RADIUS; dx <= FALLBACK_PLATFORM_RADIUS; dx++) {
      for (int dz = -FALLBACK_PLATFORM_RADIUS; dz <= FALLBACK_PLATFORM_RADIUS; dz++) {
        if (dx * dx + dz * dz > FALLBACK_PLATFORM_RADIUS * FALLBACK_PLATFORM_RADIUS) {
          continue;
        }

        BlockPos groundPos = new BlockPos(originX + dx, groundY, originZ + dz);
        world.func_180501_a(groundPos.func_177977_b(), Blocks.field_150346_d.func_176223_P(), 18);
        world.func_180501_a(groundPos, Blocks.field_196658_i.func_176223_P(), 18);
        for (int dy = 1; dy <= 10; dy++) {
          world.func_180501_a(groundPos.func_177981_b(dy), Blocks.field_150350_a.func_176223_P(), 18);
        }
      }
    }

    // Seeds from the origin's own chunk. The rotation and the site evaluation then draw from this
    // one random directly.
    Random random = createSearchRandom(world.func_72905_C(), originX, originZ, originX >> 4, originZ >> 4);
    SurfaceCache surfaceCache = new SurfaceCache(originX - FOOTPRINT_RADIUS, originZ - FOOTPRINT_RADIUS);
    GateSite site = evaluateSite(world, random, originX, originZ, ROTATIONS[random.nextInt(ROTATIONS.length)], surfaceCache);
    if (site == null) {
      // When the disc cannot host a gate, the player still lands on it at y 161, but without a
      // portal.
      return new ArrivalResult(new BlockPos(originX, groundY + 1, originZ), null);
    }

    placeSite(world, random, site);
    return createArrivalResult(world, site);
  }

  private static ArrivalResult createArrivalResult(ServerWorld world, GateSite site) {
    // Looks for the portal around the template centre, three blocks above its base. It runs after
    // placement so the search sees the built gate.
    SkyWorldPortalManager.PortalEndpoint portal = SkyWorldPortalManager.findOrActivatePortalNear(
        world,
        new BlockPos(site.centerX, site.templateBaseY + 3, site.centerZ),
        7,
        7);
    GeneratedSkyGateMarker.markGeneratedGate(world, portal);
    // The arrival spot is found after all blocks are placed, so the safety checks see the final
    // floor, template and pillars.
    return new ArrivalResult(findArrivalPosition(world, site), portal);
  }

  /**
   * 18% mossy, 25% cracked (rolls 18 to 42) and 57% plain bricks.
   */
  private static BlockState randomBrickState(Random random) {
    int roll = random.nextInt(100);
    if (roll < 18) {
      return MarbleBlocks.MOSSY_MARBLE_BRICKS.func_176223_P();
    }
    if (roll < 43) {
      return MarbleBlocks.CRACKED_MARBLE_BRICKS.func_176223_P();
    }
    return MarbleBlocks.MARBLE_BRICKS.func_176223_P();
  }

  private static boolean isReplaceableVegetation(BlockState state) {
    Block block = state.func_177230_c();
    // Air counts as replaceable, so an empty space passes every check that calls this.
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

  private static boolean isInsideTemplate(int worldX, int worldZ, int originX, int originZ, StructureNbtTemplate.RotatedDimensions dimensions) {
    // Half-open ranges: a template at originX 10 with width 7 covers x 10 to 16.
    return worldX >= originX && worldX < originX + dimensions.width
        && worldZ >= originZ && worldZ < originZ + dimensions.depth;
  }

  private static boolean isInsideTemplateMargin(int worldX, int worldZ, int originX, int originZ, StructureNbtTemplate.RotatedDimensions dimensions, int margin) {
    // The margin widens each side. Margin 1 on width 7 at origin 10 covers x 9 to 17.
    return worldX >= originX - margin && worldX < originX + dimensions.width + margin
        && worldZ >= originZ - margin && worldZ < originZ + dimensions.depth + margin;
  }

  /**
   * A strict comparison lets pillars sit exactly the minimum distance apart. (6, 0) and (6, 3) are
   * allowed, while (6, 0) and (5, 2), at distance squared 5, are too close.
   */
  private static boolean isTooCloseToOffset(List<int[]> offsets, int x, int z, int minimumDistance) {
    int minimumDistanceSquared = minimumDistance * minimumDistance;
    for (int[] offset : offsets) {
      int dx = x - offset[0];
      int dz = z - offset[1];
      if (dx * dx + dz * dz < minimumDistanceSquared) {
        return true;
      }
    }
    return false;
  }

  private static boolean containsOffset(int[][] offsets, int x, int z) {
    return findOffsetIndex(offsets, x, z) >= 0;
  }

  /**
   * Returns the first matching index or -1. placeFloor uses the index to tell the two guaranteed
   * flower spots apart.
   */
  private static int findOffsetIndex(int[][] offsets, int x, int z) {
    for (int i = 0; i < offsets.length; i++) {
      if (offsets[i][0] == x && offsets[i][1] == z) {
        return i;
      }
    }
    return -1;
  }

  private static boolean isInsideMask(int localX, int localZ) {
    return localX >= 0 && localX < FOOTPRINT_SIZE && localZ >= 0 && localZ < FOOTPRINT_SIZE;
  }

  /**
   * Null when the world uses another generator; the ring search then checks every chunk without
   * the land estimate.
   */
  private static SkyWorldChunkGenerator getSkyWorldGenerator(ServerWorld world) {
    return world.func_72863_F().func_201711_g() instanceof SkyWorldChunkGenerator
        ? (SkyWorldChunkGenerator) world.func_72863_F().func_201711_g()
        : null;
  }

  // Mixes the world seed, origin and chunk into a deterministic per-chunk seed.
  private static Random createSearchRandom(long worldSeed, int originX, int originZ, int chunkX, int chunkZ) {
    // Each coordinate is multiplied in long arithmetic and XORed in, then a shift-multiply-shift
    // mix spreads the bits so neighbouring chunks get unrelated sequences.
    long seed = worldSeed ^ SEARCH_SEED_SALT;
    seed ^= originX * 42317861L;
    seed ^= originZ * 9717613L;
    seed ^= chunkX * 341873128712L;
    seed ^= chunkZ * 132897987541L;
    seed ^= seed >>> 29;
    seed *= 4357703544722667091L;
    seed ^= seed >>> 32;
    return new Random(seed);
  }

  /**
   * Result handed back to callers: where to put the player and the portal found, which is null
   * only on the fallback path when no gate was built.
   */
  static final class ArrivalResult {
    final BlockPos playerPos;
    final SkyWorldPortalManager.PortalEndpoint portal;

    private ArrivalResult(BlockPos playerPos, SkyWorldPortalManager.PortalEndpoint portal) {
      this.playerPos = playerPos.func_185334_h();
      this.portal = portal;
    }
  }

  /**
   * Everything placement needs from an accepted site. floorMask and surfaceY are the same 19 by 19
   * arrays evaluateSite filled, indexed by offset + 9.
   */
  private static final class GateSite {
    private final StructureNbtTemplate template;
    private final Rotation rotation;
    private final StructureNbtTemplate.RotatedDimensions dimensions;
    private final int centerX;
    private final int centerZ;
    private final int originX;
    private final int originZ;
    private final int templateBaseY;
    private final boolean[][] floorMask;
    private final int[][] surfaceY;
    private final int[][] pillarOffsets;

    private GateSite(StructureNbtTemplate template, Rotation rotation, StructureNbtTemplate.RotatedDimensions dimensions,
        int centerX, int centerZ, int originX, int originZ, int templateBaseY, boolean[][] floorMask,
        int[][] surfaceY, int[][] pillarOffsets) {
      this.template = template;
      this.rotation = rotation;
      this.dimensions = dimensions;
      this.centerX = centerX;
      this.centerZ = centerZ;
      this.originX = originX;
      this.originZ = originZ;
      this.templateBaseY = templateBaseY;
      this.floorMask = floorMask;
      this.surfaceY = surfaceY;
      this.pillarOffsets = pillarOffsets;
    }
  }

  private static final class SurfaceCache {
    /**
     * 34 columns per side, enough for the footprints of all nine chunk offsets.
     */
    private static final int CACHE_SIZE = FOOTPRINT_SIZE + 15;
    private static final int UNKNOWN = Integer.MAX_VALUE;
    private final int minX;
    private final int minZ;
    private final int[][] heights = new int[CACHE_SIZE][CACHE_SIZE];

    private SurfaceCache(int minX, int minZ) {
      this.minX = minX;
      this.minZ = minZ;
      for (int x = 0; x < CACHE_SIZE; x++) {
        Arrays.fill(heights[x], UNKNOWN);
      }
    }

    private int get(ServerWorld world, int x, int z) {
      int localX = x - minX;
      int localZ = z - minZ;
      // Lookups outside the window are computed each time and never stored.
      if (localX < 0 || localX >= CACHE_SIZE || localZ < 0 || localZ >= CACHE_SIZE) {
        return findNaturalSurfaceY(world, x, z);
      }

      int cached = heights[localX][localZ];
      if (cached == UNKNOWN) {
        cached = findNaturalSurfaceY(world, x, z);
        heights[localX][localZ] = cached;
      }
      return cached;
    }
  }
}
