/*
 * Decorates one chunk of a sky world once its terrain exists, writing lakes, ore and clay veins,
 * ruins, trees, plants, liquid springs and snow into a WorldGenRegion. populate is the only entry
 * point, and it calls the private placers in a fixed order with one shared Random, so every draw
 * shifts all later placements. Heights are drawn in a 0..127 logical range and mapped to world Y
 * with SkyWorldChunkGenerator.toWorldY, while heightmap results are mapped back with toLogicalY
 * before range checks. Lakes and springs schedule fluid ticks after placing liquid. The tree-count
 * noise and the ruins generator are the only state kept between calls.
 */
package beta.worldgen;

import java.util.Random;

import net.mcreator.asdf1234.block.MarbleBlocks;
import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.IFluidState;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.TickPriority;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.WorldGenRegion;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;

public class SkyWorldPopulate {
    /**
     * Vein length parameter for generateOre: with 48 the vein endpoints lie up to 6 blocks either
     * side of its start and each sphere radius draw is up to 3.
     */
    private static final int MARBLE_DEPOSIT_SIZE = 48;
    private static final int MARBLE_DEPOSITS_PER_CHUNK = 1;
    /**
     * Octave noise supplied by the caller; only getTreeCount reads it.
     */
    private final BetaNoiseGeneratorOctaves treeCountNoise;
    /**
     * Created once per instance and asked for ruins in every populated chunk.
     */
    private final SkyWorldRuinsGenerator ruinsGenerator;

    public SkyWorldPopulate(BetaNoiseGeneratorOctaves treeCountNoise) {
        this.ruinsGenerator = new SkyWorldRuinsGenerator();
        this.treeCountNoise = treeCountNoise;
    }

    /**
     * Runs every decoration pass for chunk (chunkX, chunkZ) in a fixed order: lakes, then the
     * feature loop, clay, ores, ruins, trees, plants, springs and finally snow, so later passes
     * see blocks written by earlier ones (reeds need lake liquid next to them, snow lands on top
     * of trees). Most x/z draws add 8 to the chunk origin, so those placements span from the
     * chunk's middle into the neighbouring chunks; the ore and clay start positions do not.
     */
    public void populate(WorldGenRegion region, int chunkX, int chunkZ, Random random, SkyWorldChunkGenerator generator, SkyWorldBiomeProvider biomeProvider) {
        int baseX = chunkX * 16;
        int baseZ = chunkZ * 16;
        // One chunk in four tries the first lake type at a random logical height.
        if (random.nextInt(4) == 0) {
            generateLake(region, random, new BlockPos(baseX + random.nextInt(16) + 8, this.randomSkyY(random), baseZ + random.nextInt(16) + 8), Blocks.field_150355_j.func_176223_P());
        }

        if (random.nextInt(8) == 0) {
            // Nested draw skews heights low: nextInt(120)+8 gives a bound of 8..127, so y ranges
            // 0..126 with small values far more likely. Heights of 64 and above pass only one time
            // in ten.
            int y = random.nextInt(random.nextInt(120) + 8);
            if (y < 64 || random.nextInt(10) == 0) {
                generateLake(region, random, new BlockPos(baseX + random.nextInt(16) + 8, SkyWorldChunkGenerator.toWorldY(y), baseZ + random.nextInt(16) + 8), Blocks.field_150353_l.func_176223_P());
            }
        }

        // Eight attempts of the Feature.field_202282_ab feature, each at a random sky height.
        for(int i = 0; i < 8; ++i) {
            Feature.field_202282_ab.func_225566_b_(IFeatureConfig.field_202429_e).func_222734_a(region, generator, random, new BlockPos(baseX + random.nextInt(16) + 8, this.randomSkyY(random), baseZ + random.nextInt(16) + 8));
        }

        // Ten clay attempts, each of which returns early unless its origin or the block beneath is
        // Blocks.field_150355_j.
        for(int claySpot = 0; claySpot < 10; ++claySpot) {
            this.generateClayDeposit(region, random, new BlockPos(baseX + random.nextInt(16), this.randomSkyY(random), baseZ + random.nextInt(16)), 32);
        }

        // Arguments after the block are vein size, veins per chunk and the logical height range
        // [minY, maxY) for the vein start.
        this.generateOre(region, random, baseX, baseZ, Blocks.field_150346_d.func_176223_P(), 32, 20, 0, 128);
        this.generateOre(region, random, baseX, baseZ, Blocks.field_150351_n.func_176223_P(), 32, 10, 0, 128);
        this.generateOre(region, random, baseX, baseZ, Blocks.field_150365_q.func_176223_P(), 16, 20, 0, 128);
        this.generateOre(region, random, baseX, baseZ, Blocks.field_150366_p.func_176223_P(), 8, 20, 0, 64);
        this.generateOre(region, random, baseX, baseZ, Blocks.field_150352_o.func_176223_P(), 8, 2, 0, 32);
        this.generateOre(region, random, baseX, baseZ, Blocks.field_150450_ax.func_176223_P(), 7, 8, 0, 16);
        this.generateOre(region, random, baseX, baseZ, Blocks.field_150482_ag.func_176223_P(), 7, 1, 0, 16);
        // Lapis runs between the other ores, so moving it changes every later vein's random draws.
        this.generateLapis(region, random, baseX, baseZ);
        this.generateOre(region, random, baseX, baseZ, MarbleBlocks.MARBLE.func_176223_P(), MARBLE_DEPOSIT_SIZE, MARBLE_DEPOSITS_PER_CHUNK, 0, 128);
        // Ruins draw nothing from the shared Random here, so they do not shift the placements that
        // follow.
        this.ruinsGenerator.tryGenerate(region, chunkX, chunkZ, generator);
        // getTreeCount returns 0 or 1, so a chunk gets at most one tree attempt.
        int treeCount = this.getTreeCount(random, baseX, baseZ);

        for(int i2 = 0; i2 < treeCount; ++i2) {
            int x = baseX + random.nextInt(16) + 8;
            int z = baseZ + random.nextInt(16) + 8;
            // Trees root on the WORLD_SURFACE heightmap, the first free block above the column's
            // top.
            int y = region.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z);
            BlockPos root = new BlockPos(x, y, z);
            Block soilBlock = region.func_180495_p(root.func_177977_b()).func_177230_c();
            // A tree is only attempted on one of the two listed soil blocks; other ground skips it
            // without a retry.
            if (soilBlock == Blocks.field_196658_i || soilBlock == Blocks.field_150346_d) {
                BetaTreeGenerator.generate(region, random, root, BetaBiomeType.PLAINS);
            }
        }

