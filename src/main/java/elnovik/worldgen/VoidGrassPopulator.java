/*
 * Scatters a custom grass block onto exposed surfaces of one chunk during world generation, in
 * three passes run by populate: sparse ambient groups, elliptical Fields clusters, and dense
 * meadows on plateaus. Each pass decides placement from hashes of the world seed and coordinates,
 * not from shared random state. So a grid cell or cluster that spans several chunks makes the same
 * choices whichever chunk is being populated, and each chunk writes only its own 16 by 16 columns.
 * Every candidate spot must pass isValidSurface, which also positions the shared targetPos that
 * the caller then writes to.
 */
package elnovik.worldgen;

import java.util.Random;

import net.mcreator.asdf1234.block.VoidGrassBlock;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.SimplexNoiseGenerator;
import net.minecraft.world.gen.WorldGenRegion;

/**
 * Instances hold only the seed and five noise generators built from it, so one populator can serve
 * every chunk of a world; the three scratch positions are created per populate call and passed
 * down.
 */
final class VoidGrassPopulator
{
   // Ambient grass is intentionally stochastic: each cell chooses whether to produce a group,
   // where exactly that group sits, and then which exposed surfaces inside the current
   // chunk actually receive grass.
   private static final int AMBIENT_GRASS_CELL_SIZE = 20;
   /**
    * Base per-cell activation chance before the region blend; for a pure Fields sample it becomes
    * 0.42 × 1.10 = 0.462.
    */
   private static final double AMBIENT_GRASS_FREQUENCY = 0.42D;
   /**
    * getAmbientPlantCount divides by the total of these three weights, so only their ratios
    * matter.
    */
   private static final double AMBIENT_SINGLE_PLANT_CHANCE = 0.50D;
   private static final double AMBIENT_TWO_PLANT_CLUSTER_CHANCE = 0.30D;
   private static final double AMBIENT_THREE_PLANT_CLUSTER_CHANCE = 0.20D;
   /**
    * Extra plants land within ±3 blocks of the anchor on each axis; the ambient cell search margin
    * is this plus one.
    */
   private static final int AMBIENT_GRASS_CLUSTER_RADIUS = 3;
   private static final double AMBIENT_PALE_MULTIPLIER = 1.00D;
   private static final double AMBIENT_SHATTERED_MULTIPLIER = 0.82D;
   private static final double AMBIENT_FIELDS_MULTIPLIER = 1.10D;
   private static final double AMBIENT_HOLLOW_MULTIPLIER = 0.72D;

   // Field clusters use larger cells and an elliptical shape with a noisy edge.
   private static final int FIELDS_CLUSTER_CENTER_SPACING = 26;
   private static final double FIELDS_CLUSTER_FREQUENCY = 0.82D;
   private static final double FIELDS_CLUSTER_MIN_RADIUS = 5.0D;
   /**
    * The largest radius also sets the cell search margin in populateFieldsClusters, so raising it
    * widens the search.
    */
   private static final double FIELDS_CLUSTER_MAX_RADIUS = 15.0D;
   /**
    * The same 360 candidate points are replayed in every chunk the cluster overlaps; only those
    * landing in the current chunk are used.
    */
   private static final int FIELDS_CLUSTER_PLACEMENT_ATTEMPTS = 360;
   private static final double FIELDS_CLUSTER_INTERNAL_DENSITY = 0.74D;
   private static final double FIELDS_CLUSTER_DENSITY_VARIATION = 0.24D;
   private static final double FIELDS_CLUSTER_MIN_MINOR_AXIS = 0.62D;
   private static final double FIELDS_CLUSTER_EDGE_FALLOFF = 0.95D;
   private static final double FIELDS_CLUSTER_EDGE_NOISE_SCALE = 0.06D;
   private static final double FIELDS_CLUSTER_EDGE_IRREGULARITY = 0.20D;

   // Plateau meadows are a separate pass, gated on the Fields weight and the plateau mask.
   private static final double PLATEAU_MEADOW_MIN_FIELDS_WEIGHT = 0.50D;
   private static final double PLATEAU_MEADOW_FULL_FIELDS_WEIGHT = 0.85D;
   private static final double PLATEAU_MEADOW_MIN_MASK = 0.18D;
   private static final double PLATEAU_MEADOW_FULL_MASK = 0.78D;
   private static final double PLATEAU_MEADOW_BASE_DENSITY = 0.88D;
   private static final double PLATEAU_MEADOW_EDGE_DENSITY = 0.55D;
   private static final double PLATEAU_MEADOW_PATCH_SCALE = 0.013D;
   /**
    * Patch noise below -0.42 gives the sparse clearing density 0.22, and noise above -0.10 gives
    * full density, with a smooth blend in between.
    */
   private static final double PLATEAU_MEADOW_CLEARING_START = -0.42D;
   private static final double PLATEAU_MEADOW_CLEARING_END = -0.10D;
   private static final double PLATEAU_MEADOW_CLEARING_DENSITY = 0.22D;
   private static final double PLATEAU_MEADOW_PATCH_VARIATION = 0.08D;
   /**
    * How far, in blocks, a support block may sit from the plateau's sampled surface height and
    * still be grassed.
    */
   private static final double PLATEAU_MEADOW_SURFACE_TOLERANCE = 3.5D;

