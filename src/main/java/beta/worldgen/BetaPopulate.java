/*
 * Decorates one chunk of a Beta-style world. populate draws from one caller-supplied Random in a
 * fixed order to carve lakes, lay clay, ore and lapis veins, and call the sky gate generator. It
 * then scatters trees, plants, mushrooms, reeds, pumpkins, cactus and liquid springs, and finally
 * lays snow from the biome provider's climate noise. The biome is sampled once at the chunk centre
 * and sets the tree, flower, grass, dead bush and cactus counts. Most placements use chunk origin
 * plus nextInt(16) plus 8, so features land in a 16 by 16 area shifted half a chunk into the
 * positive neighbours. Lakes and the sky gate read one village protection context built per call,
 * and every block write in this class uses flag 18.
 */
package beta.worldgen;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.IFluidState;
import net.minecraft.state.properties.BlockStateProperties;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.TickPriority;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.WorldGenRegion;

/**
 * Populator clássico do Beta.
 */
public class BetaPopulate {

    /**
     * One sky gate generator per populator instance. populate calls it once per chunk, after the
     * lapis vein and before trees, with the same village protection context the lakes use; it is
     * not handed the chunk's Random.
     */
    private final OverworldSkyGateGenerator skyGateGenerator = new OverworldSkyGateGenerator();
    private final long seed;
    /**
     * Octave noise that getTreeCount samples at the chunk origin, scaled by 0.5, so tree density
     * varies smoothly from chunk to chunk.
     */
    private final BetaNoiseGeneratorOctaves treeCountNoise;

    public BetaPopulate(long seed) {
        this.seed = seed;
        // Seeding the noise with new Random(seed) makes tree density depend only on the world seed
        // and chunk position, not on the per-chunk Random.
        this.treeCountNoise = new BetaNoiseGeneratorOctaves(new Random(seed), 8);
    }

    /**
     * Every decision below consumes random in a fixed order. Adding, removing or reordering any
     * draw, even one whose result is discarded, shifts every later feature for the same seed.
     */
    public void populate(WorldGenRegion region, int chunkX, int chunkZ, Random random,
                         BetaChunkGenerator chunkGenerator, BetaBiomeProvider biomeProvider) {
        // Block coordinates of the chunk's minimum corner; for example chunkX -3 gives realX -48.
        int realX = chunkX * 16;
        int realZ = chunkZ * 16;
        // One biome, sampled at the chunk centre, drives every biome-dependent count in this call,
        // even for features that spill into the neighbouring chunk.
        BetaBiomeType betaBiome = biomeProvider.getBetaBiomeType(realX + 8, realZ + 8);
        ClusterConfig villageConfig = BetaStructureDirector.ABANDONED_VILLAGE_DEBUG;
        // Built once and shared by both lake attempts and the sky gate, so all of them see the
        // same protected footprint.
        VillageProtection.ProtectionContext villageProtection = VillageProtection.forChunk(
                region, chunkX, chunkZ,
                villageConfig,
                BetaStructureDirector.ABANDONED_VILLAGE_PALETTE);

        // Lagos: 1/4 de chance de água; 1/8 de tentativa de lava, que só
        // segue se y < 64 ou com mais 1/10 de chance.
        if (random.nextInt(4) == 0) {
            // Lake x and z fall in realX+8..realX+23; generateLake shifts back by 8, so its
            // 16-wide box starts at realX + nextInt(16). The nextInt(128) height is only a
            // starting point, which generateLake lowers to the first non-air block.
            generateLake(region, random, new BlockPos(realX + random.nextInt(16) + 8, random.nextInt(128), realZ + random.nextInt(16) + 8), Blocks.field_150355_j.func_176223_P(), villageProtection);
        }
        if (random.nextInt(8) == 0) {
            // The nested bound biases lava lakes low. The inner bound is 8..127, so y is 0..126;
            // an inner draw of 20, for example, limits y to 0..27.
            int y = random.nextInt(random.nextInt(120) + 8);
            // Below 64 the lava lake always proceeds. At 64 or above, only one in ten does, and
            // short-circuit evaluation draws that extra nextInt(10) only for high y.
            if (y < 64 || random.nextInt(10) == 0) {
                generateLake(region, random, new BlockPos(realX + random.nextInt(16) + 8, y, realZ + random.nextInt(16) + 8), Blocks.field_150353_l.func_176223_P(), villageProtection);
            }
        }

        // 10 tentativas de argila por chunk.
        // Cada tentativa consome nextInt(16), nextInt(128) e nextInt(16).
        for (int i = 0; i < 10; i++) {
            // These tries have no +8 offset because generateClayDeposit adds it itself.
            int clayX = realX + random.nextInt(16);
            int clayY = random.nextInt(128);
            int clayZ = realZ + random.nextInt(16);
            // generateClayDeposit returns unless it finds Blocks.field_150355_j at or just below
            // this point, so most tries place nothing but still consume their three draws.
            generateClayDeposit(region, random, new BlockPos(clayX, clayY, clayZ), 32);
        }

        // Minérios.
        generateOre(region, random, realX, realZ, Blocks.field_150346_d.func_176223_P(), 32, 20, 0, 128);
        // The arguments after the block are vein size, number of veins, and min and max centre
        // height; veins only replace Blocks.field_150348_b.
        generateOre(region, random, realX, realZ, Blocks.field_150351_n.func_176223_P(), 32, 10, 0, 128);
        generateOre(region, random, realX, realZ, Blocks.field_150365_q.func_176223_P(), 16, 20, 0, 128);
        generateOre(region, random, realX, realZ, Blocks.field_150366_p.func_176223_P(), 8, 20, 0, 64);
        // With min 0 and max 32, each vein centre y is nextInt(32), so 0..31.
        generateOre(region, random, realX, realZ, Blocks.field_150352_o.func_176223_P(), 8, 2, 0, 32);
        generateOre(region, random, realX, realZ, Blocks.field_150450_ax.func_176223_P(), 7, 8, 0, 16);
        generateOre(region, random, realX, realZ, Blocks.field_150482_ag.func_176223_P(), 7, 1, 0, 16);
        // Bound 33 gives centre heights 0..32.
        generateOre(region, random, realX, realZ, Blocks.field_150412_bA.func_176223_P(), 4, 1, 0, 33);

        // Lápis: 1 tentativa de tamanho 6, altura nextInt(16) + nextInt(16).
        generateLapis(region, random, realX, realZ);
        skyGateGenerator.tryGenerate(region, chunkX, chunkZ, villageProtection);

        // Árvores: quantidade por bioma, com 1/10 de chance de uma extra.
        int treeCount = getTreeCount(random, realX, realZ, betaBiome);
        for (int i = 0; i < treeCount; i++) {
            int x = realX + random.nextInt(16) + 8;
            int z = realZ + random.nextInt(16) + 8;
            // WORLD_SURFACE height is the first cell above the column's top block, so treePos is
            // that cell and ground is the block beneath it.
            int y = region.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z);
            BlockPos treePos = new BlockPos(x, y, z);
            BlockPos ground = treePos.func_177977_b();
            Block groundBlock = region.func_180495_p(ground).func_177230_c();
            // Any Blocks.field_150355_j among the four horizontal neighbours of the ground vetoes
            // the tree, as does ground other than field_196658_i or field_150346_d. Rejected
            // attempts have still consumed their x and z draws.
            boolean nearWater = region.func_180495_p(ground.func_177978_c()).func_177230_c() == Blocks.field_150355_j
                    || region.func_180495_p(ground.func_177968_d()).func_177230_c() == Blocks.field_150355_j
                    || region.func_180495_p(ground.func_177974_f()).func_177230_c() == Blocks.field_150355_j
                    || region.func_180495_p(ground.func_177976_e()).func_177230_c() == Blocks.field_150355_j;
            if ((groundBlock == Blocks.field_196658_i || groundBlock == Blocks.field_150346_d) && !nearWater) {
                // The tree generator receives the shared Random, so its draws also shift
                // everything placed after the trees.
                BetaTreeGenerator.generate(region, random, treePos, betaBiome);
            }
        }

