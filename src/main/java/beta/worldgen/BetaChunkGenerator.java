/*
 * Generates terrain in two passes per chunk. func_222537_b first fills stone and water from a
 * trilinearly interpolated density grid, then rewrites each column's surface using beach and depth
 * noise and the biome provider's Beta types. The density nodes come from seven octave noises built
 * from one seeded Random, plus the shared ClimateSampler, which also decides where the sea surface
 * freezes. Caves are carved at the air carving stage, and decoration goes to BetaPopulate with a
 * per-chunk Random. func_222529_a rebuilds the same density grid for any column, so its height
 * answer agrees with the bare terrain without reading chunk blocks.
 */
package beta.worldgen;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.OverworldGenSettings;
import net.minecraft.world.gen.WorldGenRegion;

/**
 * Beta 1.7.3-style overworld: stone from octave-noise density shaped around a climate-dependent
 * midpoint, water below y 64, biome top and filler blocks with sand and gravel beaches, bedrock,
 * Beta caves, then BetaPopulate's decoration.
 */
public class BetaChunkGenerator extends ChunkGenerator<OverworldGenSettings> {
    /**
     * Terrain covers only y 0 to 127. The density pass, the surface walk and the height query all
     * stay below this.
     */
    static final int WORLD_HEIGHT = 128;
    /**
     * Water fills every empty block below this y.
     */
    static final int SEA_LEVEL = 64;
    /**
     * The grid has 4 cells across each horizontal axis and 16 up, so cells are 4 blocks wide and 8
     * tall. The node counts are one more per axis so every cell has a corner node on each side,
     * giving 5 x 17 x 5 = 425 nodes per chunk.
     */
    private static final int HORIZONTAL_CELLS = 4;
    private static final int VERTICAL_CELLS = 16;
    private static final int CELL_WIDTH = 16 / HORIZONTAL_CELLS;
    private static final int CELL_HEIGHT = WORLD_HEIGHT / VERTICAL_CELLS;
    private static final int NODE_XZ = HORIZONTAL_CELLS + 1;
    private static final int NODE_Y = VERTICAL_CELLS + 1;

    private final BetaBiomeProvider betaBiomeProvider;
    private final long seed;
    private final BetaNoiseGeneratorOctaves minLimitNoise;
    private final BetaNoiseGeneratorOctaves maxLimitNoise;
    private final BetaNoiseGeneratorOctaves mainNoise;
    private final BetaNoiseGeneratorOctaves beachNoise;
    private final BetaNoiseGeneratorOctaves surfaceNoise;
    private final BetaNoiseGeneratorOctaves scaleNoise;
    private final BetaNoiseGeneratorOctaves depthNoise;
    private final BetaCaveGenerator caveGenerator;
    private final BetaPopulate populator;

    public BetaChunkGenerator(IWorld world, BetaBiomeProvider biomeProvider, OverworldGenSettings settings, long seed) {
        super(world, biomeProvider, settings);
        this.betaBiomeProvider = biomeProvider;
        this.seed = seed;

        // Built in a fixed order from one Random, so a seed always gives the same terrain.
        Random random = new Random(seed);
        this.minLimitNoise = new BetaNoiseGeneratorOctaves(random, 16);
        this.maxLimitNoise = new BetaNoiseGeneratorOctaves(random, 16);
        this.mainNoise = new BetaNoiseGeneratorOctaves(random, 8);
        this.beachNoise = new BetaNoiseGeneratorOctaves(random, 4);
        this.surfaceNoise = new BetaNoiseGeneratorOctaves(random, 4);
        this.scaleNoise = new BetaNoiseGeneratorOctaves(random, 10);
        this.depthNoise = new BetaNoiseGeneratorOctaves(random, 16);

        // A cave yOffset of 0 puts the caves' own y 0 at world y 0, matching this generator's y 0
        // to 127 terrain.
        this.caveGenerator = new BetaCaveGenerator(seed, 0);
        this.populator = new BetaPopulate(seed);
    }

    @Override
    public int func_222530_f() {
        return SEA_LEVEL;
    }

    @Override
    public int func_205470_d() {
        return SEA_LEVEL + 1;
    }

    @Override
    public void func_222537_b(IWorld worldIn, IChunk chunkIn) {
        ChunkPos chunkPos = chunkIn.func_76632_l();
        int chunkX = chunkPos.field_77276_a;
        int chunkZ = chunkPos.field_77275_b;
        // The seed uses only the chunk coordinates, so the random surface jitter and bedrock
        // pattern of a chunk depend on its position alone.
        Random chunkRandom = new Random((long) chunkX * 341873128712L + (long) chunkZ * 132897987541L);

        // The surface pass reads the stone and water the density pass placed.
        generateBareTerrain(chunkIn, chunkX, chunkZ);
        replaceBlocksForBiome(chunkIn, chunkX, chunkZ, chunkRandom);
    }