   // Broad, domain-warped noise that modulates how often Fields clusters appear.
   private static final double VOID_GRASS_FIELD_SCALE = 0.0028D;
   private static final double VOID_GRASS_DOMAIN_WARP_SCALE = 0.0018D;
   /**
    * Warp noise is multiplied by this, so the broad field is read at a point displaced by the
    * noise value times 110 blocks.
    */
   private static final double VOID_GRASS_DOMAIN_WARP_STRENGTH = 110.0D;
   private static final double FIELDS_BROAD_NOISE_FREQUENCY_INFLUENCE = 0.24D;

   // Number of end stone blocks required below the support block.
   private static final int VOID_GRASS_MIN_END_STONE_SUPPORT = 1;

   /**
    * Shared root for every per-cell, per-cluster and per-block hash in all three passes.
    */
   private final long seed;
   private final SimplexNoiseGenerator domainWarpXNoise;
   private final SimplexNoiseGenerator domainWarpZNoise;
   private final SimplexNoiseGenerator broadFieldNoise;
   private final SimplexNoiseGenerator edgeDetailNoise;
   private final SimplexNoiseGenerator plateauMeadowNoise;

   /**
    * Each generator gets its own salt, so the five noise fields are independent of one another yet
    * reproducible from the world seed.
    */
   VoidGrassPopulator(long seed)
   {
      this.seed = seed;
      this.domainWarpXNoise = createNoise(seed, 0x7A01);
      this.domainWarpZNoise = createNoise(seed, 0x7A02);
      this.broadFieldNoise = createNoise(seed, 0x7A03);
      this.edgeDetailNoise = createNoise(seed, 0x7A04);
      this.plateauMeadowNoise = createNoise(seed, 0x7A05);
   }

   /**
    * Runs the three passes on the region's centre chunk. Because isValidSurface requires air above
    * the support, a spot filled by an earlier pass is skipped by later ones, so the pass order
    * decides which pass claims a shared spot.
    */
   void populate(WorldGenRegion region, VoidChunkGenerator generator)
   {
      // Nothing to place while the grass block is not registered.
      if(VoidGrassBlock.block == null)
      {
         return;
      }

      int chunkX = region.func_201679_a();
      int chunkZ = region.func_201680_b();
      // Chunk coordinate to first block coordinate: chunk 3 gives startX 48, chunk -1 gives -16.
      int startX = chunkX << 4;
      int startZ = chunkZ << 4;

      IChunk chunk = region.func_212866_a_(chunkX, chunkZ);
      BlockState grassState = VoidGrassBlock.block.func_176223_P();
      // Scratch positions that isValidSurface overwrites, so their contents mean something only
      // right after that call.
      BlockPos.Mutable supportPos = new BlockPos.Mutable();
      BlockPos.Mutable targetPos = new BlockPos.Mutable();
      BlockPos.Mutable depthPos = new BlockPos.Mutable();

      populateAmbientGrass(region, generator, chunk, grassState, startX, startZ, supportPos, targetPos, depthPos);
      populateFieldsClusters(region, generator, chunk, grassState, startX, startZ, supportPos, targetPos, depthPos);
      populateFieldsPlateauMeadows(region, generator, chunk, grassState, startX, startZ, supportPos, targetPos, depthPos);
   }

