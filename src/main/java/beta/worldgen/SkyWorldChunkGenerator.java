/*
 * Builds floating-island terrain for a 128-block-tall world from layered octave noise. For each
 * chunk, initializeNoiseField samples a coarse 3x33x3 grid of densities. generateBareTerrain
 * interpolates that grid into blocks wherever density is positive. replaceBlocksForBiome then
 * walks each column downward and turns exposed blocks into top and filler layers. The heightmap
 * query and hasEstimatedLandInChunk rebuild the same coarse field instead of reading placed
 * blocks, and per-thread scratch arrays keep noise sampling from reallocating on every call.
 */
package beta.worldgen;

import beta.biome.SkyWorldBiome;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.world.gen.OverworldGenSettings;
import net.minecraft.world.gen.WorldGenRegion;

public class SkyWorldChunkGenerator extends ChunkGenerator<OverworldGenSettings> {
    /**
     * With RAISE_SKY_WORLD_Y false, Y_OFFSET is 0, so logical and world heights coincide: blocks
     * span 0..127, MAX_WORLD_Y is the exclusive bound 128 and TOP_WORLD_Y is 127.
     */
    static final int WORLD_HEIGHT = 128;
    static final boolean RAISE_SKY_WORLD_Y = false;
    static final int Y_OFFSET = RAISE_SKY_WORLD_Y ? 128 : 0;
    static final int MIN_WORLD_Y = 0 + Y_OFFSET;
    static final int MAX_WORLD_Y = WORLD_HEIGHT + Y_OFFSET;
    static final int TOP_WORLD_Y = MAX_WORLD_Y - 1;
    /**
     * A chunk is split into 2x2 horizontal cells of 8 blocks (2*8=16) and 32 vertical cells of 4
     * blocks (32*4=128). A grid needs one more node than cells along each axis, hence NODE_XZ 3
     * and NODE_Y 33.
     */
    private static final int HORIZONTAL_CELLS = 2;
    private static final int VERTICAL_CELLS = 32;
    private static final int NODE_XZ = HORIZONTAL_CELLS + 1;
    private static final int NODE_Y = VERTICAL_CELLS + 1;

    private final SkyWorldBiomeProvider skyBiomeProvider;
    private final long seed;
    private final BetaNoiseGeneratorOctaves minLimitNoise;
    private final BetaNoiseGeneratorOctaves maxLimitNoise;
    private final BetaNoiseGeneratorOctaves mainNoise;
    private final BetaNoiseGeneratorOctaves beachNoise;
    private final BetaNoiseGeneratorOctaves surfaceNoise;
    private final BetaNoiseGeneratorOctaves scaleNoise;
    private final BetaNoiseGeneratorOctaves depthNoise;
    private final BetaNoiseGeneratorOctaves treeCountNoise;
    private final BetaCaveGenerator caveGenerator;
    private final SkyWorldPopulate populateHelper;
    /**
     * Each thread gets its own NoiseScratch, so concurrent calls on different threads never write
     * into the same arrays.
     */
    private final ThreadLocal<NoiseScratch> noiseScratch = ThreadLocal.withInitial(NoiseScratch::new);

    public SkyWorldChunkGenerator(IWorld world, SkyWorldBiomeProvider biomeProvider, OverworldGenSettings settings, long seed) {
        super(world, biomeProvider, settings);
        this.skyBiomeProvider = biomeProvider;
        this.seed = seed;

        // All eight generators draw from this one Random in the order written. Inserting, removing
        // or reordering a line shifts every later generator and changes the terrain for an
        // existing seed.
        Random random = new Random(seed);
        this.minLimitNoise = new BetaNoiseGeneratorOctaves(random, 16);
        this.maxLimitNoise = new BetaNoiseGeneratorOctaves(random, 16);
        this.mainNoise = new BetaNoiseGeneratorOctaves(random, 8);
        this.beachNoise = new BetaNoiseGeneratorOctaves(random, 4);
        this.surfaceNoise = new BetaNoiseGeneratorOctaves(random, 4);
        this.scaleNoise = new BetaNoiseGeneratorOctaves(random, 10);
        this.depthNoise = new BetaNoiseGeneratorOctaves(random, 16);
        this.treeCountNoise = new BetaNoiseGeneratorOctaves(random, 8);

        // Caves take the world seed directly, so they do not depend on how many values the noise
        // constructors drew above.
        this.caveGenerator = new BetaCaveGenerator(seed, 0);
        this.populateHelper = new SkyWorldPopulate(treeCountNoise);
    }

