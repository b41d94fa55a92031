/*
 * Holds the mod's biomes as static references that Forge's ObjectHolder injects after biome
 * registration. Each name matches one passed to biome() in BetaModBusEvents.onRegisterBiomes, and
 * a field reads null until that injection happens.
 */
package beta.init;

import net.minecraft.world.biome.Biome;
import net.minecraftforge.registries.ObjectHolder;

@ObjectHolder(BetaModBusEvents.MODID)
public final class BetaBiomes {
	private BetaBiomes() {
	}

	@ObjectHolder("rainforest")
	public static final Biome RAINFOREST = null;

	@ObjectHolder("swampland")
	public static final Biome SWAMPLAND = null;

	@ObjectHolder("seasonal_forest")
	public static final Biome SEASONAL_FOREST = null;

	@ObjectHolder("forest")
	public static final Biome FOREST = null;

	@ObjectHolder("savanna")
	public static final Biome SAVANNA = null;

	@ObjectHolder("shrubland")
	public static final Biome SHRUBLAND = null;

	@ObjectHolder("taiga")
	public static final Biome TAIGA = null;

	@ObjectHolder("desert")
	public static final Biome DESERT = null;

	@ObjectHolder("plains")
	public static final Biome PLAINS = null;

	@ObjectHolder("tundra")
	public static final Biome TUNDRA = null;

	@ObjectHolder("sky")
	public static final Biome SKY = null;
}