   /**
    * Works column by column with no cells, multiplying several 0..1 factors into a per-column
    * chance. Example: Fields weight 0.675 gives eligibility 0.5. With mask 0.78 or more,
    * interiorFactor 1, patch noise above -0.10 and a multiplier near 1, the chance is about 0.88 ×
    * 0.5 = 0.44.
    */
   private void populateFieldsPlateauMeadows(WorldGenRegion region, VoidChunkGenerator generator, IChunk chunk,
                                             BlockState grassState, int startX, int startZ,
                                             BlockPos.Mutable supportPos, BlockPos.Mutable targetPos,
                                             BlockPos.Mutable depthPos)
   {
      // Fixed salt for this pass's per-block rolls, so meadow rolls differ from cluster rolls at
      // the same block.
      long meadowSeed = seed ^ 0x632BE59BD9B4E019L;

      for(int localX = 0; localX < 16; localX++)
      {
         int worldX = startX + localX;

         for(int localZ = 0; localZ < 16; localZ++)
         {
            int worldZ = startZ + localZ;
            VoidChunkGenerator.PlateauSurfaceSample plateau = generator.getPlateauSurfaceSample(worldX, worldZ);

            // This cheap mask test skips the region sample for columns off the plateau;
            // plateauEligibility would be 0 there anyway, since smoothstep returns 0 at or below
            // its low edge.
            if(plateau.mask <= PLATEAU_MEADOW_MIN_MASK)
            {
               continue;
            }

            VoidRegionFramework.RegionSample regionSample = generator.getVoidRegionSample(worldX, worldZ);
            double fieldsEligibility = smoothstep(PLATEAU_MEADOW_MIN_FIELDS_WEIGHT,
                                                  PLATEAU_MEADOW_FULL_FIELDS_WEIGHT,
                                                  regionSample.weights.fields);

            if(fieldsEligibility <= 0.0D)
            {
               continue;
            }

            double plateauEligibility = smoothstep(PLATEAU_MEADOW_MIN_MASK,
                                                   PLATEAU_MEADOW_FULL_MASK,
                                                   plateau.mask);
            // Rises linearly from 0.55 at interiorFactor 0 to 1.0 at interiorFactor 1.
            double interiorDensity = PLATEAU_MEADOW_EDGE_DENSITY + plateau.interiorFactor * (1.0D - PLATEAU_MEADOW_EDGE_DENSITY);
            double patchNoise = sample2D(plateauMeadowNoise, worldX, worldZ,
                                         PLATEAU_MEADOW_PATCH_SCALE, 2, 0.52D);
            double clearingBlend = smoothstep(PLATEAU_MEADOW_CLEARING_START,
                                              PLATEAU_MEADOW_CLEARING_END,
                                              patchNoise);
            double clearingDensity = PLATEAU_MEADOW_CLEARING_DENSITY
                    + clearingBlend * (1.0D - PLATEAU_MEADOW_CLEARING_DENSITY);
            // A small ±8% wobble, kept within 0.92..1.08 whatever the noise returns.
            double patchMultiplier = MathHelper.func_151237_a(1.0D + patchNoise * PLATEAU_MEADOW_PATCH_VARIATION,
                                                             1.0D - PLATEAU_MEADOW_PATCH_VARIATION,
                                                             1.0D + PLATEAU_MEADOW_PATCH_VARIATION);
            // If any factor is zero the product is zero and the column scan below is skipped
            // entirely.
            double placementChance = MathHelper.func_151237_a(PLATEAU_MEADOW_BASE_DENSITY
                            * fieldsEligibility
                            * plateauEligibility
                            * interiorDensity
                            * clearingDensity
                            * patchMultiplier,
                                                             0.0D,
                                                             1.0D);

            if(placementChance <= 0.0D)
            {
               continue;
            }

            // Capped at 254 so the grass spot, supportY + 1, stays at or below 255.
            int topY = Math.min(254,
                                chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE_WG, localX, localZ));

            // The whole column is scanned, but only supports within 3.5 blocks of plateau.surfaceY
            // qualify, so floors far below the plateau top are left bare.
            for(int supportY = topY; supportY >= 0; supportY--)
            {
               if(Math.abs(supportY - plateau.surfaceY) > PLATEAU_MEADOW_SURFACE_TOLERANCE)
               {
                  continue;
               }

               if(!isValidSurface(region, chunk, grassState, worldX, supportY, worldZ,
                                  supportPos, targetPos, depthPos))
               {
                  continue;
               }

               // The roll depends only on the seed and block position, so it does not depend on
               // the order in which columns are visited.
               if(coordinateRandom(meadowSeed, worldX, supportY + 1, worldZ) < placementChance)
               {
                  // targetPos was set to the block above supportY by the isValidSurface call just
                  // above.
                  region.func_180501_a(targetPos.func_185334_h(), grassState, 2);
               }
            }
         }
      }
   }

   /**
    * Splits the world into 20-block cells. Each cell near this chunk replays its own seeded
    * sequence, may activate, and picks an anchor and one to three plants; only plants falling in
    * this chunk are placed.
    */
   private void populateAmbientGrass(WorldGenRegion region, VoidChunkGenerator generator, IChunk chunk,
                                     BlockState grassState, int startX, int startZ,
                                     BlockPos.Mutable supportPos, BlockPos.Mutable targetPos,
                                     BlockPos.Mutable depthPos)
   {
      int endX = startX + 15;
      int endZ = startZ + 15;
      int margin = AMBIENT_GRASS_CLUSTER_RADIUS + 1;
      // Example: startX 48 gives cells floorDiv(44,20)-1 = 1 through floorDiv(67,20)+1 = 4, so
      // four cells per axis. The margin and extra cell catch groups anchored outside the chunk
      // whose plants reach in.
      int minCellX = Math.floorDiv(startX - margin, AMBIENT_GRASS_CELL_SIZE) - 1;
      int maxCellX = Math.floorDiv(endX + margin, AMBIENT_GRASS_CELL_SIZE) + 1;
      int minCellZ = Math.floorDiv(startZ - margin, AMBIENT_GRASS_CELL_SIZE) - 1;
      int maxCellZ = Math.floorDiv(endZ + margin, AMBIENT_GRASS_CELL_SIZE) + 1;

      for(int cellX = minCellX; cellX <= maxCellX; cellX++)
      {
         for(int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++)
         {
            // The seed depends only on the cell and the salt, so every chunk reproduces it; salt
            // 0x7A10 keeps ambient cells apart from Fields cells with the same coordinates.
            long cellSeed = mixSeed(seed, cellX, cellZ, 0x7A10);
            Random cellRandom = new Random(cellSeed);

            // The region is sampled at the cell centre, so every chunk sees the same
            // activation chance for this cell.
            int sampleX = cellX * AMBIENT_GRASS_CELL_SIZE + AMBIENT_GRASS_CELL_SIZE / 2;
            int sampleZ = cellZ * AMBIENT_GRASS_CELL_SIZE + AMBIENT_GRASS_CELL_SIZE / 2;
            VoidRegionFramework.RegionSample sample = generator.getVoidRegionSample(sampleX, sampleZ);
            double activationChance = MathHelper.func_151237_a(
                    AMBIENT_GRASS_FREQUENCY * getAmbientRegionMultiplier(sample), 0.0D, 1.0D);

            // From here on, every cellRandom draw must happen in the same order in every chunk; a
            // rejected cell draws nothing more.
            if(cellRandom.nextDouble() >= activationChance)
            {
               continue;
            }

            int plantCount = getAmbientPlantCount(cellRandom.nextDouble());

            int anchorX = cellX * AMBIENT_GRASS_CELL_SIZE + cellRandom.nextInt(AMBIENT_GRASS_CELL_SIZE);
            int anchorZ = cellZ * AMBIENT_GRASS_CELL_SIZE + cellRandom.nextInt(AMBIENT_GRASS_CELL_SIZE);
            int[] offsetsX = new int[plantCount];
            int[] offsetsZ = new int[plantCount];

            for(int plant = 0; plant < plantCount; plant++)
            {
               // Drawn before the chunk test below, so cellRandom advances identically for plants
               // outside this chunk, and later plants keep the same positions in every chunk.
               Random pointRandom = new Random(cellRandom.nextLong());

               // Plant 0 keeps the zero offset the new arrays start with, sitting on the anchor
               // itself.
               if(plant > 0)
               {
                  chooseAmbientClusterOffset(pointRandom, offsetsX, offsetsZ, plant);
               }

               int worldX = anchorX + offsetsX[plant];
               int worldZ = anchorZ + offsetsZ[plant];

               if(!isInsideMainChunk(worldX, worldZ, startX, startZ))
               {
                  continue;
               }

               placeOneAmbientSurface(region, chunk, grassState, worldX, worldZ, startX, startZ,
                                      pointRandom, supportPos, targetPos, depthPos);
            }
         }
      }
   }

   /**
    * Maps a uniform roll in [0,1) to a plant count by cumulative weights: below 0.5 gives 1, below
    * 0.8 gives 2, otherwise 3; for example, roll 0.65 gives 2.
    */
   private static int getAmbientPlantCount(double roll)
   {
      double totalWeight = AMBIENT_SINGLE_PLANT_CHANCE + AMBIENT_TWO_PLANT_CLUSTER_CHANCE + AMBIENT_THREE_PLANT_CLUSTER_CHANCE;
      double weightedRoll = roll * totalWeight;

      if(weightedRoll < AMBIENT_SINGLE_PLANT_CHANCE)
      {
         return 1;
      }

      if(weightedRoll < AMBIENT_SINGLE_PLANT_CHANCE + AMBIENT_TWO_PLANT_CLUSTER_CHANCE)
      {
         return 2;
      }

      return 3;
   }

   /**
    * Each axis offset is the difference of two draws from 0..3, so it ranges over -3..3 weighted
    * toward 0 (0 arises 4 ways in 16, ±3 once each). Zero and already-used offsets are rejected
    * for up to eight tries. After that, plant 1 falls back to (1,0) and plant 2 to (2,0).
    */
   private static void chooseAmbientClusterOffset(Random random, int[] offsetsX, int[] offsetsZ, int index)
   {
      // Small random offsets keep the plants of one group close together without every pair
      // becoming adjacent.
      for(int attempt = 0; attempt < 8; attempt++)
      {
         int offsetX = random.nextInt(AMBIENT_GRASS_CLUSTER_RADIUS + 1) - random.nextInt(AMBIENT_GRASS_CLUSTER_RADIUS + 1);
         int offsetZ = random.nextInt(AMBIENT_GRASS_CLUSTER_RADIUS + 1) - random.nextInt(AMBIENT_GRASS_CLUSTER_RADIUS + 1);

         if(offsetX == 0 && offsetZ == 0)
         {
            continue;
         }

         if(containsOffset(offsetsX, offsetsZ, index, offsetX, offsetZ))
         {
            continue;
         }

         offsetsX[index] = offsetX;
         offsetsZ[index] = offsetZ;
         return;
      }

      offsetsX[index] = index;
      offsetsZ[index] = 0;
   }

   /**
    * Checks only the first count entries; entry 0 is the anchor's (0,0).
    */
   private static boolean containsOffset(int[] offsetsX, int[] offsetsZ, int count, int offsetX, int offsetZ)
   {
      for(int index = 0; index < count; index++)
      {
         if(offsetsX[index] == offsetX && offsetsZ[index] == offsetZ)
         {
            return true;
         }
      }

      return false;
   }

   /**
    * Uses the same cell scheme as the ambient pass, but with 26-block cells and a margin of 16,
    * the largest radius plus one. Example: startX 48 gives cells floorDiv(32,26)-1 = 0 through
    * floorDiv(79,26)+1 = 4.
    */
   private void populateFieldsClusters(WorldGenRegion region, VoidChunkGenerator generator, IChunk chunk,
                                       BlockState grassState, int startX, int startZ,
                                       BlockPos.Mutable supportPos, BlockPos.Mutable targetPos,
                                       BlockPos.Mutable depthPos)
   {
      int endX = startX + 15;
      int endZ = startZ + 15;
      int margin = (int)Math.ceil(FIELDS_CLUSTER_MAX_RADIUS) + 1;
      int minCellX = Math.floorDiv(startX - margin, FIELDS_CLUSTER_CENTER_SPACING) - 1;
      int maxCellX = Math.floorDiv(endX + margin, FIELDS_CLUSTER_CENTER_SPACING) + 1;
      int minCellZ = Math.floorDiv(startZ - margin, FIELDS_CLUSTER_CENTER_SPACING) - 1;
      int maxCellZ = Math.floorDiv(endZ + margin, FIELDS_CLUSTER_CENTER_SPACING) + 1;

      for(int cellX = minCellX; cellX <= maxCellX; cellX++)
      {
         for(int cellZ = minCellZ; cellZ <= maxCellZ; cellZ++)
         {
            GrassCluster cluster = createFieldsCluster(generator, cellX, cellZ);

            if(cluster == null)
            {
               continue;
            }

            // Square bounds test on the major radius; candidate offsets are drawn within ±radius
            // per axis, so a cluster failing this test cannot place anything in this chunk.
            if(cluster.centerX + cluster.radius < startX
                    || cluster.centerX - cluster.radius > endX
                    || cluster.centerZ + cluster.radius < startZ
                    || cluster.centerZ - cluster.radius > endZ)
            {
               continue;
            }

            populateClusterInMainChunk(region, chunk, grassState, cluster, startX, startZ,
                                       supportPos, targetPos, depthPos);
         }
      }
   }

   /**
    * Builds the cell's cluster from a random seeded by the cell, so every chunk reconstructs the
    * identical cluster; returns null when the activation roll fails. The draw order (centre,
    * activation, radius, minor axis, angle, density, seed) fixes every cluster's shape, so adding
    * or moving a draw reshapes all clusters.
    */
   private GrassCluster createFieldsCluster(VoidChunkGenerator generator, int cellX, int cellZ)
   {
      long cellSeed = mixSeed(seed, cellX, cellZ, 0x7A20);
      Random random = new Random(cellSeed);
      double centerX = cellX * FIELDS_CLUSTER_CENTER_SPACING + random.nextDouble() * FIELDS_CLUSTER_CENTER_SPACING;
      double centerZ = cellZ * FIELDS_CLUSTER_CENTER_SPACING + random.nextDouble() * FIELDS_CLUSTER_CENTER_SPACING;
      // Activation example: Fields weight 0.8 with broad multiplier 1.0 gives 0.82 × 0.8 = 0.656;
      // with Fields weight 0 the cell never activates.
      VoidRegionFramework.RegionSample sample = generator.getVoidRegionSample(centerX, centerZ);
      double broadMultiplier = getBroadClusterFrequencyMultiplier(centerX, centerZ);
      double activationChance = MathHelper.func_151237_a(
              FIELDS_CLUSTER_FREQUENCY * sample.weights.fields * broadMultiplier, 0.0D, 1.0D);

      if(random.nextDouble() >= activationChance)
      {
         return null;
      }

      // Radius spans 5..15, and the minor radius 62%..100% of it. The angle covers only half a
      // turn because an ellipse repeats after π. Density scale spans 0.76..1.24.
      double radius = FIELDS_CLUSTER_MIN_RADIUS + random.nextDouble() * (FIELDS_CLUSTER_MAX_RADIUS - FIELDS_CLUSTER_MIN_RADIUS);
      double minorRadius = radius * (FIELDS_CLUSTER_MIN_MINOR_AXIS + random.nextDouble() * (1.0D - FIELDS_CLUSTER_MIN_MINOR_AXIS));
      double angle = random.nextDouble() * Math.PI;
      double densityScale = 1.0D + (random.nextDouble() * 2.0D - 1.0D) * FIELDS_CLUSTER_DENSITY_VARIATION;

      return new GrassCluster(centerX, centerZ, radius, minorRadius, angle, densityScale, random.nextLong());
   }

   /**
    * Replays the cluster's candidate points from its own seed, keeping those inside the rotated,
    * noise-edged ellipse and inside this chunk.
    */
   private void populateClusterInMainChunk(WorldGenRegion region, IChunk chunk, BlockState grassState,
                                           GrassCluster cluster, int startX, int startZ,
                                           BlockPos.Mutable supportPos, BlockPos.Mutable targetPos,
                                           BlockPos.Mutable depthPos)
   {
      Random random = new Random(cluster.seed);
      double cos = Math.cos(cluster.angle);
      double sin = Math.sin(cluster.angle);

      for(int attempt = 0; attempt < FIELDS_CLUSTER_PLACEMENT_ATTEMPTS; attempt++)
      {
         double offsetX = (random.nextDouble() * 2.0D - 1.0D) * cluster.radius;
         double offsetZ = (random.nextDouble() * 2.0D - 1.0D) * cluster.radius;
         // Rotates the offset into the ellipse's own axes so the major and minor radii can be
         // applied separately.
         double majorOffset = offsetX * cos + offsetZ * sin;
         double minorOffset = -offsetX * sin + offsetZ * cos;
         // Example: radius 10, minor radius 6, major offset 5 and minor offset 3 give sqrt(0.25 +
         // 0.25) ≈ 0.71.
         double normalizedDistance = Math.sqrt(
                 (majorOffset * majorOffset) / (cluster.radius * cluster.radius)
                         + (minorOffset * minorOffset) / (cluster.minorRadius * cluster.minorRadius));
         int worldX = (int)Math.round(cluster.centerX + offsetX);
         int worldZ = (int)Math.round(cluster.centerZ + offsetZ);

         // Noise only wobbles the boundary; the ellipse still defines the overall shape.
         double edgeNoise = sample2D(edgeDetailNoise, worldX, worldZ, FIELDS_CLUSTER_EDGE_NOISE_SCALE, 2, 0.50D)
                 * FIELDS_CLUSTER_EDGE_IRREGULARITY;
         // The 0.68 floor stops strongly negative noise from shrinking the boundary too far.
         double irregularBoundary = Math.max(0.68D, 1.0D + edgeNoise);
         double edgeDistance = normalizedDistance / irregularBoundary;

         if(edgeDistance >= 1.0D || !isInsideMainChunk(worldX, worldZ, startX, startZ))
         {
            continue;
         }

         // Chance falls toward the edge: edgeDistance 0.5 gives 0.5^0.95 ≈ 0.52, times 0.74 ≈ 0.38
         // at density scale 1.
         double edgeWeight = Math.pow(1.0D - edgeDistance, FIELDS_CLUSTER_EDGE_FALLOFF);
         double placementChance = MathHelper.func_151237_a(
                 FIELDS_CLUSTER_INTERNAL_DENSITY * cluster.densityScale * edgeWeight, 0.0D, 1.0D);
         // A distinct seed per attempt, so two attempts rounding to the same column roll
         // independently instead of repeating one outcome.
         long attemptSeed = cluster.seed ^ ((attempt + 1L) * 0x9E3779B97F4A7C15L);
         placeClusterSurfaces(region, chunk, grassState, worldX, worldZ, startX, startZ,
                              placementChance, attemptSeed, supportPos, targetPos, depthPos);
      }
   }

   /**
    * Chooses exactly one valid surface in the column, uniformly, using the plant's own random, and
    * places grass on the air block above it.
    */
   private void placeOneAmbientSurface(WorldGenRegion region, IChunk chunk, BlockState grassState,
                                       int worldX, int worldZ, int startX, int startZ, Random random,
                                       BlockPos.Mutable supportPos, BlockPos.Mutable targetPos,
                                       BlockPos.Mutable depthPos)
   {
      int localX = worldX - startX;
      int localZ = worldZ - startZ;
      int topY = Math.min(254,
                          chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE_WG, localX, localZ));
      int validSurfaceCount = 0;

      // A column can contain several exposed floors. Counting before choosing keeps every
      // valid surface equally likely instead of always covering whichever one is met first.
      for(int supportY = topY; supportY >= 0; supportY--)
      {
         if(isValidSurface(region, chunk, grassState, worldX, supportY, worldZ,
                           supportPos, targetPos, depthPos))
         {
            validSurfaceCount++;
         }
      }

      if(validSurfaceCount == 0)
      {
         return;
      }

      // Decrementing on each valid surface picks the chosen one; for example, with three surfaces,
      // selectedSurface 1 picks the second from the top.
      int selectedSurface = random.nextInt(validSurfaceCount);

      for(int supportY = topY; supportY >= 0; supportY--)
      {
         if(!isValidSurface(region, chunk, grassState, worldX, supportY, worldZ,
                            supportPos, targetPos, depthPos))
         {
            continue;
         }

         if(selectedSurface-- == 0)
         {
            // targetPos holds the spot above the chosen support, set by the isValidSurface call
            // just made.
            region.func_180501_a(targetPos.func_185334_h(), grassState, 2);
            return;
         }
      }
   }

   /**
    * Unlike the ambient pass, every valid surface in the column gets its own independent roll
    * against placementChance.
    */
   private void placeClusterSurfaces(WorldGenRegion region, IChunk chunk, BlockState grassState,
                                     int worldX, int worldZ, int startX, int startZ,
                                     double placementChance, long attemptSeed,
                                     BlockPos.Mutable supportPos, BlockPos.Mutable targetPos,
                                     BlockPos.Mutable depthPos)
   {
      int localX = worldX - startX;
      int localZ = worldZ - startZ;
      int topY = Math.min(254,
                          chunk.func_201576_a(Heightmap.Type.WORLD_SURFACE_WG, localX, localZ));

      for(int supportY = topY; supportY >= 0; supportY--)
      {
         if(!isValidSurface(region, chunk, grassState, worldX, supportY, worldZ,
                            supportPos, targetPos, depthPos))
         {
            continue;
         }

         if(coordinateRandom(attemptSeed, worldX, supportY + 1, worldZ) < placementChance)
         {
            region.func_180501_a(targetPos.func_185334_h(), grassState, 2);
         }
      }
   }

   /**
    * Accepts a support when it is Blocks.field_150377_bs, the block above is air, enough of the
    * same block lies beneath, and the grass state accepts the spot. As a side effect it sets
    * supportPos and targetPos, and callers write grass at targetPos right after a true result.
    */
   private static boolean isValidSurface(WorldGenRegion region, IChunk chunk, BlockState grassState,
                                         int worldX, int supportY, int worldZ,
                                         BlockPos.Mutable supportPos, BlockPos.Mutable targetPos,
                                         BlockPos.Mutable depthPos)
   {
      supportPos.func_181079_c(worldX, supportY, worldZ);

      if(chunk.func_180495_p(supportPos).func_177230_c() != Blocks.field_150377_bs)
      {
         return false;
      }

      targetPos.func_181079_c(worldX, supportY + 1, worldZ);

      return chunk.func_180495_p(targetPos).isAir(region, targetPos)
              && hasMinimumSupport(chunk, depthPos, worldX, supportY, worldZ)
              && grassState.func_196955_c(region, targetPos);
   }

   /**
    * Weighted blend of the region weights; for example, pale 0.5 and hollow 0.5 give 0.5 + 0.36 =
    * 0.86.
    */
   private static double getAmbientRegionMultiplier(VoidRegionFramework.RegionSample sample)
   {
      return sample.weights.pale * AMBIENT_PALE_MULTIPLIER
              + sample.weights.shattered * AMBIENT_SHATTERED_MULTIPLIER
              + sample.weights.fields * AMBIENT_FIELDS_MULTIPLIER
              + sample.weights.hollow * AMBIENT_HOLLOW_MULTIPLIER;
   }

   /**
    * Offsets the sample point with two warp noise fields, then reads the broad field there. The
    * result is kept within 0.76..1.24, so it can shift cluster frequency by at most 24%.
    */
   private double getBroadClusterFrequencyMultiplier(double worldX, double worldZ)
   {
      double warpX = sample2D(domainWarpXNoise, worldX, worldZ, VOID_GRASS_DOMAIN_WARP_SCALE, 2, 0.52D)
              * VOID_GRASS_DOMAIN_WARP_STRENGTH;
      double warpZ = sample2D(domainWarpZNoise, worldX, worldZ, VOID_GRASS_DOMAIN_WARP_SCALE, 2, 0.52D)
              * VOID_GRASS_DOMAIN_WARP_STRENGTH;
      double broadField = sample2D(broadFieldNoise, worldX + warpX, worldZ + warpZ,
                                   VOID_GRASS_FIELD_SCALE, 3, 0.55D);
      return MathHelper.func_151237_a(
              1.0D + broadField * FIELDS_BROAD_NOISE_FREQUENCY_INFLUENCE, 0.76D, 1.24D);
   }

   /**
    * Half-open bounds: startX 48 accepts 48 through 63.
    */
   private static boolean isInsideMainChunk(int worldX, int worldZ, int startX, int startZ)
   {
      return worldX >= startX && worldX < startX + 16
              && worldZ >= startZ && worldZ < startZ + 16;
   }

   /**
    * Requires VOID_GRASS_MIN_END_STONE_SUPPORT blocks directly beneath the support to be the same
    * block type. Returns false if the check would go below y 0.
    */
   private static boolean hasMinimumSupport(IChunk chunk, BlockPos.Mutable depthPos,
                                            int worldX, int supportY, int worldZ)
   {
      for(int depth = 1; depth <= VOID_GRASS_MIN_END_STONE_SUPPORT; depth++)
      {
         int y = supportY - depth;

         if(y < 0)
         {
            return false;
         }

         depthPos.func_181079_c(worldX, y, worldZ);

         if(chunk.func_180495_p(depthPos).func_177230_c() != Blocks.field_150377_bs)
         {
            return false;
         }
      }

      return true;
   }

   /**
    * Each salt yields a differently seeded generator from the same world seed.
    */
   private static SimplexNoiseGenerator createNoise(long seed, int salt)
   {
      return new SimplexNoiseGenerator(new Random(mixSeed(seed, salt)));
   }

   /**
    * Sums octaves and divides by the total amplitude, keeping the result in a single octave's
    * range. Example: 2 octaves, persistence 0.52, weights 1 and 0.52 (the second at twice the
    * frequency), divided by 1.52.
    */
   private static double sample2D(SimplexNoiseGenerator noise, double x, double z,
                                  double scale, int octaves, double persistence)
   {
      double value = 0.0D;
      double amplitude = 1.0D;
      double totalAmplitude = 0.0D;
      double frequency = scale;

      for(int octave = 0; octave < octaves; octave++)
      {
         value += noise.func_151605_a(x * frequency, z * frequency) * amplitude;
         totalAmplitude += amplitude;
         amplitude *= persistence;
         frequency *= 2.0D;
      }

      return value / totalAmplitude;
   }

   /**
    * Example: edges 0.5 and 0.85 with value 0.675 give t = 0.5, so the result is 0.25 × 2 = 0.5;
    * values beyond the edges give 0 or 1.
    */
   private static double smoothstep(double edge0, double edge1, double value)
   {
      double t = MathHelper.func_151237_a((value - edge0) / (edge1 - edge0), 0.0D, 1.0D);
      return t * t * (3.0D - 2.0D * t);
   }

   /**
    * Stateless hash of the seed and block coordinates to a double in [0,1), built from the top 53
    * bits; the same inputs always give the same roll.
    */
   private static double coordinateRandom(long seed, int x, int y, int z)
   {
      long value = seed ^ 0xD1B54A32D192ED03L;
      value ^= (long)x * 0x9E3779B97F4A7C15L;
      value ^= (long)y * 0xBF58476D1CE4E5B9L;
      value ^= (long)z * 0x94D049BB133111EBL;
      value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
      value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
      value ^= (value >>> 31);
      return (value >>> 11) * 0x1.0p-53D;
   }

   /**
    * Salt-only variant, used to seed the noise generators.
    */
   private static long mixSeed(long seed, int salt)
   {
      long value = seed ^ 0x9E3779B97F4A7C15L ^ ((long)salt * 0x632BE59BD9B4E019L);
      value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
      value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
      return value ^ (value >>> 31);
   }

   /**
    * Cell variant: the salt separates passes, so ambient and Fields cells with equal coordinates
    * get unrelated seeds.
    */
   private static long mixSeed(long seed, int x, int z, int salt)
   {
      long value = seed;
      value ^= (long)x * 0x9E3779B97F4A7C15L;
      value ^= (long)z * 0xBF58476D1CE4E5B9L;
      value ^= (long)salt * 0x94D049BB133111EBL;
      value = (value ^ (value >>> 30)) * 0xBF58476D1CE4E5B9L;
      value = (value ^ (value >>> 27)) * 0x94D049BB133111EBL;
      return value ^ (value >>> 31);
   }

   /**
    * Immutable description of one Fields cluster, rebuilt identically by every chunk that overlaps
    * it.
    */
   private static final class GrassCluster
   {
      final double centerX;
      final double centerZ;
      final double radius;
      final double minorRadius;
      final double angle;
      final double densityScale;
      /**
       * Seeds the replay of the candidate points and the derivation of per-attempt roll seeds.
       */
      final long seed;

      GrassCluster(double centerX, double centerZ, double radius, double minorRadius,
                   double angle, double densityScale, long seed)
      {
         this.centerX = centerX;
         this.centerZ = centerZ;
         this.radius = radius;
         this.minorRadius = minorRadius;
         this.angle = angle;
         this.densityScale = densityScale;
         this.seed = seed;
      }
   }
}