    @Override
    public int func_222530_f() {
        return MIN_WORLD_Y;
    }

    /**
     * Exclusive upper bound, one above TOP_WORLD_Y.
     */
    @Override
    public int func_205470_d() {
        return MAX_WORLD_Y;
    }

    /**
     * Builds the chunk's blocks in two passes. Surface replacement must run second because it only
     * rewrites the base block that generateBareTerrain places.
     */
    @Override
    public void func_222537_b(IWorld worldIn, IChunk chunkIn) {
        ChunkPos chunkPos = chunkIn.func_76632_l();
        int chunkX = chunkPos.field_77276_a;
        int chunkZ = chunkPos.field_77275_b;

        // setSeed on the next line discards the state from the world seed, leaving a sequence
        // fixed by chunkX and chunkZ alone. The same chunk therefore always gets the same surface
        // jitter in replaceBlocksForBiome.
        Random chunkRandom = new Random(this.seed);
        chunkRandom.setSeed(((long)chunkX * 341873128712L) + ((long)chunkZ * 132897987541L));

        generateBareTerrain(chunkIn, chunkX, chunkZ);
        replaceBlocksForBiome(chunkIn, chunkX, chunkZ, chunkRandom);
    }

    /**
     * Samples nodes starting at chunkX*2 and chunkZ*2, so neighbouring chunks share their boundary
     * nodes and the terrain meets without seams. Every block whose interpolated density is above
     * zero is set to one base block; other positions are left as they are.
     */
    private void generateBareTerrain(IChunk chunk, int chunkX, int chunkZ) {
        double[] densityField = initializeNoiseField(null, chunkX * HORIZONTAL_CELLS, 0, chunkZ * HORIZONTAL_CELLS, NODE_XZ, NODE_Y, NODE_XZ);
        BlockPos.Mutable pos = new BlockPos.Mutable();

        // Trilinear interpolation of the coarse density grid into 8x4x8 block cells
        for (int cellX = 0; cellX < HORIZONTAL_CELLS; cellX++) {
            for (int cellZ = 0; cellZ < HORIZONTAL_CELLS; cellZ++) {
                for (int cellY = 0; cellY < VERTICAL_CELLS; cellY++) {
                    double corner000 = densityField[noiseIndex(cellX, cellY, cellZ, NODE_XZ, NODE_Y)];
                    double corner001 = densityField[noiseIndex(cellX, cellY, cellZ + 1, NODE_XZ, NODE_Y)];
                    double corner100 = densityField[noiseIndex(cellX + 1, cellY, cellZ, NODE_XZ, NODE_Y)];
                    double corner101 = densityField[noiseIndex(cellX + 1, cellY, cellZ + 1, NODE_XZ, NODE_Y)];
                    // Each y step is a quarter of the gap to the node above because a cell is 4
                    // blocks tall; after four subY steps the corners reach the upper nodes'
                    // values.
                    double yStep00 = (densityField[noiseIndex(cellX, cellY + 1, cellZ, NODE_XZ, NODE_Y)] - corner000) * 0.25D;
                    double yStep01 = (densityField[noiseIndex(cellX, cellY + 1, cellZ + 1, NODE_XZ, NODE_Y)] - corner001) * 0.25D;
                    double yStep10 = (densityField[noiseIndex(cellX + 1, cellY + 1, cellZ, NODE_XZ, NODE_Y)] - corner100) * 0.25D;
                    double yStep11 = (densityField[noiseIndex(cellX + 1, cellY + 1, cellZ + 1, NODE_XZ, NODE_Y)] - corner101) * 0.25D;

                    for (int subY = 0; subY < 4; subY++) {
                        double rowStart0 = corner000;
                        double rowStart1 = corner001;
                        // The x steps are an eighth of the gap because cells are 8 blocks wide.
                        // rowStart0 and rowStart1 track the z=0 and z=1 edges of the current y
                        // slice as subX advances.
                        double rowStep0 = (corner100 - corner000) * 0.125D;
                        double rowStep1 = (corner101 - corner001) * 0.125D;

                        for (int subX = 0; subX < 8; subX++) {
                            double density = rowStart0;
                            // density walks from the z=0 edge toward the z=1 edge in eighths,
                            // finishing the trilinear blend by adding steps instead of recomputing
                            // weights for each block.
                            double densityStepZ = (rowStart1 - rowStart0) * 0.125D;

                            for (int subZ = 0; subZ < 8; subZ++) {
                                // Example: cellX 1 with subX 3 gives localX 11, and cellY 31 with
                                // subY 3 gives localY 127, the top block.
                                int localX = cellX * 8 + subX;
                                int localY = cellY * 4 + subY;
                                int localZ = cellZ * 8 + subZ;

                                if (density > 0.0D) {
                                    // localY is a logical height, so it goes through toWorldY
                                    // before placement.
                                    pos.func_181079_c(localX, toWorldY(localY), localZ);
                                    chunk.func_177436_a(pos, Blocks.field_150348_b.func_176223_P(), false);
                                }

                                density += densityStepZ;
                            }

                            rowStart0 += rowStep0;
                            rowStart1 += rowStep1;
                        }

                        corner000 += yStep00;
                        corner001 += yStep01;
                        corner100 += yStep10;
                        corner101 += yStep11;
                    }
                }
            }
        }
    }

