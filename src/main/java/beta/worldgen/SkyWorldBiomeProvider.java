/*
 * Supplies one biome for every position. The no-argument constructor resolves that biome once and
 * passes a one-element set of it to the superclass. The biome is then returned both as the only
 * spawn biome and by the coordinate lookup, which ignores its arguments.
 */
package beta.worldgen;

import beta.init.BetaBiomes;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.biome.provider.BiomeProvider;

/**
 * Always returns a single biome: the Sky biome, or plains if it is unavailable.
 */
public class SkyWorldBiomeProvider extends BiomeProvider {
    public static final double SKY_TEMPERATURE = 0.5D;
    public static final double SKY_HUMIDITY = 0.0D;

    private final Biome skyBiome;
    private final List<Biome> spawnBiomes;

    public SkyWorldBiomeProvider() {
        this(resolveSkyBiome());
    }

    private SkyWorldBiomeProvider(Biome skyBiome) {
        super(singletonSkyBiomeSet(skyBiome));
        this.skyBiome = skyBiome;
        // Wrapped as unmodifiable so callers of func_76932_a cannot change the list that every
        // call returns.
        this.spawnBiomes = Collections.unmodifiableList(Arrays.asList(skyBiome));
    }

    public List<Biome> func_76932_a() {
        return spawnBiomes;
    }

    @Override
    public Biome func_225526_b_(int quartX, int y, int quartZ) {
        return skyBiome;
    }

    public Biome getSkyBiome() {
        return skyBiome;
    }

    private static Set<Biome> singletonSkyBiomeSet(Biome skyBiome) {
        return Collections.singleton(skyBiome);
    }

    private static Biome resolveSkyBiome() {
        // Checked once per construction: if BetaBiomes.SKY is still null then, this provider keeps
        // the plains fallback even if the field is set later.
        return BetaBiomes.SKY != null ? BetaBiomes.SKY : Biomes.field_76772_c;
    }
}
