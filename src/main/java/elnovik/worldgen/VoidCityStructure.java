/*
 * Decides where void cities may start and builds their pieces. Candidate chunks come from a seeded
 * grid with one candidate per 63-chunk cell. A candidate is kept only under the void generator and
 * only if it lies far enough from the void entry point. The start then lays out the city at a
 * random height and retries higher until the generator reports the pieces clear, or ends with no
 * pieces.
 */
package elnovik.worldgen;

import com.mojang.datafixers.Dynamic;

import java.util.Random;
import java.util.function.Function;

import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.NoFeatureConfig;
import net.minecraft.world.gen.feature.structure.Structure;
import net.minecraft.world.gen.feature.structure.StructureStart;
import net.minecraft.world.gen.feature.template.TemplateManager;

public final class VoidCityStructure extends Structure<NoFeatureConfig> {
    static final String STRUCTURE_NAME = "asdf1234:VoidCity";
    /**
     * Cells are 63 chunks wide, and the offset inside a cell ranges over 63 - 56 = 7 values, from
     * 0 to 6.
     */
    private static final int CITY_SPACING_CHUNKS = 63;
    private static final int CITY_SEPARATION_CHUNKS = 56;
    /**
     * Mixed into the per-cell seed so that this structure's choices differ from others that use
     * the same world seed and cell.
     */
    private static final int CITY_SALT = 1447250260;
    private static final int GATEWAY_EXCLUSION_RADIUS = 900;
    private static final int BASE_Y_MIN = 70;
    private static final int BASE_Y_VARIATION = 14;
    private static final int VERTICAL_RETRY_STEP = 10;
    private static final int VERTICAL_ATTEMPTS = 3;

    VoidCityStructure(Function<Dynamic<?>, ? extends NoFeatureConfig> configFactory) {
        super(configFactory);
    }

    @Override
    protected ChunkPos func_211744_a(ChunkGenerator<?> generator, Random random, int chunkX, int chunkZ, int spacingOffsetX, int spacingOffsetZ) {
        // Shifting by whole cells and then floor-dividing maps a chunk to its cell; floorDiv keeps
        // negative chunks correct, for example chunk -1 falls in cell -1, whose first chunk is
        // -63.
        int shiftedX = chunkX + CITY_SPACING_CHUNKS * spacingOffsetX;
        int shiftedZ = chunkZ + CITY_SPACING_CHUNKS * spacingOffsetZ;
        int cellX = Math.floorDiv(shiftedX, CITY_SPACING_CHUNKS);
        int cellZ = Math.floorDiv(shiftedZ, CITY_SPACING_CHUNKS);
        SharedSeedRandom seeded = (SharedSeedRandom)random;
        // Seeding from the world seed, the cell and the salt makes every chunk in a cell compute
        // the same candidate.
        seeded.func_202427_a(generator.func_202089_c(), cellX, cellZ, CITY_SALT);
        int range = CITY_SPACING_CHUNKS - CITY_SEPARATION_CHUNKS;
        // Averaging two draws from 0 to 6 pulls the offset toward the middle; for example chunkX
        // 130 lies in cell 2, and draws of 3 and 6 give 126 + 9/2 = 130, so chunk 130 is that
        // cell's candidate.
        int candidateX = cellX * CITY_SPACING_CHUNKS + (seeded.nextInt(range) + seeded.nextInt(range)) / 2;
        int candidateZ = cellZ * CITY_SPACING_CHUNKS + (seeded.nextInt(range) + seeded.nextInt(range)) / 2;
        return new ChunkPos(candidateX, candidateZ);
    }

    @Override
    public boolean func_225558_a_(BiomeManager biomeManager, ChunkGenerator<?> generator, Random random, int chunkX, int chunkZ, Biome biome) {
        if (!(generator instanceof VoidChunkGenerator)) {
            return false;
        }
        // Only the cell's chosen chunk may start a city.
        ChunkPos candidate = this.func_211744_a(generator, random, chunkX, chunkZ, 0, 0);
        if (candidate.field_77276_a != chunkX || candidate.field_77275_b != chunkZ) {
            return false;
        }
        // Keep cities at least GATEWAY_EXCLUSION_RADIUS blocks away from the gateway centre
        long centerX = (long)chunkX * 16L + 8L;
        long centerZ = (long)chunkZ * 16L + 8L;
        long dx = centerX - VoidChunkGenerator.VOID_ENTRY_X;
        long dz = centerZ - VoidChunkGenerator.VOID_ENTRY_Z;
        // Comparing squared distances in long avoids a square root and int overflow; a centre 968
        // blocks from the entry along X alone gives 937024, which passes against 810000.
        return dx * dx + dz * dz >= (long)GATEWAY_EXCLUSION_RADIUS * GATEWAY_EXCLUSION_RADIUS;
    }

    @Override
    public Structure.IStartFactory func_214557_a() {
        return Start::new;
    }

    @Override
    public String func_143025_a() {
        return STRUCTURE_NAME;
    }

    @Override
    public int func_202367_b() {
        return 8;
    }

    public static final class Start extends StructureStart {
        public Start(Structure<?> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed) {
            super(structure, chunkX, chunkZ, bounds, references, seed);
        }

        @Override
        public void func_214625_a(ChunkGenerator<?> generator, TemplateManager templateManager, int chunkX, int chunkZ, Biome biome) {
            // Other generators are rejected because the clearance check lives on
            // VoidChunkGenerator.
            if (!(generator instanceof VoidChunkGenerator)) {
                return;
            }
            VoidChunkGenerator voidGenerator = (VoidChunkGenerator)generator;
            int centerX = chunkX * 16 + 8;
            int centerZ = chunkZ * 16 + 8;
            // Starting Y is 70 to 83.
            int initialY = BASE_Y_MIN + this.field_214631_d.nextInt(BASE_Y_VARIATION);
            // Decided once, so every retry builds the same kind of city, with or without the
            // shrine.
            boolean includeShrine = VoidCityPieces.shouldIncludeShrine(this.field_214631_d);
            // Retry higher up until the city fits without overlapping existing terrain
            for (int attempt = 0; attempt < VERTICAL_ATTEMPTS; attempt++) {
                // Pieces from a failed attempt are cleared so they do not pile up with the next
                // layout.
                this.field_75075_a.clear();
                // The attempts use Y offsets of 0, 10 and 20, so the centre ranges from 70 up to
                // 103.
                BlockPos center = new BlockPos(centerX, initialY + attempt * VERTICAL_RETRY_STEP, centerZ);
                VoidCityPieces.buildCity(templateManager, center, this.field_214631_d, includeShrine, this.field_75075_a);
                if (voidGenerator.isVoidCityPlacementClear(this.field_75075_a)) {
                    // Computes the start's bounding box from the accepted pieces before returning.
                    this.func_202500_a();
                    return;
                }
            }
            // After three failed attempts the start keeps no pieces.
            this.field_75075_a.clear();
        }
    }
}