        // Flores: só dandelion, não rose.
        int flowers = 0;
        // Only SEASONAL_FOREST and PLAINS end with one attempt; every other biome, listed or not,
        // keeps zero.
        if (betaBiome == BetaBiomeType.FOREST) flowers = 0;
        if (betaBiome == BetaBiomeType.SEASONAL_FOREST) flowers = 1;
        if (betaBiome == BetaBiomeType.TAIGA) flowers = 0;
        if (betaBiome == BetaBiomeType.PLAINS) flowers = 1;
        if (betaBiome == BetaBiomeType.SAVANNA) flowers = 0;
        if (betaBiome == BetaBiomeType.SHRUBLAND) flowers = 0;
        // Each placePlant call stops at its first success, so this loop places at most one
        // Blocks.field_196605_bc per chunk.
        for (int i = 0; i < flowers; i++) {
            placePlant(region, realX, realZ, random, Blocks.field_196605_bc.func_176223_P(), 128);
        }

        // Grama alta/fern.
        int grass = getGrassPatchCount(betaBiome);
        for (int i = 0; i < grass; i++) {
            // getGrassPatchPlant runs once per patch, so each RAINFOREST patch picks its plant
            // separately and draws one extra nextInt(3).
            placeGrassPatchBetaLike(region, realX, realZ, random, getGrassPatchPlant(betaBiome, random));
        }

        // Only DESERT gets two attempts with field_196555_aI, which canPlacePlantOn allows only on
        // field_150354_m.
        int deadBush = (betaBiome == BetaBiomeType.DESERT) ? 2 : 0;
        for (int i = 0; i < deadBush; i++) {
            placePlant(region, realX, realZ, random, Blocks.field_196555_aI.func_176223_P(), 128);
        }

        // Em qualquer bioma, 1/16 de chance de tentar uma rosa.
        if (random.nextInt(16) == 0) {
            // This try uses the general placement rule, so it needs field_196658_i or
            // field_150346_d below.
            placePlant(region, realX, realZ, random, Blocks.field_196606_bd.func_176223_P(), 128);
        }
        if (random.nextInt(4) == 0) { // 1/4: cogumelo marrom
            // Mushrooms start from a random height rather than the surface, so they can land under
            // overhangs or in caves where the light test passes.
            placeMushroomBetaLike(region, realX, realZ, random, Blocks.field_150338_P.func_176223_P());
        }
        if (random.nextInt(8) == 0) { // 1/8: cogumelo vermelho
            placeMushroomBetaLike(region, realX, realZ, random, Blocks.field_150337_Q.func_176223_P());
        }

        // Every biome gets two reed attempts. Each attempt gives up after five positions, or after
        // the first position that has adjacent Blocks.field_150355_j and acceptable soil.
        for (int i = 0; i < 2; i++) {
            placeReed(region, realX, realZ, random);
        }
        // 1/32 de tentativa de abóbora por chunk.
        if (random.nextInt(32) == 0) {
            placePumpkin(region, realX, realZ, random);
        }
        // Three cactus attempts for DESERT only, each trying up to 20 random positions.
        int cactusCount = (betaBiome == BetaBiomeType.DESERT) ? 3 : 0;
        for (int i = 0; i < cactusCount; i++) {
            placeCactus(region, realX, realZ, random);
        }

