package beta.worldgen;

import java.awt.Color;

/**
 * Beta climate tints. A colour comes from a colormap indexed by temperature and humidity, the
 * way the colormap textures are read: the map is a triangle whose corners are hot-and-wet,
 * hot-and-dry and cold, blended by barycentric weights.
 */
public final class BetaClimateColors {
    /**
     * Corner colours {hot-wet, hot-dry, cold} per preset: 0 = Old Divergence, 1 = Beta 1.7.3.
     */
    private static final int[][] GRASS_CORNERS = {
            {0x4CC83A, 0xC4B660, 0x7DB09A},
            {0x47CD33, 0xBFB755, 0x80B497}
    };
    private static final int[][] FOLIAGE_CORNERS = {
            {0x24B80E, 0xB2A237, 0x5E9F80},
            {0x1ABF00, 0xAEA42A, 0x60A17B}
    };
    /**
     * Without the texture colormaps, the plain computed map uses the Beta 1.7.3 corners.
     */
    private static final int COMPUTED_PRESET = 1;
    /**
     * The legacy tint for grass that is both cold and wet.
     */
    private static final int LEGACY_COLD_WET_GRASS = 0x6A9F74;

    /**
     * Each reader copies this into a local once, so a concurrent useClimate cannot swap the
     * sampler between the null check and its use.
     */
    private static volatile BetaBiomeProvider.ClimateSampler climate;
    private static boolean useGrassTextureColormap;
    private static boolean useFoliageTextureColormap;
    private static boolean useLegacyGrassColdWetColor;
    private static int textureColormapPreset = 1;

    private BetaClimateColors() {
    }

    /**
     * The climate that per-position colours follow: that of the Beta world last set up here.
     */
    static void useClimate(BetaBiomeProvider.ClimateSampler sampler) {
        climate = sampler;
    }

    public static void setUseGrassTextureColormap(boolean use) {
        useGrassTextureColormap = use;
    }

    public static void setUseFoliageTextureColormap(boolean use) {
        useFoliageTextureColormap = use;
    }

    public static void setUseLegacyGrassColdWetColor(boolean use) {
        useLegacyGrassColdWetColor = use;
    }

    public static void setTextureColormapPreset(int preset) {
        // Any preset other than 0 becomes 1, so the corner tables are never indexed out of range.
        textureColormapPreset = preset == 0 ? 0 : 1;
    }

    public static int getGrassColorForCoords(double x, double z, BetaBiomeType type) {
        double temperature = temperatureAt(x, z, type);
        double humidity = humidityAt(x, z, type);
        // Checked before the colormap and only for grass, so foliage never gets the legacy
        // cold-wet tint.
        if (useLegacyGrassColdWetColor && temperature < 0.5D && humidity > 0.5D) {
            return LEGACY_COLD_WET_GRASS;
        }
        return colormap(GRASS_CORNERS[useGrassTextureColormap ? textureColormapPreset : COMPUTED_PRESET], temperature, humidity);
    }

    public static int getFoliageColorForCoords(double x, double z, BetaBiomeType type) {
        return foliage(temperatureAt(x, z, type), humidityAt(x, z, type));
    }

    public static int getFoliageColor(double temperature, double humidity) {
        return foliage(temperature, humidity);
    }

    /**
     * Beta's sky: bluer and darker when cold, paler when hot.
     */
    public static int getSkyColorForCoords(int x, int z) {
        BetaBiomeProvider.ClimateSampler sampler = climate;
        double temperature = sampler != null ? sampler.temperature(x, z) : 0.5D;
        // Temperature 1.0 gives t about 0.333: hue 0.6056 and saturation 0.533. The mask drops the
        // alpha byte that HSBtoRGB sets.
        float t = (float) (temperature / 3.0D);
        return Color.HSBtoRGB(0.62222224F - t * 0.05F, 0.5F + t * 0.1F, 1.0F) & 0xFFFFFF;
    }

    private static int foliage(double temperature, double humidity) {
        return colormap(FOLIAGE_CORNERS[useFoliageTextureColormap ? textureColormapPreset : COMPUTED_PRESET], temperature, humidity);
    }

    /**
     * Without a known climate (a remote client), the biome type's own climate stands in.
     */
    private static double temperatureAt(double x, double z, BetaBiomeType type) {
        BetaBiomeProvider.ClimateSampler sampler = climate;
        // Floor rather than a cast, so x = -0.5 samples column -1, not 0.
        return sampler != null ? sampler.temperature((int) Math.floor(x), (int) Math.floor(z)) : type.temperature;
    }

    private static double humidityAt(double x, double z, BetaBiomeType type) {
        BetaBiomeProvider.ClimateSampler sampler = climate;
        return sampler != null ? sampler.humidity((int) Math.floor(x), (int) Math.floor(z)) : type.humidity;
    }

    /**
     * The hot-wet corner weighs temperature times humidity, the hot-dry corner the rest of the
     * temperature, and the cold corner what temperature leaves.
     */
    private static int colormap(int[] corners, double temperature, double humidity) {
        // Clamping keeps the three weights in 0..1 summing to 1. With t = 0.8 and h = 0.5 they are
        // wet 0.4, dry 0.4 and cold 0.2.
        double t = Math.max(0.0D, Math.min(1.0D, temperature));
        double h = Math.max(0.0D, Math.min(1.0D, humidity));
        double wet = t * h;
        double dry = t - wet;
        double cold = 1.0D - t;
        int color = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            double channel = ((corners[0] >> shift) & 0xFF) * wet
                    + ((corners[1] >> shift) & 0xFF) * dry
                    + ((corners[2] >> shift) & 0xFF) * cold;
            // The weights sum to 1, so each channel stays within 0..255 and the mask only keeps it
            // in its own byte.
            color |= ((int) Math.round(channel) & 0xFF) << shift;
        }
        return color;
    }
}
