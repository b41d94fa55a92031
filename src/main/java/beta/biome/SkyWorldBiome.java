/*
 * Defines one fixed biome with no rain, the THEEND category and constant climate, using the filler
 * block both under the top block and underwater, and spawning two creature types. On the client,
 * its sky colour is a constant. Grass and foliage colours come from the vanilla colormaps at the
 * fixed TEMPERATURE and HUMIDITY, so they never vary with position.
 */
package beta.biome;

import net.mcreator.asdf1234.entity.FlyingSheepEntity;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.world.FoliageColors;
import net.minecraft.world.GrassColors;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilder;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilderConfig;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class SkyWorldBiome extends Biome {
    /**
     * These doubles are cast to float for the builder and passed unchanged to the colormap
     * lookups, so editing one changes both climate and colour.
     */
    public static final double TEMPERATURE = 0.5D;
    public static final double HUMIDITY = 0.0D;
    public static final int BIOME_SKY_COLOR = 0xC0C0FF;

    public static final BlockState TOP_BLOCK = Blocks.field_196658_i.func_176223_P();
    public static final BlockState FILLER_BLOCK = Blocks.field_150346_d.func_176223_P();

    public SkyWorldBiome() {
        super(new Biome.Builder()
                .func_222351_a(SurfaceBuilder.field_215396_G, new SurfaceBuilderConfig(TOP_BLOCK, FILLER_BLOCK, FILLER_BLOCK))
                .func_205415_a(Biome.RainType.NONE)
                .func_205419_a(Biome.Category.THEEND)
                .func_205421_a(0.125F)
                .func_205420_b(0.05F)
                .func_205414_c((float) TEMPERATURE)
                .func_205417_d((float) HUMIDITY)
                .func_205412_a(0x3F76E4)
                .func_205413_b(0x050533)
                .func_205418_a(null));

        this.func_201866_a(EntityClassification.CREATURE, new Biome.SpawnListEntry(EntityType.field_200795_i, 10, 4, 4));
        // Weight 1 against 10 means this entry wins about 1 of 11 creature picks, in groups of 1
        // to 2.
        this.func_201866_a(EntityClassification.CREATURE, new Biome.SpawnListEntry(FlyingSheepEntity.ENTITY_TYPE, 1, 1, 2));
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public int func_225529_c_() {
        return BIOME_SKY_COLOR;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public int func_225528_a_(double x, double z) {
        return GrassColors.func_77480_a(TEMPERATURE, HUMIDITY);
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public int func_225527_a_() {
        return FoliageColors.func_77470_a(TEMPERATURE, HUMIDITY);
    }
}