        this.placeSkyPlants(region, baseX, baseZ, random);

        // Fifty attempts for the first spring type and twenty for the second; most fail
        // placeSpring's checks and write nothing.
        for(int i2 = 0; i2 < 50; ++i2) {
            this.placeLiquidSpring(region, baseX, baseZ, random, Blocks.field_150355_j.func_176223_P(), false);
        }

        for(int i2 = 0; i2 < 20; ++i2) {
            this.placeLiquidSpring(region, baseX, baseZ, random, Blocks.field_150353_l.func_176223_P(), true);
        }

        // Runs last so snow covers the final top block of each column, including leaves from trees
        // placed above.
        this.freezeAndSnow(region, chunkX, chunkZ);
    }

    /**
     * Yields 1 with probability 1 in 10, otherwise 0. The noise sample and nextDouble results are
     * not read, but nextDouble still advances the shared Random, so dropping it shifts every later
     * draw in populate.
     */
    private int getTreeCount(Random random, int baseX, int baseZ) {
        double scale = 0.5D;
        this.treeCountNoise.samplePoint2D((double)baseX * scale, (double)baseZ * scale);
        random.nextDouble();
        int treeCount = 0;
        if (random.nextInt(10) == 0) {
            ++treeCount;
        }

        return treeCount;
    }

    /**
     * Uniform logical height 0..127 converted to a world Y.
     */
    private int randomSkyY(Random random) {
        return SkyWorldChunkGenerator.toWorldY(random.nextInt(128));
    }

    /**
     * Tries two plants of one block type, one more of a second type half the time, then mushrooms,
     * ten reed attempts and a pumpkin one chunk in 32. Each placePlant call writes at most one
     * block.
     */
    private void placeSkyPlants(WorldGenRegion world, int baseX, int baseZ, Random random) {
        for(int i = 0; i < 2; ++i) {
            this.placePlant(world, baseX, baseZ, random, Blocks.field_196605_bc.func_176223_P(), 128);
        }

        // Each chance check consumes a draw whether or not the placement succeeds.
        if (random.nextInt(2) == 0) {
            this.placePlant(world, baseX, baseZ, random, Blocks.field_196606_bd.func_176223_P(), 128);
        }

        if (random.nextInt(4) == 0) {
            this.placeMushroomBetaLike(world, baseX, baseZ, random, Blocks.field_150338_P.func_176223_P());
        }

        if (random.nextInt(8) == 0) {
            this.placeMushroomBetaLike(world, baseX, baseZ, random, Blocks.field_150337_Q.func_176223_P());
        }

        for(int i = 0; i < 10; ++i) {
            this.placeReed(world, baseX, baseZ, random);
        }

        if (random.nextInt(32) == 0) {
            this.placePumpkin(world, baseX, baseZ, random);
        }

    }

    /**
     * Lapis start height is the sum of two uniform 0..15 draws, so 0..30 peaking around 15.
     * Passing the range [y, y+1) makes generateOre's height draw nextInt(1), which is always 0, so
     * the vein starts at exactly that logical y.
     */
    private void generateLapis(WorldGenRegion world, Random random, int baseX, int baseZ) {
        int y = random.nextInt(16) + random.nextInt(16);
        this.generateOre(world, random, baseX, baseZ, Blocks.field_150369_x.func_176223_P(), 6, 1, y, y + 1);
    }

    /**
     * Builds count veins, each a chain of size+1 spheres laid along a line through a random start,
     * and turns only blocks that are currently Blocks.field_150348_b into ore. Air and other
     * blocks inside a sphere are left alone, so veins never float.
     */
    private void generateOre(WorldGenRegion world, Random random, int baseX, int baseZ, BlockState ore, int size, int count, int minY, int maxY) {
        for(int i = 0; i < count; ++i) {
            double startX = (double)(baseX + random.nextInt(16));
            // Math.max keeps the bound at least 1, since nextInt throws on zero or negative bounds
            // when maxY equals minY.
            double startY = SkyWorldChunkGenerator.toWorldY(minY + random.nextInt(Math.max(1, maxY - minY)));
            double startZ = (double)(baseZ + random.nextInt(16));
            // Angle in [0, pi) sets the vein's horizontal direction; the line runs from start +
            // size/8 along it to start - size/8. With size 32 the ends are 4 blocks either side.
            float angle = random.nextFloat() * 3.1415927F;
            double endX = startX + (double)size / 8.0D * Math.sin(angle);
            double endX2 = startX - (double)size / 8.0D * Math.sin(angle);
            double endZ = startZ + (double)size / 8.0D * Math.cos(angle);
            double endZ2 = startZ - (double)size / 8.0D * Math.cos(angle);
            // Each end's height is 0 to 2 blocks below the start, so veins dip slightly.
            double endY = startY + (double)(random.nextInt(3) - 2);
            double endY2 = startY + (double)(random.nextInt(3) - 2);

            // Steps from 0 to size inclusive interpolate sphere centres from one end to the other.
            for(int step = 0; step <= size; ++step) {
                double cx = endX + (endX2 - endX) * (double)step / (double)size;
                double cy = endY + (endY2 - endY) * (double)step / (double)size;
                double cz = endZ + (endZ2 - endZ) * (double)step / (double)size;
                double radius = random.nextDouble() * (double)size / 16.0D;
                // Diameter is (sin(step*pi/size)+1)*radius+1, widest mid-vein. For size 8 radius
                // is at most 0.5, so diameters stay between 1 and 2; for size 32 they reach about
                // 5.
                double horizontal = ((Math.sin((double)step * 3.141592653589793D / (double)size) + 1.0D) * radius + 1.0D);
                // Integer bounding box of the sphere; cells inside are tested by their centre at
                // +0.5.
                int minX = (int)Math.floor(cx - horizontal / 2.0D);
                int minY2 = (int)Math.floor(cy - horizontal / 2.0D);
                int minZ = (int)Math.floor(cz - horizontal / 2.0D);
                int maxX = (int)Math.floor(cx + horizontal / 2.0D);
                int maxY2 = (int)Math.floor(cy + horizontal / 2.0D);
                int maxZ = (int)Math.floor(cz + horizontal / 2.0D);

                // Each axis test prunes early: a column whose dx already reaches the sphere is
                // skipped before y and z loops.
                for(int x = minX; x <= maxX; ++x) {
                    double dx = ((double)x + 0.5D - cx) / (horizontal / 2.0D);
                    if (!(dx * dx >= 1.0D)) {
                        for(int y = minY2; y <= maxY2; ++y) {
                            double dy = ((double)y + 0.5D - cy) / (horizontal / 2.0D);
                            if (!(dx * dx + dy * dy >= 1.0D)) {
                                for(int z = minZ; z <= maxZ; ++z) {
                                    double dz = ((double)z + 0.5D - cz) / (horizontal / 2.0D);
                                    if (!(dx * dx + dy * dy + dz * dz >= 1.0D)) {
                                        BlockPos pos = new BlockPos(x, y, z);
                                        if (world.func_180495_p(pos).func_177230_c() == Blocks.field_150348_b) {
                                            world.func_180501_a(pos, ore, 18);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Carves a 16x16x8 basin whose lower four layers hold the liquid and upper four are cleared.
     * The region is checked fully before any block is written, so a rejected lake leaves the world
     * untouched.
     */
    private void generateLake(WorldGenRegion world, Random random, BlockPos pos, BlockState liquid) {
        // Shifts the origin by 8 so the 16-wide box is centred on pos.
        int x = pos.func_177958_n() - 8;
        int y = pos.func_177956_o();
        int z = pos.func_177952_p() - 8;

        // Walks down through air until something is hit or y reaches 0, finding the surface under
        // pos.
        while(y > 0 && world.func_180495_p(new BlockPos(x, y, z)).isAir(world, new BlockPos(x, y, z))) {
            --y;
        }

        // Dropping 4 puts the liquid layers (dy 0..3) below the found surface and the cleared
        // layers (dy 4..7) at and above it.
        y -= 4;
        // Lakes whose lowered base is 4 or below are skipped entirely.
        if (y > 4) {
            // 16x16x8 volume, indexed as (x * 16 + z) * 8 + y
            boolean[] carve = new boolean[2048];
            // Four to seven overlapping ellipsoids make up the basin's shape.
            int ellipsoids = random.nextInt(4) + 4;

            for(int e = 0; e < ellipsoids; ++e) {
                // Diameters are 3..9 horizontally and 2..6 vertically.
                double sizeX = random.nextDouble() * 6.0D + 3.0D;
                double sizeY = random.nextDouble() * 4.0D + 2.0D;
                double sizeZ = random.nextDouble() * 6.0D + 3.0D;
                // Centres keep each ellipsoid inside the box with a margin; with sizeX 6 the
                // centre is 4..12, so it spans 1..15 at most.
                double centerX = random.nextDouble() * (16.0D - sizeX - 2.0D) + 1.0D + sizeX / 2.0D;
                double centerY = random.nextDouble() * (8.0D - sizeY - 4.0D) + 2.0D + sizeY / 2.0D;
                double centerZ = random.nextDouble() * (16.0D - sizeZ - 2.0D) + 1.0D + sizeZ / 2.0D;

                // Loops skip the outer shell (dx, dz 0 and 15, dy 0 and 7), so edge cells are
                // never carved and every carved cell has an uncarved neighbour inside the box.
                for(int dx = 1; dx < 15; ++dx) {
                    for(int dz = 1; dz < 15; ++dz) {
                        for(int dy = 1; dy < 7; ++dy) {
                            double nx = ((double)dx - centerX) / (sizeX / 2.0D);
                            double ny = ((double)dy - centerY) / (sizeY / 2.0D);
                            double nz = ((double)dz - centerZ) / (sizeZ / 2.0D);
                            if (nx * nx + ny * ny + nz * nz < 1.0D) {
                                carve[(dx * 16 + dz) * 8 + dy] = true;
                            }
                        }
                    }
                }
            }

            // Validation pass over boundary cells only: uncarved cells that touch a carved cell
            // across one of six faces.
            for(int dx = 0; dx < 16; ++dx) {
                for(int dz = 0; dz < 16; ++dz) {
                    for(int dy = 0; dy < 8; ++dy) {
                        // Each neighbour read is guarded by its range test, so indexing never
                        // leaves the 2048-cell array.
                        boolean boundary = !carve[(dx * 16 + dz) * 8 + dy] && (dx < 15 && carve[((dx + 1) * 16 + dz) * 8 + dy] || dx > 0 && carve[((dx - 1) * 16 + dz) * 8 + dy] || dz < 15 && carve[(dx * 16 + dz + 1) * 8 + dy] || dz > 0 && carve[(dx * 16 + (dz - 1)) * 8 + dy] || dy < 7 && carve[(dx * 16 + dz) * 8 + dy + 1] || dy > 0 && carve[(dx * 16 + dz) * 8 + (dy - 1)]);
                        if (boundary) {
                            BlockPos testPos = new BlockPos(x + dx, y + dy, z + dz);
                            BlockState state = world.func_180495_p(testPos);
                            Block block = state.func_177230_c();
                            // Any liquid boundary cell in the air half aborts the whole lake
                            // before anything is written, because that liquid would spill into
                            // the carving from the side or top.
                            if (dy >= 4 && !state.func_204520_s().func_206888_e()) {
                                return;
                            }

                            // Below the liquid line the wall must be one of three listed blocks or
                            // the lake's own liquid block; any other wall block aborts the lake.
                            if (dy < 4 && block != Blocks.field_150348_b && block != Blocks.field_150346_d && block != Blocks.field_196658_i && block != liquid.func_177230_c()) {
                                return;
                            }
                        }
                    }
                }
            }

            // Write pass: runs only if every boundary check passed.
            for(int dx = 0; dx < 16; ++dx) {
                for(int dz = 0; dz < 16; ++dz) {
                    for(int dy = 0; dy < 8; ++dy) {
                        if (carve[(dx * 16 + dz) * 8 + dy]) {
                            BlockPos setPos = new BlockPos(x + dx, y + dy, z + dz);
                            // Carved cells in the upper half become Blocks.field_150350_a, those
                            // in the lower half become the liquid.
                            BlockState placed = dy >= 4 ? Blocks.field_150350_a.func_176223_P() : liquid;
                            world.func_180501_a(setPos, placed, 18);
                            // Only the liquid cells get a fluid tick; cleared cells need none.
                            if (placed.func_177230_c() != Blocks.field_150350_a) {
                                this.scheduleFluid(world, setPos, placed);
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Up to 32 tries at the surface of random columns; writes on the first success and returns, so
     * at most one plant per call.
     */
    private void placePlant(WorldGenRegion world, int baseX, int baseZ, Random random, BlockState plant, int maxY) {
        for(int tries = 0; tries < 32; ++tries) {
            int x = baseX + random.nextInt(16) + 8;
            int z = baseZ + random.nextInt(16) + 8;
            int surfaceY = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z);
            // Surface height is converted to logical Y so the 0..maxY check matches the sky
            // world's height range; logical 0 or below is rejected.
            int logicalSurfaceY = SkyWorldChunkGenerator.toLogicalY(surfaceY);
            if (logicalSurfaceY > 0 && logicalSurfaceY < maxY) {
                BlockPos pos = new BlockPos(x, surfaceY, z);
                BlockPos below = pos.func_177977_b();
                // Target must be air and the block below must suit the plant per canPlacePlantOn.
                if (world.func_180495_p(pos).isAir(world, pos) && this.canPlacePlantOn(world.func_180495_p(below).func_177230_c(), plant.func_177230_c())) {
                    world.func_180501_a(pos, plant, 18);
                    return;
                }
            }
        }

    }

    /**
     * Scatters 64 tries around one random origin and writes at every try that passes, so one call
     * can place several mushrooms.
     */
    private void placeMushroomBetaLike(WorldGenRegion world, int baseX, int baseZ, Random random, BlockState mushroom) {
        int originX = baseX + random.nextInt(16) + 8;
        int originY = this.randomSkyY(random);
        int originZ = baseZ + random.nextInt(16) + 8;

        for(int tries = 0; tries < 64; ++tries) {
            // Offsets of nextInt(8)-nextInt(8) range -7..7 horizontally and nextInt(4)-nextInt(4)
            // -3..3 vertically, clustered near the origin.
            BlockPos pos = new BlockPos(originX + random.nextInt(8) - random.nextInt(8), originY + random.nextInt(4) - random.nextInt(4), originZ + random.nextInt(8) - random.nextInt(8));
            if (this.canPlaceMushroomBetaLike(world, pos)) {
                world.func_180501_a(pos, mushroom, 18);
            }
        }

    }

    /**
     * True only for an air cell at logical height 0..127 whose func_201696_r value is below 13 and
     * whose lower neighbour passes func_200015_d.
     */
    private boolean canPlaceMushroomBetaLike(WorldGenRegion world, BlockPos pos) {
        int logicalY = SkyWorldChunkGenerator.toLogicalY(pos.func_177956_o());
        if (logicalY >= 0 && logicalY < 128) {
            if (!world.func_180495_p(pos).isAir(world, pos)) {
                return false;
            } else {
                int lightLevel = world.func_201696_r(pos);
                if (lightLevel >= 13) {
                    return false;
                } else {
                    BlockPos below = pos.func_177977_b();
                    BlockState belowState = world.func_180495_p(below);
                    return belowState.func_200015_d(world, below);
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Blocks.field_196555_aI needs Blocks.field_150354_m below; every other plant needs one of the
     * two soil blocks used for trees.
     */
    private boolean canPlacePlantOn(Block below, Block plant) {
        if (plant == Blocks.field_196555_aI) {
            return below == Blocks.field_150354_m;
        } else {
            return below == Blocks.field_196658_i || below == Blocks.field_150346_d;
        }
    }

    /**
     * Picks a start column and tries five spots within 3 blocks of it. Every spot uses the start
     * column's surface height, so on uneven ground a spot can be buried or hang in the air and
     * then fail.
     */
    private void placeReed(WorldGenRegion world, int baseX, int baseZ, Random random) {
        int startX = baseX + random.nextInt(16) + 8;
        int startZ = baseZ + random.nextInt(16) + 8;
        int startY = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, startX, startZ);

        for(int tries = 0; tries < 5; ++tries) {
            int x = startX + random.nextInt(4) - random.nextInt(4);
            int z = startZ + random.nextInt(4) - random.nextInt(4);
            BlockPos pos = new BlockPos(x, startY, z);
            if (world.func_180495_p(pos).isAir(world, pos)) {
                BlockPos soilPos = pos.func_177977_b();
                Block soil = world.func_180495_p(soilPos).func_177230_c();
                // Soil must have Blocks.field_150355_j directly beside it on one of its four
                // horizontal sides.
                boolean waterAdjacent = world.func_180495_p(soilPos.func_177976_e()).func_177230_c() == Blocks.field_150355_j || world.func_180495_p(soilPos.func_177974_f()).func_177230_c() == Blocks.field_150355_j || world.func_180495_p(soilPos.func_177978_c()).func_177230_c() == Blocks.field_150355_j || world.func_180495_p(soilPos.func_177968_d()).func_177230_c() == Blocks.field_150355_j;
                if (waterAdjacent && (soil == Blocks.field_196658_i || soil == Blocks.field_150346_d || soil == Blocks.field_150354_m || soil == Blocks.field_196608_cF)) {
                    // Stalk height is 1 or 2.
                    int height = 1 + random.nextInt(2);

                    for(int i = 0; i < height; ++i) {
                        BlockPos reedPos = pos.func_177981_b(i);
                        Block below = world.func_180495_p(reedPos.func_177977_b()).func_177230_c();
                        // Blocks.field_196608_cF is an allowed base, so the second segment stands
                        // on the first.
                        if ((below == Blocks.field_196658_i || below == Blocks.field_150346_d || below == Blocks.field_150354_m || below == Blocks.field_196608_cF) && world.func_180495_p(reedPos).isAir(world, reedPos)) {
                            world.func_180501_a(reedPos, Blocks.field_196608_cF.func_176223_P(), 18);
                        }
                    }

                    // Returns after the first qualifying spot even if no segment was written.
                    return;
                }
            }
        }

    }

    /**
     * Up to 64 tries at random sky heights rather than the surface, so many miss; places one block
     * on Blocks.field_196658_i and stops.
     */
    private void placePumpkin(WorldGenRegion world, int baseX, int baseZ, Random random) {
        for(int tries = 0; tries < 64; ++tries) {
            int x = baseX + random.nextInt(16) + 8;
            int z = baseZ + random.nextInt(16) + 8;
            int y = this.randomSkyY(random);
            BlockPos pos = new BlockPos(x, y, z);
            if (world.func_180495_p(pos).isAir(world, pos) && world.func_180495_p(pos.func_177977_b()).func_177230_c() == Blocks.field_196658_i) {
                world.func_180501_a(pos, Blocks.field_196625_cS.func_176223_P(), 18);
                return;
            }
        }

    }

    /**
     * Up to 20 tries at random sky heights for a spot with Blocks.field_150354_m below and air on
     * all four horizontal sides; places a 1..3 tall column into free cells only and stops after
     * the first qualifying spot.
     */
    private void placeCactus(WorldGenRegion world, int baseX, int baseZ, Random random) {
        for(int tries = 0; tries < 20; ++tries) {
            int x = baseX + random.nextInt(16) + 8;
            int z = baseZ + random.nextInt(16) + 8;
            int y = this.randomSkyY(random);
            BlockPos pos = new BlockPos(x, y, z);
            if (world.func_180495_p(pos).isAir(world, pos) && world.func_180495_p(pos.func_177977_b()).func_177230_c() == Blocks.field_150354_m && world.func_180495_p(pos.func_177976_e()).isAir(world, pos.func_177976_e()) && world.func_180495_p(pos.func_177974_f()).isAir(world, pos.func_177974_f()) && world.func_180495_p(pos.func_177978_c()).isAir(world, pos.func_177978_c()) && world.func_180495_p(pos.func_177968_d()).isAir(world, pos.func_177968_d())) {
                int height = 1 + random.nextInt(3);

                for(int i = 0; i < height; ++i) {
                    BlockPos cactusPos = pos.func_177981_b(i);
                    if (world.func_180495_p(cactusPos).isAir(world, cactusPos)) {
                        world.func_180501_a(cactusPos, Blocks.field_150434_aF.func_176223_P(), 18);
                    }
                }

                return;
            }
        }

    }

    /**
     * Places a single source block inside solid rock that opens to exactly one side, then
     * schedules a tick so it starts flowing.
     */
    private void placeLiquidSpring(WorldGenRegion world, int baseX, int baseZ, Random random, BlockState liquid, boolean nestedHeight) {
        int x = baseX + random.nextInt(16) + 8;
        int z = baseZ + random.nextInt(16) + 8;
        // Both forms skew low; the nested form adds a third draw, pushing heights further down.
        // Bounds keep logicalY within 0..126 in both.
        int logicalY = nestedHeight ? random.nextInt(random.nextInt(random.nextInt(112) + 8) + 8) : random.nextInt(random.nextInt(120) + 8);
        int y = SkyWorldChunkGenerator.toWorldY(logicalY);
        BlockPos pos = new BlockPos(x, y, z);
        // The cell and those above and below must all be Blocks.field_150348_b; any mismatch ends
        // the attempt.
        if (world.func_180495_p(pos).func_177230_c() != Blocks.field_150348_b) {
            return;
        }
        if (world.func_180495_p(pos.func_177984_a()).func_177230_c() != Blocks.field_150348_b) {
            return;
        }
        if (world.func_180495_p(pos.func_177977_b()).func_177230_c() != Blocks.field_150348_b) {
            return;
        }
        // Counts the four horizontal neighbours that are Blocks.field_150348_b and those that are
        // Blocks.field_150350_a; other blocks count toward neither.
        int solid = 0;
        int air = 0;
        Block[] neighbors = new Block[]{world.func_180495_p(pos.func_177976_e()).func_177230_c(), world.func_180495_p(pos.func_177974_f()).func_177230_c(), world.func_180495_p(pos.func_177978_c()).func_177230_c(), world.func_180495_p(pos.func_177968_d()).func_177230_c()};
        for(Block block : neighbors) {
            if (block == Blocks.field_150348_b) {
                ++solid;
            }
            if (block == Blocks.field_150350_a) {
                ++air;
            }
        }
        // Exactly three enclosing blocks and one open side are required: with west open and the
        // rest enclosed the spring is placed, while two open sides or any other block beside it
        // skips it.
        if (solid == 3 && air == 1) {
            world.func_180501_a(pos, liquid, 18);
            this.scheduleFluid(world, pos, liquid);
        }

    }

    /**
     * Lays a clay vein next to Blocks.field_150355_j, shaped like the ore veins but centred 8
     * blocks east and south of the origin.
     */
    private void generateClayDeposit(WorldGenRegion world, Random random, BlockPos pos, int size) {
        BlockState originState = world.func_180495_p(pos);
        // If the origin is not the required block, the block beneath is tried once; if that also
        // fails nothing is written.
        if (originState.func_177230_c() != Blocks.field_150355_j) {
            pos = pos.func_177977_b();
            originState = world.func_180495_p(pos);
            if (originState.func_177230_c() != Blocks.field_150355_j) {
                return;
            }
        }
        float angle = random.nextFloat() * 3.1415927F;
        // Vein ends are size/8 blocks either side of the centre; with size 32 that is 4 blocks.
        double startX = (double)(pos.func_177958_n() + 8) + (double)size / 8.0D * Math.sin(angle);
        double endX = (double)(pos.func_177958_n() + 8) - (double)size / 8.0D * Math.sin(angle);
        double startZ = (double)(pos.func_177952_p() + 8) + (double)size / 8.0D * Math.cos(angle);
        double endZ = (double)(pos.func_177952_p() + 8) - (double)size / 8.0D * Math.cos(angle);
        // End heights lie 0..2 below the origin.
        double startY = (double)(pos.func_177956_o() + random.nextInt(3) - 2);
        double endY = (double)(pos.func_177956_o() + random.nextInt(3) - 2);

        for(int step = 0; step <= size; ++step) {
            double cx = startX + (endX - startX) * (double)step / (double)size;
            double cy = startY + (endY - startY) * (double)step / (double)size;
            double cz = startZ + (endZ - startZ) * (double)step / (double)size;
            double radius = random.nextDouble() * (double)size / 16.0D;
            double horizontal = ((Math.sin((double)step * 3.141592653589793D / (double)size) + 1.0D) * radius + 1.0D);
            int minX = (int)Math.floor(cx - horizontal / 2.0D);
            int minY = (int)Math.floor(cy - horizontal / 2.0D);
            int minZ = (int)Math.floor(cz - horizontal / 2.0D);
            int maxX = (int)Math.floor(cx + horizontal / 2.0D);
            int maxY = (int)Math.floor(cy + horizontal / 2.0D);
            int maxZ = (int)Math.floor(cz + horizontal / 2.0D);

            for(int x = minX; x <= maxX; ++x) {
                double dx = ((double)x + 0.5D - cx) / (horizontal / 2.0D);
                if (!(dx * dx >= 1.0D)) {
                    for(int y = minY; y <= maxY; ++y) {
                        double dy = ((double)y + 0.5D - cy) / (horizontal / 2.0D);
                        if (!(dx * dx + dy * dy >= 1.0D)) {
                            for(int z = minZ; z <= maxZ; ++z) {
                                double dz = ((double)z + 0.5D - cz) / (horizontal / 2.0D);
                                if (!(dx * dx + dy * dy + dz * dz >= 1.0D)) {
                                    BlockPos replacePos = new BlockPos(x, y, z);
                                    Block block = world.func_180495_p(replacePos).func_177230_c();
                                    Block above = world.func_180495_p(replacePos.func_177984_a()).func_177230_c();
                                    // Only the three listed blocks are replaced, and only where
                                    // the block above is Blocks.field_150355_j.
                                    if ((block == Blocks.field_150354_m || block == Blocks.field_150346_d || block == Blocks.field_150435_aG) && (above == Blocks.field_150355_j || world.func_180495_p(replacePos).func_177230_c() == Blocks.field_150355_j)) {
                                        world.func_180501_a(replacePos, Blocks.field_150435_aG.func_176223_P(), 18);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Scans the 16x16 columns starting 8 blocks into the chunk and puts Blocks.field_150433_aE on
     * the top of each high enough column.
     */
    private void freezeAndSnow(WorldGenRegion world, int chunkX, int chunkZ) {
        // Same +8 offset as the other passes, so it covers the area they decorated.
        int baseX = chunkX * 16 + 8;
        int baseZ = chunkZ * 16 + 8;

        for(int localX = 0; localX < 16; ++localX) {
            for(int localZ = 0; localZ < 16; ++localZ) {
                int worldX = baseX + localX;
                int worldZ = baseZ + localZ;
                int topY = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING, worldX, worldZ);
                int logicalTopY = SkyWorldChunkGenerator.toLogicalY(topY);
                // Threshold falls as height rises: logical 64 gives 0.5 and 96 gives 0.35. Since
                // only values below 0.5 pass, snow appears only on columns topping out at logical
                // 65..127.
                double threshold = 0.5D - (double)(logicalTopY - 64) / 64.0D * 0.3D;
                // Top positions at logical 0 or below, or at 128 and above, are skipped.
                if (threshold < 0.5D && logicalTopY > 0 && logicalTopY < 128) {
                    BlockPos topPos = new BlockPos(worldX, topY, worldZ);
                    if (world.func_180495_p(topPos).isAir(world, topPos)) {
                        BlockPos ground = topPos.func_177977_b();
                        BlockState groundState = world.func_180495_p(ground);
                        Block below = groundState.func_177230_c();
                        // Ground must not be Blocks.field_150432_aD and its material must pass
                        // func_76220_a.
                        if (below != Blocks.field_150432_aD && groundState.func_185904_a().func_76220_a()) {
                            world.func_180501_a(topPos, Blocks.field_150433_aE.func_176223_P(), 18);
                            // Blocks.field_196658_i under the snow also gets its field_208196_w
                            // property set to true.
                            if (below == Blocks.field_196658_i) {
                                world.func_180501_a(ground, groundState.func_206870_a(BlockStateProperties.field_208196_w, true), 18);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Lakes and springs both route through here after writing liquid, because setting a liquid
     * block alone does not start it flowing.
     */
    private void scheduleFluid(WorldGenRegion world, BlockPos pos, BlockState fluidStateBlock) {
        IFluidState fluidState = fluidStateBlock.func_204520_s();
        // Block states with an empty fluid state are ignored; others get a fluid tick one tick
        // ahead at normal priority in the region's fluid tick list.
        if (!fluidState.func_206888_e()) {
            Fluid fluid = fluidState.func_206886_c();
            world.func_205219_F_().func_205362_a(pos, fluid, 1, TickPriority.NORMAL);
        }

    }
}