    /**
     * An air block resets remainingDepth to -1. The first base block after air becomes topBlock,
     * and the next surfaceDepth base blocks become fillerBlock; further base blocks stay untouched
     * until more air is met. Each island's upper face in a column therefore gets its own layer.
     */
    private void replaceBlocksForBiome(IChunk chunk, int chunkX, int chunkZ, Random random) {
        int startX = chunkX * 16;
        int startZ = chunkZ * 16;
        BlockPos.Mutable pos = new BlockPos.Mutable();
        NoiseScratch scratch = this.noiseScratch.get();
        double noiseScale = 1.0D / 32.0D;
        double[] beachNoiseBuffer = scratch.ensureBeachNoiseBuffer(256);
        double[] gravelNoiseBuffer = scratch.ensureGravelNoiseBuffer(256);
        double[] surfaceNoiseBuffer = scratch.ensureSurfaceNoiseBuffer(256);

        this.beachNoise.generateNoiseOctaves(beachNoiseBuffer, startX, startZ, 0.0D, 16, 16, 1, noiseScale, noiseScale, 1.0D);
        this.beachNoise.generateNoiseOctaves(gravelNoiseBuffer, startX, 109.0134D, startZ, 16, 1, 16, noiseScale, 1.0D, noiseScale);
        // surfaceIndex below reads this 16x16 plane, one sample per column.
        this.surfaceNoise.generateNoiseOctaves(surfaceNoiseBuffer, startX, startZ, 0.0D, 16, 16, 1, noiseScale * 2.0D, noiseScale * 2.0D, noiseScale * 2.0D);

        for (int localX = 0; localX < 16; localX++) {
            for (int localZ = 0; localZ < 16; localZ++) {
                int surfaceIndex = localX + localZ * 16;
                // Example: surface noise 1.5 gives 0.5 + 3 plus up to 0.25, truncated to 3 filler
                // blocks. Noise below -6.75 always truncates to 0 or less. nextDouble is drawn
                // once per column in x-then-z order, so changing the loop order changes the
                // jitter.
                int surfaceDepth = (int)(surfaceNoiseBuffer[surfaceIndex] / 3.0D + 3.0D + random.nextDouble() * 0.25D);
                int remainingDepth = -1;
                // Top and filler start from the biome defaults for each column; any swap made
                // during the scan lasts for the rest of that column.
                BlockState topBlock = SkyWorldBiome.TOP_BLOCK;
                BlockState fillerBlock = SkyWorldBiome.FILLER_BLOCK;

                for (int y = TOP_WORLD_Y; y >= 0; y--) {
                    pos.func_181079_c(localX, toWorldY(y), localZ);

                    BlockState current = chunk.func_180495_p(pos);
                    Block currentBlock = current.func_177230_c();
                    // Any air ends the current layer, so the next base block below it is treated
                    // as a new surface.
                    if (current.func_196958_f()) {
                        remainingDepth = -1;
                    } else if (currentBlock == Blocks.field_150348_b) {
                        if (remainingDepth == -1) {
                            // When surfaceDepth is 0 or less, filler becomes the base block
                            // itself, so the layer below adds no visible change.
                            if (surfaceDepth <= 0) {
                                topBlock = Blocks.field_150350_a.func_176223_P();
                                fillerBlock = Blocks.field_150348_b.func_176223_P();
                            }

                            remainingDepth = surfaceDepth;
                            chunk.func_177436_a(pos, topBlock, false);
                        } else if (remainingDepth > 0) {
                            remainingDepth--;
                            chunk.func_177436_a(pos, fillerBlock, false);

                            // When a layer of this particular filler ends, a second run of 0 to 3
                            // blocks of another block follows. nextInt(4) returning 0 ends it at
                            // once.
                            if (remainingDepth == 0 && fillerBlock.func_177230_c() == Blocks.field_150354_m) {
                                remainingDepth = random.nextInt(4);
                                fillerBlock = Blocks.field_150322_A.func_176223_P();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills out with xSize*ySize*zSize densities, allocating it when it is null or too short.
     * Values are ordered by x, then z, with y innermost, matching noiseIndex. Each node blends the
     * min and max limit noise by a selector from mainNoise, subtracts 8, fades toward -30 at the
     * top and bottom, and adds depth.
     */
    private double[] initializeNoiseField(double[] out, int xPos, int yPos, int zPos, int xSize, int ySize, int zSize) {
        int totalSize = xSize * ySize * zSize;
        if (out == null || out.length < totalSize) {
            out = new double[totalSize];
        }

        // The 2D scale and depth noises need one value per column of nodes, while the 3D noises
        // need one per node.
        int surfaceNodeCount = xSize * zSize;
        NoiseScratch scratch = this.noiseScratch.get();
        double[] scaleNoiseBuffer = scratch.ensureScaleNoiseBuffer(surfaceNodeCount);
        double[] depthNoiseBuffer = scratch.ensureDepthNoiseBuffer(surfaceNodeCount);
        double[] mainNoiseBuffer = scratch.ensureMainNoiseBuffer(totalSize);
        double[] minLimitNoiseBuffer = scratch.ensureMinLimitNoiseBuffer(totalSize);
        double[] maxLimitNoiseBuffer = scratch.ensureMaxLimitNoiseBuffer(totalSize);

        double xzScale = 684.412D;
        double mainYScale = 684.412D;
        scaleNoiseBuffer = this.scaleNoise.generateNoiseOctaves2D(scaleNoiseBuffer, xPos, zPos, xSize, zSize, 1.121D, 1.121D, 0.5D);
        depthNoiseBuffer = this.depthNoise.generateNoiseOctaves2D(depthNoiseBuffer, xPos, zPos, xSize, zSize, 200.0D, 200.0D, 0.5D);

        // Doubling happens after the 2D noises are sampled, so it affects only the 3D ones.
        // Example: 684.412*2 = 1368.824 gives main x/z scale 1368.824/80 ≈ 17.11 and main y scale
        // 684.412/160 ≈ 4.28.
        xzScale *= 2.0D;
        mainNoiseBuffer = this.mainNoise.generateNoiseOctaves(mainNoiseBuffer, xPos, yPos, zPos, xSize, ySize, zSize, xzScale / 80.0D, mainYScale / 160.0D, xzScale / 80.0D);
        minLimitNoiseBuffer = this.minLimitNoise.generateNoiseOctaves(minLimitNoiseBuffer, xPos, yPos, zPos, xSize, ySize, zSize, xzScale, mainYScale, xzScale);
        maxLimitNoiseBuffer = this.maxLimitNoise.generateNoiseOctaves(maxLimitNoiseBuffer, xPos, yPos, zPos, xSize, ySize, zSize, xzScale, mainYScale, xzScale);

        int outIndex = 0;
        int noise2DIndex = 0;
        for (int xNode = 0; xNode < xSize; xNode++) {
            for (int zNode = 0; zNode < zSize; zNode++) {
                // With wetTemperature 0, climateShape becomes 1 - 1^4 = 0, so scale is 0 before
                // clamping and 0.5 after the +0.5 below.
                double wetTemperature = 0.0D;
                double climateShape = 1.0D - wetTemperature;
                climateShape *= climateShape;
                climateShape *= climateShape;
                climateShape = 1.0D - climateShape;

                double scale = (scaleNoiseBuffer[noise2DIndex] + 256.0D) / 512.0D * climateShape;
                if (scale > 1.0D) {
                    scale = 1.0D;
                }

                double depth = depthNoiseBuffer[noise2DIndex] / 8000.0D;
                if (depth < 0.0D) {
                    depth = -depth * 0.3D;
                }

                depth = depth * 3.0D - 2.0D;
                if (depth > 1.0D) {
                    depth = 1.0D;
                }

                depth /= 8.0D;
                depth = 0.0D;
                if (scale < 0.0D) {
                    scale = 0.0D;
                }

                scale += 0.5D;
                depth = depth * ySize / 16.0D;
                double midPointY = ySize / 2.0D;

                // noise2DIndex advances once per column, before the y loop, while outIndex
                // advances once per node.
                noise2DIndex++;
                for (int yNode = 0; yNode < ySize; yNode++) {
                    double minNoise = minLimitNoiseBuffer[outIndex] / 512.0D;
                    double maxNoise = maxLimitNoiseBuffer[outIndex] / 512.0D;
                    // Example: main noise 0 gives selector 0.5, the midpoint of the two limits.
                    // Main noise at or below -10 clamps to minNoise, and at or above +10 to
                    // maxNoise.
                    double selector = (mainNoiseBuffer[outIndex] / 10.0D + 1.0D) / 2.0D;
                    double density;

                    if (selector < 0.0D) {
                        density = minNoise;
                    } else if (selector > 1.0D) {
                        density = maxNoise;
                    } else {
                        density = minNoise + (maxNoise - minNoise) * selector;
                    }

                    density -= 8.0D;

                    // Fade density towards -30 near the top and bottom so islands float
                    int topFadeNodes = 32;
                    if (yNode > ySize - topFadeNodes) {
                        double topFade = (double)(yNode - (ySize - topFadeNodes)) / (topFadeNodes - 1);
                        density = density * (1.0D - topFade) + -30.0D * topFade;
                    }

                    int bottomFadeNodes = 8;
                    // The weight (8-yNode)/7 is 1 at yNode 1 and 8/7 at yNode 0, which pushes the
                    // bottom node below -30. Nodes 2 to 7 receive both fades, the top one first.
                    if (yNode < bottomFadeNodes) {
                        double bottomFade = (double)(bottomFadeNodes - yNode) / (bottomFadeNodes - 1);
                        density = density * (1.0D - bottomFade) + -30.0D * bottomFade;
                    }

                    out[outIndex] = density + depth;
                    outIndex++;
                }
            }
        }

        return out;
    }

    /**
     * Flattens node coordinates in the order initializeNoiseField writes them. Example: x 1, z 1,
     * y 2 with sizes 3 and 33 gives (1*3+1)*33+2 = 134.
     */
    private static int noiseIndex(int x, int y, int z, int xzSize, int ySize) {
        return (x * xzSize + z) * ySize + y;
    }

    /**
     * Left empty, so this generation step adds nothing to the chunk.
     */
    @Override
    public void func_225551_a_(WorldGenRegion region, IChunk chunkIn) {
    }

    /**
     * Only the AIR carving stage runs caves; other stages leave the chunk unchanged.
     */
    @Override
    public void func_225550_a_(BiomeManager biomeManager, IChunk chunk, GenerationStage.Carving stage) {
        if (stage == GenerationStage.Carving.AIR) {
            caveGenerator.carveChunk(chunk, chunk.func_76632_l().field_77276_a, chunk.func_76632_l().field_77275_b);
        }
    }

    @Override
    public void func_202092_b(WorldGenRegion region) {
        int chunkX = region.func_201679_a();
        int chunkZ = region.func_201680_b();
        Random random = new Random(this.seed);
        // /2*2+1 makes each multiplier odd. Example: 10 gives 11, and -7 gives -3*2+1 = -5.
        long xSeed = random.nextLong() / 2L * 2L + 1L;
        long zSeed = random.nextLong() / 2L * 2L + 1L;
        // + binds tighter than ^, so the world seed is XORed with the whole sum.
        random.setSeed((long)chunkX * xSeed + (long)chunkZ * zSeed ^ this.seed);

        populateHelper.populate(region, chunkX, chunkZ, random, this, skyBiomeProvider);
    }

    @Override
    public int func_222529_a(int x, int z, Heightmap.Type heightmapType) {
        int chunkX = x >> 4;
        int chunkZ = z >> 4;
        double[] localField = initializeNoiseField(null, chunkX * HORIZONTAL_CELLS, 0, chunkZ * HORIZONTAL_CELLS, NODE_XZ, NODE_Y, NODE_XZ);
        int localX = x & 15;
        int localZ = z & 15;
        int cellX = localX >> 3;
        int cellZ = localZ >> 3;

        for (int y = TOP_WORLD_Y; y >= 0; y--) {
            int coarseY = y >> 2;
            // The clamp keeps coarseY within the 33 nodes; y 127 maps to node 31, so node 32 is
            // never read here.
            coarseY = MathHelper.func_76125_a(coarseY, 0, VERTICAL_CELLS);
            double density = localField[noiseIndex(cellX, coarseY, cellZ, NODE_XZ, NODE_Y)];
            if (density > 0.0D) {
                return toWorldY(y);
            }
        }

        return 0;
    }

    /**
     * Reports whether any coarse node is positive. generateBareTerrain places blocks only where a
     * blend of eight nodes is positive, so false means that pass put nothing in this chunk.
     */
    boolean hasEstimatedLandInChunk(int chunkX, int chunkZ) {
        double[] localField = initializeNoiseField(null, chunkX * HORIZONTAL_CELLS, 0, chunkZ * HORIZONTAL_CELLS, NODE_XZ, NODE_Y, NODE_XZ);
        for (double density : localField) {
            if (density > 0.0D) {
                return true;
            }
        }

        return false;
    }

    /**
     * toWorldY and toLogicalY undo each other; with Y_OFFSET 0, both return their input.
     */
    static int toWorldY(int logicalY) {
        return logicalY + Y_OFFSET;
    }

    static int toLogicalY(int worldY) {
        return worldY - Y_OFFSET;
    }

    /**
     * Each ensure method reallocates only when its array is missing or shorter than requested. A
     * returned array may therefore be longer than asked for and still hold values from an earlier
     * call.
     */
    private static final class NoiseScratch {
        private double[] scaleNoiseBuffer;
        private double[] depthNoiseBuffer;
        private double[] mainNoiseBuffer;
        private double[] minLimitNoiseBuffer;
        private double[] maxLimitNoiseBuffer;
        private double[] beachNoiseBuffer;
        private double[] gravelNoiseBuffer;
        private double[] surfaceNoiseBuffer;

        private double[] ensureScaleNoiseBuffer(int size) {
            if (this.scaleNoiseBuffer == null || this.scaleNoiseBuffer.length < size) {
                this.scaleNoiseBuffer = new double[size];
            }

            return this.scaleNoiseBuffer;
        }

        private double[] ensureDepthNoiseBuffer(int size) {
            if (this.depthNoiseBuffer == null || this.depthNoiseBuffer.length < size) {
                this.depthNoiseBuffer = new double[size];
            }

            return this.depthNoiseBuffer;
        }

        private double[] ensureMainNoiseBuffer(int size) {
            if (this.mainNoiseBuffer == null || this.mainNoiseBuffer.length < size) {
                this.mainNoiseBuffer = new double[size];
            }

            return this.mainNoiseBuffer;
        }

        private double[] ensureMinLimitNoiseBuffer(int size) {
            if (this.minLimitNoiseBuffer == null || this.minLimitNoiseBuffer.length < size) {
                this.minLimitNoiseBuffer = new double[size];
            }

            return this.minLimitNoiseBuffer;
        }

        private double[] ensureMaxLimitNoiseBuffer(int size) {
            if (this.maxLimitNoiseBuffer == null || this.maxLimitNoiseBuffer.length < size) {
                this.maxLimitNoiseBuffer = new double[size];
            }

            return this.maxLimitNoiseBuffer;
        }

        private double[] ensureBeachNoiseBuffer(int size) {
            if (this.beachNoiseBuffer == null || this.beachNoiseBuffer.length < size) {
                this.beachNoiseBuffer = new double[size];
            }

            return this.beachNoiseBuffer;
        }

        private double[] ensureGravelNoiseBuffer(int size) {
            if (this.gravelNoiseBuffer == null || this.gravelNoiseBuffer.length < size) {
                this.gravelNoiseBuffer = new double[size];
            }

            return this.gravelNoiseBuffer;
        }

        private double[] ensureSurfaceNoiseBuffer(int size) {
            if (this.surfaceNoiseBuffer == null || this.surfaceNoiseBuffer.length < size) {
                this.surfaceNoiseBuffer = new double[size];
            }

            return this.surfaceNoiseBuffer;
        }
    }
}
