/*
 * Lists the ten Beta biome types with what each carries: rain type, category, depth and scale, a
 * typical climate, water colours derived from the category, and whether its surface is sandy.
 * fromClimate maps a column's sampled climate to a type, and it does not read the temperature and
 * humidity fields.
 */
package beta.worldgen;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.world.biome.Biome;

/**
 * The ten Beta 1.7.3 biomes. temperature and humidity are each biome's typical climate inside the
 * climate table of fromClimate; the sampled climate of a column decides its biome.
 */
public enum BetaBiomeType {
    RAINFOREST(Biome.RainType.RAIN, Biome.Category.JUNGLE, 0.1F, 0.2F, 1.0D, 0.95D, false),
    SWAMPLAND(Biome.RainType.RAIN, Biome.Category.SWAMP, -0.1F, 0.1F, 0.6D, 0.9D, false),
    SEASONAL_FOREST(Biome.RainType.RAIN, Biome.Category.FOREST, 0.1F, 0.2F, 1.0D, 0.7D, false),
    FOREST(Biome.RainType.RAIN, Biome.Category.FOREST, 0.1F, 0.2F, 0.7D, 0.8D, false),
    SAVANNA(Biome.RainType.RAIN, Biome.Category.SAVANNA, 0.1F, 0.1F, 0.9D, 0.1D, false),
    SHRUBLAND(Biome.RainType.RAIN, Biome.Category.PLAINS, 0.1F, 0.1F, 0.8D, 0.3D, false),
    TAIGA(Biome.RainType.SNOW, Biome.Category.TAIGA, 0.1F, 0.2F, 0.3D, 0.8D, false),
    DESERT(Biome.RainType.NONE, Biome.Category.DESERT, 0.1F, 0.1F, 1.0D, 0.0D, true),
    PLAINS(Biome.RainType.RAIN, Biome.Category.PLAINS, 0.1F, 0.1F, 1.0D, 0.4D, false),
    TUNDRA(Biome.RainType.SNOW, Biome.Category.ICY, 0.1F, 0.1F, 0.0D, 0.5D, false);

    private static final int WATER_COLOR = 0x3F76E4;
    private static final int WATER_FOG_COLOR = 0x050533;
    private static final int SWAMP_WATER_COLOR = 0x617B64;
    private static final int SWAMP_WATER_FOG_COLOR = 0x232317;

    public final Biome.RainType rainType;
    public final Biome.Category category;
    public final float biomeDepth;
    public final float biomeScale;
    public final double temperature;
    public final double humidity;
    public final int waterColor;
    public final int waterFogColor;
    private final boolean sandy;

    BetaBiomeType(Biome.RainType rainType, Biome.Category category, float biomeDepth, float biomeScale,
                  double temperature, double humidity, boolean sandy) {
        this.rainType = rainType;
        this.category = category;
        this.biomeDepth = biomeDepth;
        this.biomeScale = biomeScale;
        this.temperature = temperature;
        this.humidity = humidity;
        this.sandy = sandy;
        // Only SWAMPLAND has the swamp category, so it alone gets the swamp water and fog colours.
        boolean swamp = category == Biome.Category.SWAMP;
        this.waterColor = swamp ? SWAMP_WATER_COLOR : WATER_COLOR;
        this.waterFogColor = swamp ? SWAMP_WATER_FOG_COLOR : WATER_FOG_COLOR;
    }

    /**
     * Only DESERT is sandy, and it uses the same block as both top and filler. Every other type
     * has a different top block and filler block.
     */
    public BlockState topBlock() {
        return (sandy ? Blocks.field_150354_m : Blocks.field_196658_i).func_176223_P();
    }

    public BlockState fillerBlock() {
        return (sandy ? Blocks.field_150354_m : Blocks.field_150346_d).func_176223_P();
    }

    /**
     * The Beta climate table. humidity here is the raw humidity; the table works on humidity
     * scaled by temperature, so cold places always read as dry.
     */
    static BetaBiomeType fromClimate(double temperature, double humidity) {
        // The checks run in order and the first match wins. Example: temperature 0.8 with humidity
        // 0.5 gives wetness 0.4. That passes the tundra, dry and swamp tests, and the temperature
        // is at least 0.5 but under 0.97. With wetness at least 0.35, the result is FOREST.
        double wetness = humidity * temperature;
        if (temperature < 0.1D) {
            return TUNDRA;
        }
        if (wetness < 0.2D) {
            if (temperature < 0.5D) {
                return TUNDRA;
            }
            // Dry, warm columns split at 0.95. Example: temperature 0.96 with humidity 0.1 gives
            // wetness 0.096, which is under 0.2, so the result is DESERT.
            return temperature < 0.95D ? SAVANNA : DESERT;
        }
        if (wetness > 0.5D && temperature < 0.7D) {
            return SWAMPLAND;
        }
        if (temperature < 0.5D) {
            return TAIGA;
        }
        if (temperature < 0.97D) {
            return wetness < 0.35D ? SHRUBLAND : FOREST;
        }
        // Only the hottest columns, at temperature 0.97 or more, reach plains, seasonal forest or
        // rainforest. Wetness of 0.9 or more gives rainforest.
        if (wetness < 0.45D) {
            return PLAINS;
        }
        return wetness < 0.9D ? SEASONAL_FOREST : RAINFOREST;
    }
}