        // Nascentes: 50 tentativas de água e 20 de lava.
        for (int i = 0; i < 50; i++) {
            // Water springs use the once-nested height. Lava passes true to get the twice-nested,
            // lower-biased height.
            placeLiquidSpring(region, realX, realZ, random, Blocks.field_150355_j.func_176223_P(), false);
        }
        for (int i = 0; i < 20; i++) {
            placeLiquidSpring(region, realX, realZ, random, Blocks.field_150353_l.func_176223_P(), true);
        }

        // Neve: usa o ruído de neve do clima e cobre o topo sólido com snow layer.
        freezeAndSnow(region, biomeProvider, chunkX, chunkZ);
    }

    /**
     * Always draws nextDouble and nextInt(10), whatever the biome, so the Random sequence after
     * this call is the same for every biome. Example: a noise sample of 16 and nextDouble 0.25
     * give (2 + 1 + 4) / 3 = 2.33, truncated to 2. A FOREST chunk then gets 7 trees, or 8 with the
     * one-in-ten bonus.
     */
    private int getTreeCount(Random random, int realX, int realZ, BetaBiomeType betaBiome) {
        double treeNoiseScale = 0.5;
        // Strongly negative noise can make noiseTrees zero or negative before a biome bonus is
        // added; the cast truncates toward zero.
        int noiseTrees = (int) ((treeCountNoise.samplePoint2D((double) realX * treeNoiseScale, (double) realZ * treeNoiseScale) / 8.0D + random.nextDouble() * 4.0D + 4.0D) / 3.0D);
        int treeCount = 0;
        if (random.nextInt(10) == 0) {
            treeCount++;
        }

        // Biomes not named in these checks keep only the 0 or 1 bonus.
        if (betaBiome == BetaBiomeType.FOREST) {
            treeCount += noiseTrees + 5;
        }
        if (betaBiome == BetaBiomeType.RAINFOREST) {
            treeCount += noiseTrees + 5;
        }
        if (betaBiome == BetaBiomeType.SEASONAL_FOREST) {
            treeCount += noiseTrees + 2;
        }
        if (betaBiome == BetaBiomeType.TAIGA) {
            treeCount += noiseTrees + 5;
        }
        if (betaBiome == BetaBiomeType.DESERT) {
            // Subtracting 20 outweighs the bonus, so after the clamp these biomes get no trees.
            treeCount -= 20;
        }
        if (betaBiome == BetaBiomeType.TUNDRA) {
            treeCount -= 20;
        }
        if (betaBiome == BetaBiomeType.PLAINS) {
            treeCount -= 20;
        }

        // The clamp turns the negative totals of DESERT, TUNDRA and PLAINS into zero.
        return Math.max(0, treeCount);
    }

    /**
     * Each patch is a cluster of up to 128 placements, so RAINFOREST and PLAINS, with 10 patches
     * each, are by far the densest.
     */
    private int getGrassPatchCount(BetaBiomeType betaBiome) {
        if (betaBiome == BetaBiomeType.FOREST) return 2;
        if (betaBiome == BetaBiomeType.RAINFOREST) return 10;
        if (betaBiome == BetaBiomeType.SEASONAL_FOREST) return 2;
        if (betaBiome == BetaBiomeType.TAIGA) return 1;
        if (betaBiome == BetaBiomeType.PLAINS) return 10;
        return 0;
    }

    private BlockState getGrassPatchPlant(BetaBiomeType betaBiome, Random random) {
        // The && draws nextInt(3) only for RAINFOREST, so other biomes consume nothing here. In
        // RAINFOREST, two of the three outcomes pick field_196554_aH.
        if (betaBiome == BetaBiomeType.RAINFOREST && random.nextInt(3) != 0) {
            return Blocks.field_196554_aH.func_176223_P();
        }
        return Blocks.field_150349_c.func_176223_P();
    }

    private void generateLapis(WorldGenRegion world, Random random, int realX, int realZ) {
        for (int i = 0; i < 1; i++) {
            // The sum of two nextInt(16) draws spans 0..30 with a triangular spread that peaks at
            // 15.
            int y = random.nextInt(16) + random.nextInt(16);
            // Passing y and y + 1 makes generateOre draw nextInt(1), which is always 0, so the
            // vein centre sits exactly at y; that draw is still consumed.
            generateOre(world, random, realX, realZ, Blocks.field_150369_x.func_176223_P(), 6, 1, y, y + 1);
        }
    }

    /**
     * Schedules a tick for the fluid type of fluidState at pos, with delay argument 1 and NORMAL
     * priority, unless func_206888_e holds for its fluid state. Callers invoke it right after
     * writing the block.
     */
    private void scheduleFluid(WorldGenRegion world, BlockPos pos, BlockState fluidState) {
        IFluidState fluid = fluidState.func_204520_s();
        if (!fluid.func_206888_e()) {
            Fluid type = fluid.func_206886_c();
            world.func_205219_F_().func_205362_a(pos, type, 1, TickPriority.NORMAL);
        }
    }

    /**
     * Draws a vein as a line centred on a random point in the chunk and sweeps size + 1 ellipsoids
     * along it. The line extends size/8 blocks each way at a random horizontal angle, so size 32
     * gives a line up to 8 blocks long.
     */
    private void generateOre(WorldGenRegion world, Random random, int realX, int realZ,
                             BlockState oreState, int size, int amount, int minHeight, int maxHeight) {
        for (int i = 0; i < amount; i++) {
            double x1 = realX + random.nextInt(16);
            // Math.max(1, ...) keeps nextInt's bound positive; when min and max are equal or
            // reversed, y1 is simply minHeight.
            double y1 = minHeight + random.nextInt(Math.max(1, maxHeight - minHeight));
            double z1 = realZ + random.nextInt(16);

            float angle = random.nextFloat() * (float)Math.PI;
            double sinHalfLength = Math.sin(angle) * size / 8.0D;
            double x0 = x1 + sinHalfLength;
            double x2 = x1 - sinHalfLength;
            double z0 = z1 + Math.cos(angle) * size / 8.0D;
            double z2 = z1 - Math.cos(angle) * size / 8.0D;
            // Endpoint heights lie in y1-2..y1, so a vein tilts by at most two blocks.
            double y0 = y1 + random.nextInt(3) - 2.0D;
            double y2 = y1 + random.nextInt(3) - 2.0D;

            for (int seg = 0; seg <= size; seg++) {
                double cx = x0 + (x2 - x0) * seg / size;
                double cy = y0 + (y2 - y0) * seg / size;
                double cz = z0 + (z2 - z0) * seg / size;
                // Redrawn per segment, which makes thickness jitter. maxAxis stays below size/16,
                // for example under 0.5 for size 8.
                double maxAxis = random.nextDouble() * size / 16.0D;
                // The sine term is 0 at both ends and 1 at the midpoint, so the diameter grows
                // from maxAxis+1 to 2*maxAxis+1; for size 8 that is at most 2 blocks.
                double spanH = (Math.sin(seg * Math.PI / size) + 1.0D) * maxAxis + 1.0D;
                int minX = (int) Math.floor(cx - spanH / 2.0D);
                int minY = (int) Math.floor(cy - spanH / 2.0D);
                int minZ = (int) Math.floor(cz - spanH / 2.0D);
                int maxX = (int) Math.floor(cx + spanH / 2.0D);
                int maxY = (int) Math.floor(cy + spanH / 2.0D);
                int maxZ = (int) Math.floor(cz + spanH / 2.0D);
                for (int x = minX; x <= maxX; x++) {
                    double dx = (x + 0.5D - cx) / (spanH / 2.0D);
                    // Each squared term is non-negative, so once a partial sum reaches 1 the cell
                    // cannot fall inside; these continues prune whole rows.
                    if (dx * dx >= 1.0D) continue;
                    for (int y = minY; y <= maxY; y++) {
                        double dy = (y + 0.5D - cy) / (spanH / 2.0D);
                        if (dx * dx + dy * dy >= 1.0D) continue;
                        for (int z = minZ; z <= maxZ; z++) {
                            double dz = (z + 0.5D - cz) / (spanH / 2.0D);
                            if (dx * dx + dy * dy + dz * dz < 1.0D) {
                                BlockPos pos = new BlockPos(x, y, z);
                                BlockState block = world.func_180495_p(pos);
                                // Every other block, including air and ore already written, is
                                // left as it is, so overlapping veins keep the first ore placed.
                                if (block.func_177230_c() == Blocks.field_150348_b) {
                                    world.func_180501_a(pos, oreState, 18);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Works in a 16 by 8 by 16 box whose corner is pos minus 8 in x and z. It marks cells inside a
     * union of ellipsoids and then rejects the lake if those cells touch the village footprint or
     * if the border test fails. Otherwise it fills the lower four layers with fluidState and the
     * upper four with Blocks.field_150350_a.
     */
    private void generateLake(WorldGenRegion world, Random random, BlockPos pos, BlockState fluidState,
                              VillageProtection.ProtectionContext villageProtection) {
        int x = pos.func_177958_n() - 8;
        int y = pos.func_177956_o();
        int z = pos.func_177952_p() - 8;
        // Descends the box's corner column (x, z), not pos itself, until it reaches a non-air
        // block or y 0.
        while (y > 0 && world.func_180495_p(new BlockPos(x, y, z)).isAir(world, new BlockPos(x, y, z))) {
            y--;
        }
        // Lowering by 4 makes the air layers start at the found block's height, with the fluid
        // layers in the four below. Lakes whose base would be at or below 4 are skipped.
        y -= 4;
        if (y <= 4) {
            return;
        }

        // Flat flags indexed by (vx*16 + vz)*8 + vy; for example vx 2, vz 3, vy 5 maps to
        // (32+3)*8+5 = 285. The 2048 entries cover the whole box.
        boolean[] placement = new boolean[16 * 16 * 8];
        // Between 4 and 7 ellipsoids are merged into one basin shape.
        int numBlobs = random.nextInt(4) + 4;
        for (int i = 0; i < numBlobs; i++) {
            // rX, rY and rZ are full diameters; the tests below divide each by 2 to get the
            // semi-axis.
            double rX = random.nextDouble() * 6.0D + 3.0D;
            double rY = random.nextDouble() * 4.0D + 2.0D;
            double rZ = random.nextDouble() * 6.0D + 3.0D;
            // rX 6, for example, gives cX in [4, 12), so a blob reaches at most 1..15 and the
            // loops mark only cells 1..14.
            double cX = random.nextDouble() * (16.0D - rX - 2.0D) + 1.0D + rX / 2.0D;
            // cY stays in [2 + rY/2, 6 - rY/2); for example rY 2 gives [3, 5).
            double cY = random.nextDouble() * (8.0D - rY - 4.0D) + 2.0D + rY / 2.0D;
            double cZ = random.nextDouble() * (16.0D - rZ - 2.0D) + 1.0D + rZ / 2.0D;

            // The loops skip the outer shell (vx and vz 0 and 15, vy 0 and 7), so those cells stay
            // unmarked and can act as the lake's wall in the border test.
            for (int vx = 1; vx < 15; vx++) {
                for (int vz = 1; vz < 15; vz++) {
                    for (int vy = 1; vy < 7; vy++) {
                        double nx = (vx - cX) / (rX / 2.0D);
                        double ny = (vy - cY) / (rY / 2.0D);
                        double nz = (vz - cZ) / (rZ / 2.0D);
                        if (nx * nx + ny * ny + nz * nz < 1.0D) {
                            placement[(vx * 16 + vz) * 8 + vy] = true;
                        }
                    }
                }
            }
        }

        // This check runs before any block is read or written; a null or empty context skips it.
        if (villageProtection != null && !villageProtection.isEmpty()) {
            boolean intersectsVillage = false;
            for (int vx = 0; vx < 16 && !intersectsVillage; vx++) {
                for (int vz = 0; vz < 16 && !intersectsVillage; vz++) {
                    boolean intersectsColumn = false;
                    for (int vy = 0; vy < 8; vy++) {
                        if (placement[(vx * 16 + vz) * 8 + vy]) {
                            intersectsColumn = true;
                            break;
                        }
                    }
                    // A column counts only if at least one of its cells is marked; isProtected
                    // receives the world x and z of that column.
                    if (intersectsColumn && villageProtection.isProtected(x + vx, z + vz)) {
                        intersectsVillage = true;
                    }
                }
            }

            if (intersectsVillage) {
                VillageDebug.log("skip {} lake at ({}, {}, {}) because it intersects protected village footprint",
                        fluidState.func_177230_c().getRegistryName(), pos.func_177958_n(), pos.func_177956_o(), pos.func_177952_p());
                return;
            }
        }

        for (int vx = 0; vx < 16; vx++) {
            for (int vz = 0; vz < 16; vz++) {
                for (int vy = 0; vy < 8; vy++) {
                    // A border cell is an unmarked cell with a marked face neighbour. The bounds
                    // checks on vx, vz and vy keep neighbour indices inside the box.
                    boolean boundary = !placement[(vx * 16 + vz) * 8 + vy] && (vx < 15 && placement[((vx + 1) * 16 + vz) * 8 + vy]
                            || vx > 0 && placement[((vx - 1) * 16 + vz) * 8 + vy]
                            || vz < 15 && placement[(vx * 16 + vz + 1) * 8 + vy]
                            || vz > 0 && placement[(vx * 16 + vz - 1) * 8 + vy]
                            || vy < 7 && placement[(vx * 16 + vz) * 8 + vy + 1]
                            || vy > 0 && placement[(vx * 16 + vz) * 8 + vy - 1]);
                    if (boundary) {
                        BlockPos test = new BlockPos(x + vx, y + vy, z + vz);
                        BlockState tstate = world.func_180495_p(test);
                        Block block = tstate.func_177230_c();
                        // Above the fluid line, no boundary block may have a liquid material.
                        // Otherwise the cleared space would open into other fluid.
                        if (vy >= 4 && tstate.func_185904_a().func_76224_d()) {
                            return;
                        }
                        // Below the fluid line, every border cell must be Blocks.field_150348_b,
                        // field_150346_d, field_196658_i or the lake's own block. Any other block
                        // aborts the whole lake, and since nothing has been written yet, an abort
                        // leaves the world unchanged.
                        if (vy < 4 && block != Blocks.field_150348_b && block != Blocks.field_150346_d && block != Blocks.field_196658_i && block != fluidState.func_177230_c()) {
                            return;
                        }
                    }
                }
            }
        }

        for (int vx = 0; vx < 16; vx++) {
            for (int vz = 0; vz < 16; vz++) {
                for (int vy = 0; vy < 8; vy++) {
                    if (placement[(vx * 16 + vz) * 8 + vy]) {
                        BlockPos putPos = new BlockPos(x + vx, y + vy, z + vz);
                        // The upper four layers become field_150350_a, opening the basin above the
                        // fluid.
                        BlockState toPlace = (vy >= 4) ? Blocks.field_150350_a.func_176223_P() : fluidState;
                        world.func_180501_a(putPos, toPlace, 18);
                        if (toPlace.func_177230_c() != Blocks.field_150350_a) {
                            // Each fluid cell gets its own scheduled tick.
                            scheduleFluid(world, putPos, toPlace);
                        }
                    }
                }
            }
        }
    }

    /**
     * Up to 32 tries at surface height. The first try with an air cell and an accepted block below
     * places one plant and returns. y must lie strictly between 0 and maxHeight, so with 128 it
     * must be 1..127.
     */
    private void placePlant(WorldGenRegion world, int realX, int realZ, Random random, BlockState state, int maxHeight) {
        for (int i = 0; i < 32; i++) {
            int x = realX + random.nextInt(16) + 8;
            int z = realZ + random.nextInt(16) + 8;
            int y = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, x, z);
            if (y <= 0 || y >= maxHeight) {
                continue;
            }
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.func_177977_b();
            if (world.func_180495_p(pos).isAir(world, pos) && canPlacePlantOn(world.func_180495_p(below).func_177230_c(), state.func_177230_c())) {
                world.func_180501_a(pos, state, 18);
                return;
            }
        }
    }

    private void placeGrassPatchBetaLike(WorldGenRegion world, int realX, int realZ, Random random, BlockState state) {
        // Desce a origem pela coluna e depois tenta 128 posições próximas
        // (±8 em X/Z, ±4 em Y).
        int startX = realX + random.nextInt(16) + 8;
        int startY = random.nextInt(128);
        int startZ = realZ + random.nextInt(16) + 8;
        // Stops at the first block that is neither air nor in BlockTags.field_206952_E. If there
        // is none, startY ends at 0 and only tries whose offset lands above 0 survive.
        while (startY > 0) {
            BlockPos startPos = new BlockPos(startX, startY, startZ);
            BlockState startState = world.func_180495_p(startPos);
            if (!startState.isAir(world, startPos) && !startState.func_177230_c().func_203417_a(BlockTags.field_206952_E)) {
                break;
            }
            startY--;
        }

        for (int i = 0; i < 128; i++) {
            // The difference of two nextInt(8) draws spans -7..+7 and favours small offsets; the y
            // offsets span -3..+3.
            int x = startX + random.nextInt(8) - random.nextInt(8);
            int y = startY + random.nextInt(4) - random.nextInt(4);
            int z = startZ + random.nextInt(8) - random.nextInt(8);
            if (y <= 0 || y >= 128) {
                continue;
            }
            BlockPos pos = new BlockPos(x, y, z);
            BlockPos below = pos.func_177977_b();
            if (world.func_180495_p(pos).isAir(world, pos) && canPlaceBetaGrassPatchOn(world.func_180495_p(below).func_177230_c())) {
                // There is no early exit, so every qualifying try places a plant; cells filled
                // earlier then fail the air test.
                world.func_180501_a(pos, state, 18);
            }
        }
    }

    private void placeMushroomBetaLike(WorldGenRegion world, int realX, int realZ, Random random, BlockState state) {
        // Origem aleatória e 64 tentativas próximas (±8/±4/±8).
        int startX = realX + random.nextInt(16) + 8;
        int startY = random.nextInt(128);
        int startZ = realZ + random.nextInt(16) + 8;
        // Every try that passes the check places a block, so one call can place several mushrooms.
        for (int i = 0; i < 64; i++) {
            BlockPos pos = new BlockPos(
                    startX + random.nextInt(8) - random.nextInt(8),
                    startY + random.nextInt(4) - random.nextInt(4),
                    startZ + random.nextInt(8) - random.nextInt(8));
            if (!canPlaceMushroomBetaLike(world, pos)) {
                continue;
            }
            world.func_180501_a(pos, state, 18);
        }
    }

    /**
     * y must be 0..127 and the cell must be air; func_201696_r must be below 13 and the block
     * below must pass func_200015_d.
     */
    private boolean canPlaceMushroomBetaLike(WorldGenRegion world, BlockPos pos) {
        if (pos.func_177956_o() < 0 || pos.func_177956_o() >= 128) {
            return false;
        }
        if (!world.func_180495_p(pos).isAir(world, pos)) {
            return false;
        }

        // Cogumelo só onde a luz fica abaixo de 13.
        if (world.func_201696_r(pos) >= 13) {
            return false;
        }

        BlockPos below = pos.func_177977_b();
        BlockState belowState = world.func_180495_p(below);
        return belowState.func_200015_d(world, below);
    }

    /**
     * field_196555_aI needs field_150354_m below; every other plant needs field_196658_i or
     * field_150346_d.
     */
    private boolean canPlacePlantOn(Block below, Block plant) {
        if (plant == Blocks.field_196555_aI) return below == Blocks.field_150354_m;
        return below == Blocks.field_196658_i || below == Blocks.field_150346_d;
    }

    private boolean canPlaceBetaGrassPatchOn(Block below) {
        // Só testa o bloco de baixo: grama, terra ou terra arada.
        return below == Blocks.field_196658_i
                || below == Blocks.field_150346_d
                || below == Blocks.field_150458_ak;
    }

    /**
     * All five tries use the surface height of the start column, so on uneven ground a nearby
     * column is tested at a height that may be underground or above its surface.
     */
    private void placeReed(WorldGenRegion world, int realX, int realZ, Random random) {
        // Até 5 tentativas perto da origem, na altura da superfície.
        int startX = realX + random.nextInt(16) + 8;
        int startZ = realZ + random.nextInt(16) + 8;
        int startY = world.func_201676_a(Heightmap.Type.WORLD_SURFACE, startX, startZ);

        for (int attempt = 0; attempt < 5; attempt++) {
            // Offsets span -3..+3 around the start column.
            int x = startX + random.nextInt(4) - random.nextInt(4);
            int z = startZ + random.nextInt(4) - random.nextInt(4);

            BlockPos pos = new BlockPos(x, startY, z);
            if (!world.func_180495_p(pos).isAir(world, pos)) {
                continue;
            }

            BlockPos below = pos.func_177977_b();
            Block soil = world.func_180495_p(below).func_177230_c();

            boolean waterAdjacent = world.func_180495_p(below.func_177976_e()).func_177230_c() == Blocks.field_150355_j
                    || world.func_180495_p(below.func_177974_f()).func_177230_c() == Blocks.field_150355_j
                    || world.func_180495_p(below.func_177978_c()).func_177230_c() == Blocks.field_150355_j
                    || world.func_180495_p(below.func_177968_d()).func_177230_c() == Blocks.field_150355_j;

            // The first try with adjacent field_150355_j and acceptable soil ends the method, even
            // if neither of the 1 or 2 cells gets written.
            if (waterAdjacent && (soil == Blocks.field_196658_i || soil == Blocks.field_150346_d || soil == Blocks.field_150354_m || soil == Blocks.field_196608_cF)) {
                int height = 1 + random.nextInt(2);
                for (int i = 0; i < height; i++) {
                    BlockPos reedPos = pos.func_177981_b(i);
                    Block under = world.func_180495_p(reedPos.func_177977_b()).func_177230_c();
                    // Re-reading the block under each cell lets the second cell stack on the
                    // field_196608_cF written in the first iteration.
                    if ((under == Blocks.field_196658_i || under == Blocks.field_150346_d || under == Blocks.field_150354_m || under == Blocks.field_196608_cF) && world.func_180495_p(reedPos).isAir(world, reedPos)) {
                        world.func_180501_a(reedPos, Blocks.field_196608_cF.func_176223_P(), 18);
                    }
                }
                return;
            }
        }
    }

    /**
     * Up to 64 random positions at any height 0..127. The first air cell above field_196658_i gets
     * field_196625_cS, which ends the search.
     */
    private void placePumpkin(WorldGenRegion world, int realX, int realZ, Random random) {
        for (int i = 0; i < 64; i++) {
            int x = realX + random.nextInt(16) + 8;
            int z = realZ + random.nextInt(16) + 8;
            int y = random.nextInt(128);
            BlockPos pos = new BlockPos(x, y, z);
            if (!world.func_180495_p(pos).isAir(world, pos)) {
                continue;
            }

            Block below = world.func_180495_p(pos.func_177977_b()).func_177230_c();
            if (below == Blocks.field_196658_i) {
                world.func_180501_a(pos, Blocks.field_196625_cS.func_176223_P(), 18);
                return;
            }
        }
    }

    private void placeCactus(WorldGenRegion world, int realX, int realZ, Random random) {
        // Até 20 tentativas; para no primeiro cacto colocado.
        for (int attempt = 0; attempt < 20; attempt++) {
            int x = realX + random.nextInt(16) + 8;
            int z = realZ + random.nextInt(16) + 8;
            int y = random.nextInt(128);
            BlockPos pos = new BlockPos(x, y, z);

            if (!world.func_180495_p(pos).isAir(world, pos)) {
                continue;
            }
            if (world.func_180495_p(pos.func_177977_b()).func_177230_c() != Blocks.field_150354_m) {
                continue;
            }

            // All four horizontal neighbours of the base cell must be air; cells above the base
            // are checked only for being air themselves.
            if (!world.func_180495_p(pos.func_177976_e()).isAir(world, pos.func_177976_e())
                    || !world.func_180495_p(pos.func_177974_f()).isAir(world, pos.func_177974_f())
                    || !world.func_180495_p(pos.func_177978_c()).isAir(world, pos.func_177978_c())
                    || !world.func_180495_p(pos.func_177968_d()).isAir(world, pos.func_177968_d())) {
                continue;
            }

            // Height is 1 to 3, and only cells that are air are written.
            int height = 1 + random.nextInt(3);
            for (int i = 0; i < height; i++) {
                BlockPos cactusPos = pos.func_177981_b(i);
                if (world.func_180495_p(cactusPos).isAir(world, cactusPos)) {
                    world.func_180501_a(cactusPos, Blocks.field_150434_aF.func_176223_P(), 18);
                }
            }
            return;
        }
    }

    /**
     * Turns a Blocks.field_150348_b cell into liquid only when the cells above and below are also
     * field_150348_b and the four horizontal neighbours are exactly three field_150348_b and one
     * field_150350_a.
     */
    private void placeLiquidSpring(WorldGenRegion world, int realX, int realZ, Random random, BlockState liquid, boolean lavaHeight) {
        int x = realX + random.nextInt(16) + 8;
        int z = realZ + random.nextInt(16) + 8;
        // Water height nextInt(nextInt(120)+8) lies in 0..126. Lava nests once more, so its
        // maximum is 125 and its values cluster lower; for example, two inner draws of 0 give
        // nextInt(8), so y 0..7.
        int y = lavaHeight
                ? random.nextInt(random.nextInt(random.nextInt(112) + 8) + 8)
                : random.nextInt(random.nextInt(120) + 8);

        BlockPos pos = new BlockPos(x, y, z);
        if (world.func_180495_p(pos).func_177230_c() != Blocks.field_150348_b) {
            return;
        }
        if (world.func_180495_p(pos.func_177984_a()).func_177230_c() != Blocks.field_150348_b) {
            return;
        }
        if (world.func_180495_p(pos.func_177977_b()).func_177230_c() != Blocks.field_150348_b) {
            return;
        }

        int solid = 0;
        int air = 0;
        Block[] neighbors = new Block[]{
                world.func_180495_p(pos.func_177976_e()).func_177230_c(),
                world.func_180495_p(pos.func_177974_f()).func_177230_c(),
                world.func_180495_p(pos.func_177978_c()).func_177230_c(),
                world.func_180495_p(pos.func_177968_d()).func_177230_c()
        };

        for (Block b : neighbors) {
            if (b == Blocks.field_150348_b) solid++;
            if (b == Blocks.field_150350_a) air++;
        }

        // Together, the counts 3 and 1 require all four neighbours to be one of these two blocks;
        // three field_150348_b plus one field_150346_d fails.
        if (solid == 3 && air == 1) {
            world.func_180501_a(pos, liquid, 18);
            scheduleFluid(world, pos, liquid);
        }
    }

    /**
     * Sweeps a line of ellipsoids the same way generateOre does, but centred +8 in x and z from
     * the start. It turns field_150354_m, field_150346_d or field_150435_aG cells with
     * field_150355_j directly above into field_150435_aG.
     */
    private void generateClayDeposit(WorldGenRegion world, Random random, BlockPos startPos, int size) {
        BlockState startState = world.func_180495_p(startPos);
        // The start must be field_150355_j or have it directly below; in the second case the
        // deposit is centred one block lower.
        if (startState.func_177230_c() != Blocks.field_150355_j) {
            // Aceita água na posição ou logo abaixo.
            BlockPos waterPos = startPos.func_177977_b();
            startState = world.func_180495_p(waterPos);
            if (startState.func_177230_c() != Blocks.field_150355_j) {
                return;
            }
            startPos = waterPos;
        }

        float angle = random.nextFloat() * (float)Math.PI;
        // With size 32, the line runs 4 blocks each way from the shifted centre.
        double x1 = startPos.func_177958_n() + 8 + Math.sin(angle) * size / 8.0D;
        double x2 = startPos.func_177958_n() + 8 - Math.sin(angle) * size / 8.0D;
        double z1 = startPos.func_177952_p() + 8 + Math.cos(angle) * size / 8.0D;
        double z2 = startPos.func_177952_p() + 8 - Math.cos(angle) * size / 8.0D;
        // Endpoint heights lie in start-2..start, so the deposit sits at or just below the water's
        // level.
        double y1 = startPos.func_177956_o() + random.nextInt(3) - 2;
        double y2 = startPos.func_177956_o() + random.nextInt(3) - 2;

        for (int seg = 0; seg <= size; seg++) {
            double cx = x1 + (x2 - x1) * seg / size;
            double cy = y1 + (y2 - y1) * seg / size;
            double cz = z1 + (z2 - z1) * seg / size;
            // With size 32, maxAxis stays under 2, so diameters reach up to 5 at the midpoint.
            double maxAxis = random.nextDouble() * size / 16.0D;
            double spanH = (Math.sin(seg * Math.PI / size) + 1.0D) * maxAxis + 1.0D;
            int minX = (int) Math.floor(cx - spanH / 2.0D);
            int minY = (int) Math.floor(cy - spanH / 2.0D);
            int minZ = (int) Math.floor(cz - spanH / 2.0D);
            int maxX = (int) Math.floor(cx + spanH / 2.0D);
            int maxY = (int) Math.floor(cy + spanH / 2.0D);
            int maxZ = (int) Math.floor(cz + spanH / 2.0D);
            for (int x = minX; x <= maxX; x++) {
                double dx = (x + 0.5D - cx) / (spanH / 2.0D);
                if (dx * dx >= 1.0D) continue;
                for (int y = minY; y <= maxY; y++) {
                    double dy = (y + 0.5D - cy) / (spanH / 2.0D);
                    if (dx * dx + dy * dy >= 1.0D) continue;
                    for (int z = minZ; z <= maxZ; z++) {
                        double dz = (z + 0.5D - cz) / (spanH / 2.0D);
                        if (dx * dx + dy * dy + dz * dz < 1.0D) {
                            BlockPos replacePos = new BlockPos(x, y, z);
                            Block b = world.func_180495_p(replacePos).func_177230_c();
                            Block aboveB = world.func_180495_p(replacePos.func_177984_a()).func_177230_c();
                            if ((b == Blocks.field_150354_m || b == Blocks.field_150346_d || b == Blocks.field_150435_aG)
                                    && (aboveB == Blocks.field_150355_j || world.func_180495_p(replacePos).func_177230_c() == Blocks.field_150355_j)) {
                                world.func_180501_a(replacePos, Blocks.field_150435_aG.func_176223_P(), 18);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Covers the 16 by 16 columns starting at the chunk origin plus 8, the same half-chunk-shifted
     * area most decorations use, with a single batch of snow noise.
     */
    private void freezeAndSnow(WorldGenRegion world, BetaBiomeProvider biomeProvider, int chunkX, int chunkZ) {
        int baseX = chunkX * 16 + 8;
        int baseZ = chunkZ * 16 + 8;
        // Read below as x*16 + z for the area that starts at baseX, baseZ.
        double[] snowNoise = biomeProvider.getClimateSampler().sampleSnowNoise(baseX, baseZ, 16, 16);

        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                int worldX = baseX + x;
                int worldZ = baseZ + z;
                int idx = x * 16 + z;
                // MOTION_BLOCKING height is the cell above the top motion-blocking block, so
                // topPos is normally air and below is the block that gets covered.
                int topY = world.func_201676_a(Heightmap.Type.MOTION_BLOCKING, worldX, worldZ);
                // Height above 64 lowers the noise and height below 64 raises it: topY 96
                // subtracts 0.15 and topY 32 adds 0.15. A raw value of 0.6 therefore snows at 96
                // (0.45) but not at 64 (0.6).
                double adjustedNoise = snowNoise[idx] - ((double) (topY - 64) / 64.0D) * 0.3D;

                if (adjustedNoise < 0.5D && topY > 0 && topY < 128) {
                    BlockPos topPos = new BlockPos(worldX, topY, worldZ);
                    if (world.func_180495_p(topPos).isAir(world, topPos)) {
                        BlockPos below = topPos.func_177977_b();
                        BlockState belowState = world.func_180495_p(below);
                        Block belowBlock = belowState.func_177230_c();
                        // Skips field_150432_aD and any block whose material fails func_76220_a;
                        // otherwise field_150433_aE is placed on top.
                        if (belowBlock != Blocks.field_150432_aD && belowState.func_185904_a().func_76220_a()) {
                            world.func_180501_a(topPos, Blocks.field_150433_aE.func_176223_P(), 18);
                            if (belowBlock == Blocks.field_196658_i) {
                                // A field_196658_i block under new field_150433_aE gets
                                // BlockStateProperties.field_208196_w set to TRUE, with its other
                                // properties kept.
                                world.func_180501_a(below, belowState.func_206870_a(BlockStateProperties.field_208196_w, Boolean.TRUE), 18);
                            }
                        }
                    }
                }
            }
        }
    }
}
