package beta.worldgen;

import beta.init.BetaBiomes;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.biome.provider.BiomeProvider;

/**
 * Beta overworld biomes: each column's temperature and humidity come from seeded climate noise,
 * and the Beta climate table turns them into one of the ten BetaBiomeTypes.
 */
public class BetaBiomeProvider extends BiomeProvider {

    private final ClimateSampler climateSampler;
    private final Map<BetaBiomeType, Biome> biomes;

    public BetaBiomeProvider(long seed) {
        this(resolveBiomes(), seed);
    }

    private BetaBiomeProvider(Map<BetaBiomeType, Biome> biomes, long seed) {
        // A set, so plains standing in for several unregistered types is listed only once.
        super(new HashSet<>(biomes.values()));
        this.biomes = biomes;
        this.climateSampler = new ClimateSampler(seed);
        // The client's colour code reads the climate of the world being generated.
        BetaClimateColors.useClimate(this.climateSampler);
    }

    /**
     * The host asks per 4x4 cell; the cell's centre column decides, at every height.
     */
    @Override
    public Biome func_225526_b_(int quartX, int y, int quartZ) {
        // Samples the centre column of the cell: quart 3 covers blocks 12 to 15 and reads column
        // 14. y is ignored.
        return this.biomes.get(getBetaBiomeType(quartX * 4 + 2, quartZ * 4 + 2));
    }

    public BetaBiomeType getBetaBiomeType(int x, int z) {
        return BetaBiomeType.fromClimate(this.climateSampler.temperature(x, z), this.climateSampler.humidity(x, z));
    }

    public ClimateSampler getClimateSampler() {
        return this.climateSampler;
    }

    /**
     * The registered Beta biomes; a type whose biome is not registered falls back to plains.
     */
    private static Map<BetaBiomeType, Biome> resolveBiomes() {
        Map<BetaBiomeType, Biome> map = new EnumMap<>(BetaBiomeType.class);
        map.put(BetaBiomeType.RAINFOREST, BetaBiomes.RAINFOREST);
        map.put(BetaBiomeType.SWAMPLAND, BetaBiomes.SWAMPLAND);
        map.put(BetaBiomeType.SEASONAL_FOREST, BetaBiomes.SEASONAL_FOREST);
        map.put(BetaBiomeType.FOREST, BetaBiomes.FOREST);
        map.put(BetaBiomeType.SAVANNA, BetaBiomes.SAVANNA);
        map.put(BetaBiomeType.SHRUBLAND, BetaBiomes.SHRUBLAND);
        map.put(BetaBiomeType.TAIGA, BetaBiomes.TAIGA);
        map.put(BetaBiomeType.DESERT, BetaBiomes.DESERT);
        map.put(BetaBiomeType.PLAINS, BetaBiomes.PLAINS);
        map.put(BetaBiomeType.TUNDRA, BetaBiomes.TUNDRA);
        // After this every type maps to a biome, so the biome lookup never yields null.
        map.replaceAll((type, biome) -> biome != null ? biome : Biomes.field_76772_c);
        return map;
    }

    /**
     * Temperature and humidity in 0..1 per block column, from two slow noises nudged by a faster
     * third one. The same seed always gives the same climate.
     */
    public static final class ClimateSampler {
        private static final double TEMPERATURE_SCALE = 0.025D;
        private static final double HUMIDITY_SCALE = 0.05D;
        private static final double DETAIL_SCALE = 0.25D;

        private final BetaNoiseGeneratorOctaves temperatureNoise;
        private final BetaNoiseGeneratorOctaves humidityNoise;
        private final BetaNoiseGeneratorOctaves detailNoise;

        ClimateSampler(long seed) {
            // Different multipliers give the three noises different streams from one world seed.
            this.temperatureNoise = new BetaNoiseGeneratorOctaves(new Random(seed * 9871L), 4);
            this.humidityNoise = new BetaNoiseGeneratorOctaves(new Random(seed * 39811L), 4);
            this.detailNoise = new BetaNoiseGeneratorOctaves(new Random(seed * 543321L), 2);
        }

        double temperature(int x, int z) {
            double base = normalized(this.temperatureNoise, 4, x * TEMPERATURE_SCALE, z * TEMPERATURE_SCALE);
            // Example: base 0 and detail 0.5 give t = 0.705, and then 1 - 0.295 squared gives
            // 0.913.
            double t = 0.7D + base * 2.0D + detail(x, z) * 0.01D;
            // Squaring the distance from 1 pushes most land toward warm, as in Beta.
            t = 1.0D - (1.0D - t) * (1.0D - t);
            return clamp(t);
        }

        double humidity(int x, int z) {
            double base = normalized(this.humidityNoise, 4, x * HUMIDITY_SCALE, z * HUMIDITY_SCALE);
            // Detail weighs 0.01 in temperature but only 0.002 here.
            return clamp(0.5D + base * 2.0D + detail(x, z) * 0.002D);
        }

        /**
         * The temperature of each column of an xSize by zSize area, indexed x * zSize + z. Snow
         * settles where this, lowered for height, stays under 0.5.
         */
        public double[] sampleSnowNoise(int baseX, int baseZ, int xSize, int zSize) {
            double[] out = new double[xSize * zSize];
            for (int x = 0; x < xSize; x++) {
                for (int z = 0; z < zSize; z++) {
                    out[x * zSize + z] = temperature(baseX + x, baseZ + z);
                }
            }
            return out;
        }

        private double detail(int x, int z) {
            // normalized stays within -1..1, so detail lies within -0.6..1.6.
            return normalized(this.detailNoise, 2, x * DETAIL_SCALE, z * DETAIL_SCALE) * 1.1D + 0.5D;
        }

        /**
         * Divides the octave sum by its total weight: within -1..1, mostly near 0.
         */
        private static double normalized(BetaNoiseGeneratorOctaves noise, int octaves, double x, double z) {
            // Four octaves divide by 15, and two octaves divide by 3.
            return noise.samplePoint2D(x, z) / ((1 << octaves) - 1);
        }

        private static double clamp(double value) {
            return value < 0.0D ? 0.0D : (value > 1.0D ? 1.0D : value);
        }
    }
}
