/*
 * Builds a biome whose surface blocks, rain type, category, depth, scale, climate and water
 * colours all come from one BetaBiomeType passed to the constructor. It then registers one
 * configured feature twice and fills the spawn lists. The stored type keeps driving behaviour
 * after construction: it picks extra spawn entries, feeds BetaClimateColors for grass and foliage
 * colour, and caps the per-position temperature for TAIGA.
 */
package beta.biome;

import beta.worldgen.BetaBiomeType;
import beta.worldgen.BetaClimateColors;

import net.minecraft.block.BlockState;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.Feature;
import net.minecraft.world.gen.feature.IFeatureConfig;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilder;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilderConfig;

public class BetaSimpleBiome extends Biome {

    /**
     * Read by addSpawns during construction and by the colour and temperature overrides
     * afterwards.
     */
    private final BetaBiomeType betaType;

    public BetaSimpleBiome(BetaBiomeType betaType, BlockState top, BlockState under, BlockState underwater) {
        super(new Biome.Builder()
                .func_222351_a(SurfaceBuilder.field_215396_G, new SurfaceBuilderConfig(top, under, underwater))
                .func_205415_a(betaType.rainType)
                .func_205419_a(betaType.category)
                .func_205421_a(betaType.biomeDepth)
                .func_205420_b(betaType.biomeScale)
                .func_205414_c((float) betaType.temperature)
                .func_205417_d((float) betaType.humidity)
                .func_205412_a(betaType.waterColor)
                .func_205413_b(betaType.waterFogColor)
                .func_205418_a(null)
        );

        // Must be assigned before addSpawns runs below; otherwise every comparison there sees null
        // and the type-specific entries are silently left out.
        this.betaType = betaType;

        this.func_226711_a_(Feature.field_202335_m.func_225566_b_(IFeatureConfig.field_202429_e));
        // The same feature passed to func_226711_a_ above is also added to the
        // UNDERGROUND_STRUCTURES stage, so both calls share one configuration.
        this.func_203611_a(
                GenerationStage.Decoration.UNDERGROUND_STRUCTURES,
                Feature.field_202335_m.func_225566_b_(IFeatureConfig.field_202429_e)
        );

        addSpawns();
    }

    /**
     * Each entry gives the entity type, a weight, and the minimum and maximum group size. Weights
     * are relative within one classification. The four base CREATURE entries sum to
     * 16+14+14+12=56, so the first is chosen about 16/56, roughly 29%, of the time before any
     * type-specific entry is added.
     */
    private void addSpawns() {
        this.func_201866_a(EntityClassification.CREATURE, new Biome.SpawnListEntry(EntityType.field_200737_ac, 16, 4, 6));
        this.func_201866_a(EntityClassification.CREATURE, new Biome.SpawnListEntry(EntityType.field_200784_X, 14, 4, 5));
        this.func_201866_a(EntityClassification.CREATURE, new Biome.SpawnListEntry(EntityType.field_200795_i, 14, 4, 5));
        this.func_201866_a(EntityClassification.CREATURE, new Biome.SpawnListEntry(EntityType.field_200796_j, 12, 4, 5));

        // Weight 4 raises the CREATURE total to 60, in PLAINS only.
        if (betaType == BetaBiomeType.PLAINS) {
            this.func_201866_a(EntityClassification.CREATURE, new Biome.SpawnListEntry(EntityType.field_200736_ab, 4, 2, 3));
        }

        // These four types add weight 2, making 58; PLAINS is not among them, so no biome gets
        // both extras.
        if (betaType == BetaBiomeType.FOREST
                || betaType == BetaBiomeType.SEASONAL_FOREST
                || betaType == BetaBiomeType.RAINFOREST
                || betaType == BetaBiomeType.TAIGA) {
            this.func_201866_a(EntityClassification.CREATURE, new Biome.SpawnListEntry(EntityType.field_200724_aC, 2, 4, 4));
        }

        this.func_201866_a(EntityClassification.AMBIENT, new Biome.SpawnListEntry(EntityType.field_200791_e, 10, 8, 8));
        this.func_201866_a(EntityClassification.WATER_CREATURE, new Biome.SpawnListEntry(EntityType.field_200749_ao, 10, 1, 4));
        this.func_201866_a(EntityClassification.WATER_CREATURE, new Biome.SpawnListEntry(EntityType.field_203780_j, 12, 3, 6));
        // The six MONSTER weights total 505, so the last entry, at weight 10, is picked about 2%
        // of the time.
        this.func_201866_a(EntityClassification.MONSTER, new Biome.SpawnListEntry(EntityType.field_200748_an, 100, 4, 4));
        this.func_201866_a(EntityClassification.MONSTER, new Biome.SpawnListEntry(EntityType.field_200725_aD, 95, 4, 4));
        this.func_201866_a(EntityClassification.MONSTER, new Biome.SpawnListEntry(EntityType.field_200741_ag, 100, 4, 4));
        this.func_201866_a(EntityClassification.MONSTER, new Biome.SpawnListEntry(EntityType.field_200797_k, 100, 4, 4));
        this.func_201866_a(EntityClassification.MONSTER, new Biome.SpawnListEntry(EntityType.field_200743_ai, 100, 4, 4));
        this.func_201866_a(EntityClassification.MONSTER, new Biome.SpawnListEntry(EntityType.field_200803_q, 10, 1, 4));
    }

    public BetaBiomeType getBetaType() {
        return this.betaType;
    }

    @Override
    public int func_225528_a_(double x, double z) {
        // Grass colour varies with x and z, unlike foliage below, which uses only the type's fixed
        // temperature and humidity.
        return BetaClimateColors.getGrassColorForCoords(x, z, betaType);
    }

    @Override
    public int func_225527_a_() {
        return BetaClimateColors.getFoliageColor(betaType.temperature, betaType.humidity);
    }

    /**
     * Math.min only lowers the value: a base of 0.8 becomes 0.1, while -0.5 is returned unchanged;
     * every other type gets the superclass value as is.
     */
    @Override
    public float func_180626_a(BlockPos pos) {
        float temperature = super.func_180626_a(pos);

        // Taiga is capped to a cold temperature
        if (betaType == BetaBiomeType.TAIGA) {
            return Math.min(temperature, 0.1F);
        }

        return temperature;
    }
}