    /**
     * Stone where the interpolated density is above 0, water in the empty blocks below sea level.
     */
    private void generateBareTerrain(IChunk chunk, int chunkX, int chunkZ) {
        double[] densityField = initializeNoiseField(chunkX, chunkZ);
        BlockState stone = Blocks.field_150348_b.func_176223_P();
        BlockState water = Blocks.field_150355_j.func_176223_P();
        BlockPos.Mutable pos = new BlockPos.Mutable();
        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                for (int y = 0; y < WORLD_HEIGHT; y++) {
                    // Blocks that are neither dense nor below sea level are never written, so they
                    // keep whatever state the chunk already held.
                    BlockState state = null;
                    if (interpolatedDensity(densityField, localX, y, localZ) > 0.0D) {
                        state = stone;
                    } else if (y < SEA_LEVEL) {
                        state = water;
                    }
                    if (state != null) {
                        pos.func_181079_c(localX, y, localZ);
                        chunk.func_177436_a(pos, state, false);
                    }
                }
            }
        }
    }

    /**
     * Walks each column down: the first stone under air or water becomes the biome's top block
     * and the next few its filler. Near sea level, beach noise swaps in sand or gravel; sand
     * rests on up to three sandstone. Cold sea surfaces freeze and the bottom gets bedrock.
     */
    private void replaceBlocksForBiome(IChunk chunk, int chunkX, int chunkZ, Random random) {
        int startX = chunkX * 16;
        int startZ = chunkZ * 16;
        // At 1/32 per block, a chunk's 16 columns span half a unit of beach noise. The depth noise
        // steps twice as fast, spanning one unit.
        double noiseScale = 1.0D / 32.0D;
        double[] sandNoise = this.beachNoise.generateNoiseOctaves(null, startX, startZ, 0.0D, 16, 16, 1, noiseScale, noiseScale, 1.0D);
        double[] gravelNoise = this.beachNoise.generateNoiseOctaves(null, startX, 109.0134D, startZ, 16, 1, 16, noiseScale, 1.0D, noiseScale);
        double[] depthNoiseBuffer = this.surfaceNoise.generateNoiseOctaves(null, startX, startZ, 0.0D, 16, 16, 1, noiseScale * 2.0D, noiseScale * 2.0D, noiseScale * 2.0D);
        BetaBiomeProvider.ClimateSampler climate = this.betaBiomeProvider.getClimateSampler();
        BlockPos.Mutable pos = new BlockPos.Mutable();

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                // Every buffer above is laid out x outermost, so one index serves all three.
                int index = localX * 16 + localZ;
                BetaBiomeType biome = this.betaBiomeProvider.getBetaBiomeType(startX + localX, startZ + localZ);
                // Each column draws three doubles here in a fixed order, then one bedrock roll per
                // y. Changing the column order or the number of draws therefore shifts every later
                // draw.
                boolean sandy = sandNoise[index] + random.nextDouble() * 0.2D > 0.0D;
                boolean gravelly = gravelNoise[index] + random.nextDouble() * 0.2D > 3.0D;
                // The value is truncated toward zero. Depth noise 0 gives 3.0 to 3.25, so 3
                // blocks. Noise of -6.75 or less gives under 1, so 0 or below, which later leaves
                // the surface as bare stone.
                int surfaceDepth = (int) (depthNoiseBuffer[index] / 3.0D + 3.0D + random.nextDouble() * 0.25D);
                boolean freezing = climate.temperature(startX + localX, startZ + localZ) < 0.5D;
                // A value of -1 means the walk is above the next surface and waiting for stone. A
                // positive value counts the filler blocks still to place under the current
                // surface.
                int remainingDepth = -1;
                // topBlock and fillerBlock carry over between surfaces of the same column. They
                // are reset only when a new surface has surfaceDepth 0 or less, or lies in the y
                // 60 to 65 band. A deeper surface reuses the last choice.
                BlockState topBlock = biome.topBlock();
                BlockState fillerBlock = biome.fillerBlock();

                for (int y = WORLD_HEIGHT - 1; y >= 0; y--) {
                    pos.func_181079_c(localX, y, localZ);
                    // nextInt(5) is drawn for every y, which keeps the column's draw count fixed.
                    // y 0 always becomes bedrock, while y 4 does so only one time in five, since
                    // only a roll of 4 reaches it.
                    if (y <= random.nextInt(5)) {
                        chunk.func_177436_a(pos, Blocks.field_150357_h.func_176223_P(), false);
                        continue;
                    }
                    Block current = chunk.func_180495_p(pos).func_177230_c();
                    // Water, or any block other than stone, ends the current surface, so stone
                    // found again below a gap starts a new surface layer.
                    if (current == Blocks.field_150355_j) {
                        remainingDepth = -1;
                        // y 63 holds the sea's surface.
                        if (y == SEA_LEVEL - 1 && freezing) {
                            chunk.func_177436_a(pos, Blocks.field_150432_aD.func_176223_P(), false);
                        }
                    } else if (current != Blocks.field_150348_b) {
                        remainingDepth = -1;
                    } else if (remainingDepth == -1) {
                        if (surfaceDepth <= 0) {
                            topBlock = Blocks.field_150350_a.func_176223_P();
                            fillerBlock = Blocks.field_150348_b.func_176223_P();
                        } else if (y >= SEA_LEVEL - 4 && y <= SEA_LEVEL + 1) {
                            topBlock = biome.topBlock();
                            fillerBlock = biome.fillerBlock();
                            if (gravelly) {
                                topBlock = Blocks.field_150350_a.func_176223_P();
                                fillerBlock = Blocks.field_150351_n.func_176223_P();
                            }
                            if (sandy) {
                                topBlock = Blocks.field_150354_m.func_176223_P();
                                fillerBlock = Blocks.field_150354_m.func_176223_P();
                            }
                        }
                        // An empty top under the sea is filled with water instead.
                        if (y < SEA_LEVEL && topBlock.func_196958_f()) {
                            topBlock = Blocks.field_150355_j.func_176223_P();
                        }
                        remainingDepth = surfaceDepth;
                        // The first stone gets the top block at y 63 or above and the filler block
                        // below that, so underwater surfaces start with filler.
                        chunk.func_177436_a(pos, y >= SEA_LEVEL - 1 ? topBlock : fillerBlock, false);
                    } else if (remainingDepth > 0) {
                        remainingDepth--;
                        chunk.func_177436_a(pos, fillerBlock, false);
                        // When a run of sand filler ends, 0 to 3 more blocks follow with the
                        // switched filler block. A roll of 0 adds none.
                        if (remainingDepth == 0 && fillerBlock.func_177230_c() == Blocks.field_150354_m) {
                            remainingDepth = random.nextInt(4);
                            fillerBlock = Blocks.field_150322_A.func_176223_P();
                        }
                    }
                }
            }
        }
    }

    /**
     * The chunk's 5x17x5 density nodes (4 blocks apart across, 8 up), x outermost then z then y.
     * Each column's nodes fall off from a midpoint that the depth noise raises or lowers; the
     * scale noise, damped in dry or cold climates, decides how sharply.
     */
    private double[] initializeNoiseField(int chunkX, int chunkZ) {
        // These are node coordinates, with 4 node steps per chunk per axis. A chunk's last node
        // equals the next chunk's first, so density is continuous across chunk edges.
        int xPos = chunkX * HORIZONTAL_CELLS;
        int zPos = chunkZ * HORIZONTAL_CELLS;
        double xzScale = 684.412D;
        double yScale = 684.412D;
        double[] scaleBuffer = this.scaleNoise.generateNoiseOctaves2D(null, xPos, zPos, NODE_XZ, NODE_XZ, 1.121D, 1.121D, 0.5D);
        double[] depthBuffer = this.depthNoise.generateNoiseOctaves2D(null, xPos, zPos, NODE_XZ, NODE_XZ, 200.0D, 200.0D, 0.5D);
        // The main noise is sampled with a far smaller step per node than the two limit noises,
        // and it only selects the blend between them.
        double[] mainBuffer = this.mainNoise.generateNoiseOctaves(null, xPos, 0, zPos, NODE_XZ, NODE_Y, NODE_XZ, xzScale / 80.0D, yScale / 160.0D, xzScale / 80.0D);
        double[] minBuffer = this.minLimitNoise.generateNoiseOctaves(null, xPos, 0, zPos, NODE_XZ, NODE_Y, NODE_XZ, xzScale, yScale, xzScale);
        double[] maxBuffer = this.maxLimitNoise.generateNoiseOctaves(null, xPos, 0, zPos, NODE_XZ, NODE_Y, NODE_XZ, xzScale, yScale, xzScale);
        BetaBiomeProvider.ClimateSampler climate = this.betaBiomeProvider.getClimateSampler();

        double[] out = new double[NODE_XZ * NODE_Y * NODE_XZ];
        int outIndex = 0;
        // The scale and depth buffers hold one value per column and advance by columnIndex once
        // per column. The three 3D buffers advance by outIndex once per node.
        int columnIndex = 0;
        for (int xNode = 0; xNode < NODE_XZ; xNode++) {
            for (int zNode = 0; zNode < NODE_XZ; zNode++) {
                int blockX = (xPos + xNode) * CELL_WIDTH;
                int blockZ = (zPos + zNode) * CELL_WIDTH;
                double temperature = climate.temperature(blockX, blockZ);
                double wetness = climate.humidity(blockX, blockZ) * temperature;
                // Example: wetness 0.5 gives dryness 0.5^4 = 0.0625 and climateShape 0.9375.
                // Wetness 0.1 gives 0.9^4 = 0.6561 and only 0.3439, which shrinks the scale of dry
                // or cold columns.
                double dryness = 1.0D - wetness;
                dryness *= dryness;
                dryness *= dryness;
                double climateShape = 1.0D - dryness;

                double scale = (scaleBuffer[columnIndex] + 256.0D) / 512.0D * climateShape;
                if (scale > 1.0D) {
                    scale = 1.0D;
                }
                double depth = depthBuffer[columnIndex] / 8000.0D;
                if (depth < 0.0D) {
                    depth = -depth * 0.3D;
                }
                // Mirroring negative noise at 0.3 strength keeps depth at 0 or more, so after x3 -
                // 2 it starts at -2. Values under 0 take the sea floor branch.
                depth = depth * 3.0D - 2.0D;
                if (depth < 0.0D) {
                    // Deep columns become flat sea floor: no scale, midpoint lowered.
                    depth /= 2.0D;
                    if (depth < -1.0D) {
                        depth = -1.0D;
                    }
                    depth /= 1.4D;
                    depth /= 2.0D;
                    scale = 0.0D;
                } else {
                    if (depth > 1.0D) {
                        depth = 1.0D;
                    }
                    depth /= 8.0D;
                }
                if (scale < 0.0D) {
                    scale = 0.0D;
                }
                // scale ends in the range 0.5 to 1.5. Sea floor columns sit at exactly 0.5, which
                // gives the steepest falloff.
                scale += 0.5D;
                depth = depth * NODE_Y / 16.0D;
                // The midpoint is in node units, where one step is 8 blocks. The lowest sea floor,
                // depth -1, gives -1 / 1.4 / 2 x 17/16 ≈ -0.379 and a midpoint of about 6.98
                // nodes, near y 56. The highest land, depth 1/8, gives 0.133 and 9.03 nodes, near
                // y 72.
                double midPointY = NODE_Y / 2.0D + depth * 4.0D;
                columnIndex++;

                for (int yNode = 0; yNode < NODE_Y; yNode++) {
                    // Density falls with the distance above the midpoint and rises four times as
                    // fast below it.
                    double shape = (yNode - midPointY) * 12.0D / scale;
                    // Example: with scale 1.0, a node 2 steps above the midpoint has shape 24,
                    // which is subtracted from density. A node 2 steps below has shape -24 x 4 =
                    // -96, which adds 96.
                    if (shape < 0.0D) {
                        shape *= 4.0D;
                    }
                    double minNoise = minBuffer[outIndex] / 512.0D;
                    double maxNoise = maxBuffer[outIndex] / 512.0D;
                    // Main noise 0 gives selector 0.5 and the mean of the two limits. Only values
                    // outside -10..10 give the pure min or max limit.
                    double selector = (mainBuffer[outIndex] / 10.0D + 1.0D) / 2.0D;
                    double density;
                    if (selector < 0.0D) {
                        density = minNoise;
                    } else if (selector > 1.0D) {
                        density = maxNoise;
                    } else {
                        density = minNoise + (maxNoise - minNoise) * selector;
                    }
                    density -= shape;
                    // The top three nodes fade toward -10, so nothing reaches the build limit.
                    if (yNode > NODE_Y - 4) {
                        // Nodes 14, 15 and 16 get fade 1/3, 2/3 and 1, so node 16, at y 128, is
                        // exactly -10.
                        double fade = (yNode - (NODE_Y - 4)) / 3.0D;
                        density = density * (1.0D - fade) + -10.0D * fade;
                    }
                    out[outIndex++] = density;
                }
            }
        }
        return out;
    }

    /**
     * Trilinear interpolation of the node grid at one block of the chunk.
     */
    private static double interpolatedDensity(double[] field, int localX, int y, int localZ) {
        // For blocks inside the chunk, cellX and cellZ stay in 0..3 and cellY in 0..15, so the +1
        // corners reach at most node 4 and node 16. Example: localX 6 and y 20 give cellX 1, fx
        // 0.5, cellY 2 and fy 0.5.
        int cellX = localX / CELL_WIDTH;
        int cellY = y / CELL_HEIGHT;
        int cellZ = localZ / CELL_WIDTH;
        double fx = (localX % CELL_WIDTH) / (double) CELL_WIDTH;
        double fy = (y % CELL_HEIGHT) / (double) CELL_HEIGHT;
        double fz = (localZ % CELL_WIDTH) / (double) CELL_WIDTH;
        double c000 = field[noiseIndex(cellX, cellY, cellZ)];
        double c001 = field[noiseIndex(cellX, cellY, cellZ + 1)];
        double c010 = field[noiseIndex(cellX, cellY + 1, cellZ)];
        double c011 = field[noiseIndex(cellX, cellY + 1, cellZ + 1)];
        double c100 = field[noiseIndex(cellX + 1, cellY, cellZ)];
        double c101 = field[noiseIndex(cellX + 1, cellY, cellZ + 1)];
        double c110 = field[noiseIndex(cellX + 1, cellY + 1, cellZ)];
        double c111 = field[noiseIndex(cellX + 1, cellY + 1, cellZ + 1)];
        double c00 = c000 + (c100 - c000) * fx;
        double c01 = c001 + (c101 - c001) * fx;
        double c10 = c010 + (c110 - c010) * fx;
        double c11 = c011 + (c111 - c011) * fx;
        double c0 = c00 + (c10 - c00) * fy;
        double c1 = c01 + (c11 - c01) * fy;
        return c0 + (c1 - c0) * fz;
    }

    private static int noiseIndex(int x, int y, int z) {
        // Follows the x, z, y order that initializeNoiseField fills. Example: node (1, 2, 3) sits
        // at (1 x 5 + 3) x 17 + 2 = 138.
        return (x * NODE_XZ + z) * NODE_Y + y;
    }

    /**
     * The surface comes from the biome top and filler blocks of replaceBlocksForBiome.
     */
    @Override
    public void func_225551_a_(WorldGenRegion region, IChunk chunkIn) {
    }

    @Override
    public void func_225550_a_(BiomeManager biomeManager, IChunk chunk, GenerationStage.Carving stage) {
        if (stage == GenerationStage.Carving.AIR) {
            this.caveGenerator.carveChunk(chunk, chunk.func_76632_l().field_77276_a, chunk.func_76632_l().field_77275_b);
        }
    }

    /**
     * Decoration, seeded from the world seed and the chunk as SkyWorldChunkGenerator seeds it.
     */
    @Override
    public void func_202092_b(WorldGenRegion region) {
        int chunkX = region.func_201679_a();
        int chunkZ = region.func_201680_b();
        Random random = new Random(this.seed);
        // Halving, doubling and adding 1 makes both multipliers odd. The final seed is (chunkX x
        // xSeed + chunkZ x zSeed) XOR the world seed, since + binds tighter than ^.
        long xSeed = random.nextLong() / 2L * 2L + 1L;
        long zSeed = random.nextLong() / 2L * 2L + 1L;
        random.setSeed((long) chunkX * xSeed + (long) chunkZ * zSeed ^ this.seed);

        this.populator.populate(region, chunkX, chunkZ, random, this, this.betaBiomeProvider);
    }

    /**
     * The first free y above the generated terrain, counting the sea as surface (before caves and
     * decoration); every heightmap type gets this answer.
     */
    @Override
    public int func_222529_a(int x, int z, Heightmap.Type heightmapType) {
        // Builds the whole chunk's 425-node field for one column on every call. x & 15 and z & 15
        // give the in-chunk position, including for negative x and z.
        double[] field = initializeNoiseField(x >> 4, z >> 4);
        // The scan stops at sea level, so a column whose highest stone lies below y 64 reports 64.
        // Example: a highest dense block at y 70 returns 71.
        for (int y = WORLD_HEIGHT - 1; y >= SEA_LEVEL; y--) {
            if (interpolatedDensity(field, x & 15, y, z & 15) > 0.0D) {
                return y + 1;
            }
        }
        return SEA_LEVEL;
    }
}
