/*
 * Handles the mod-bus lifecycle. It registers eleven biomes and the sky-world ModDimension, then
 * in common setup creates the BetaWorldType and sets spawn placement for FlyingSheepEntity. On a
 * dedicated server, it also defaults server.properties to that world type. MODID is shared by the
 * annotations of the other init classes, and BETA_173_WORLD_TYPE is null until common setup has
 * run.
 */
package beta.init;

import beta.biome.BetaSimpleBiome;
import beta.biome.SkyWorldBiome;
import beta.worldgen.BetaBiomeType;
import beta.worldgen.BetaWorldType;
import beta.worldgen.SkyWorldDimensions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.mcreator.asdf1234.Asdf1234Mod;
import net.mcreator.asdf1234.entity.FlyingSheepEntity;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.WorldType;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.ModDimension;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

@Mod.EventBusSubscriber(modid = BetaModBusEvents.MODID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class BetaModBusEvents {
	public static final String MODID = "asdf1234";
	/**
	 * Assigned in onCommonSetup and never reassigned here; reading it earlier gives null.
	 */
	public static WorldType BETA_173_WORLD_TYPE;

	private BetaModBusEvents() {
	}

	@SubscribeEvent
	public static void onRegisterBiomes(RegistryEvent.Register<Biome> event) {
		// Each simple biome gets its type's top block plus the filler block twice, once for each
		// filler argument. The names given to biome() must match the ObjectHolder names in
		// BetaBiomes, or those fields stay null.
		event.getRegistry().registerAll(
			biome("rainforest", new BetaSimpleBiome(
				BetaBiomeType.RAINFOREST,
				BetaBiomeType.RAINFOREST.topBlock(),
				BetaBiomeType.RAINFOREST.fillerBlock(),
				BetaBiomeType.RAINFOREST.fillerBlock())),
			biome("swampland", new BetaSimpleBiome(
				BetaBiomeType.SWAMPLAND,
				BetaBiomeType.SWAMPLAND.topBlock(),
				BetaBiomeType.SWAMPLAND.fillerBlock(),
				BetaBiomeType.SWAMPLAND.fillerBlock())),
			biome("seasonal_forest", new BetaSimpleBiome(
				BetaBiomeType.SEASONAL_FOREST,
				BetaBiomeType.SEASONAL_FOREST.topBlock(),
				BetaBiomeType.SEASONAL_FOREST.fillerBlock(),
				BetaBiomeType.SEASONAL_FOREST.fillerBlock())),
			biome("forest", new BetaSimpleBiome(
				BetaBiomeType.FOREST,
				BetaBiomeType.FOREST.topBlock(),
				BetaBiomeType.FOREST.fillerBlock(),
				BetaBiomeType.FOREST.fillerBlock())),
			biome("savanna", new BetaSimpleBiome(
				BetaBiomeType.SAVANNA,
				BetaBiomeType.SAVANNA.topBlock(),
				BetaBiomeType.SAVANNA.fillerBlock(),
				BetaBiomeType.SAVANNA.fillerBlock())),
			biome("shrubland", new BetaSimpleBiome(
				BetaBiomeType.SHRUBLAND,
				BetaBiomeType.SHRUBLAND.topBlock(),
				BetaBiomeType.SHRUBLAND.fillerBlock(),
				BetaBiomeType.SHRUBLAND.fillerBlock())),
			biome("taiga", new BetaSimpleBiome(
				BetaBiomeType.TAIGA,
				BetaBiomeType.TAIGA.topBlock(),
				BetaBiomeType.TAIGA.fillerBlock(),
				BetaBiomeType.TAIGA.fillerBlock())),
			biome("desert", new BetaSimpleBiome(
				BetaBiomeType.DESERT,
				BetaBiomeType.DESERT.topBlock(),
				BetaBiomeType.DESERT.fillerBlock(),
				BetaBiomeType.DESERT.fillerBlock())),
			biome("plains", new BetaSimpleBiome(
				BetaBiomeType.PLAINS,
				BetaBiomeType.PLAINS.topBlock(),
				BetaBiomeType.PLAINS.fillerBlock(),
				BetaBiomeType.PLAINS.fillerBlock())),
			biome("tundra", new BetaSimpleBiome(
				BetaBiomeType.TUNDRA,
				BetaBiomeType.TUNDRA.topBlock(),
				BetaBiomeType.TUNDRA.fillerBlock(),
				BetaBiomeType.TUNDRA.fillerBlock())),
			biome("sky", new SkyWorldBiome())
		);
	}

	@SubscribeEvent
	public static void onRegisterModDimensions(RegistryEvent.Register<ModDimension> event) {
		// Delegates to SkyWorldDimensions, which receives the ModDimension registry itself.
		SkyWorldDimensions.registerModDimension(event.getRegistry());
	}

	@SubscribeEvent
	public static void onCommonSetup(FMLCommonSetupEvent event) {
		// A fresh world type is created each time common setup runs and is kept in the public
		// static field.
		BETA_173_WORLD_TYPE = new BetaWorldType();
		// Ground spawns for the flying sheep are placed using the MOTION_BLOCKING_NO_LEAVES
		// heightmap and checked with AnimalEntity::func_223316_b.
		EntitySpawnPlacementRegistry.func_209343_a(
			FlyingSheepEntity.ENTITY_TYPE,
			EntitySpawnPlacementRegistry.PlacementType.ON_GROUND,
			Heightmap.Type.MOTION_BLOCKING_NO_LEAVES,
			AnimalEntity::func_223316_b
		);
		applyDedicatedServerDefaultWorldType();
	}

	private static void applyDedicatedServerDefaultWorldType() {
		// Clients and integrated servers skip this entirely; only a dedicated server touches
		// server.properties.
		if (FMLEnvironment.dist != Dist.DEDICATED_SERVER) {
			return;
		}

		final Path serverPropertiesPath = FMLPaths.GAMEDIR.get().resolve("server.properties");
		final Properties properties = new Properties();

		// A missing file leaves properties empty, which counts as unset below, so a new file
		// holding only level-type=beta173 is created.
		if (Files.exists(serverPropertiesPath)) {
			try (InputStream input = Files.newInputStream(serverPropertiesPath)) {
				properties.load(input);
			} catch (IOException exception) {
				Asdf1234Mod.LOGGER.warn("Failed to read dedicated server properties from {}", serverPropertiesPath, exception);
				// A read failure stops here without writing, so an unreadable file is never
				// overwritten with partial properties.
				return;
			}
		}

		// Trimmed and compared ignoring case. ' Beta173 ' counts as already set, while ' DEFAULT '
		// or an empty value gets replaced. Any other type, such as flat, is left unchanged.
		final String levelType = properties.getProperty("level-type", "").trim();
		if ("beta173".equalsIgnoreCase(levelType)) {
			return;
		}
		if (!levelType.isEmpty() && !"default".equalsIgnoreCase(levelType)) {
			return;
		}

		// The whole file is rewritten from the loaded Properties, so its original comment lines
		// and key order are not kept. store also writes the given header comment and a date line.
		properties.setProperty("level-type", "beta173");
		try {
			final Path parent = serverPropertiesPath.getParent();
			if (parent != null) {
				// Creates the game directory if needed, which matters only when the file did not
				// exist.
				Files.createDirectories(parent);
			}
			try (OutputStream output = Files.newOutputStream(serverPropertiesPath)) {
				properties.store(output, "Minecraft server properties");
			}
			Asdf1234Mod.LOGGER.info("Set dedicated server default level-type to '{}'", "beta173");
		} catch (IOException exception) {
			// Write failures are only logged and not rethrown, so the file keeps whatever
			// level-type it already had.
			Asdf1234Mod.LOGGER.warn("Failed to write dedicated server properties to {}", serverPropertiesPath, exception);
		}
	}

	private static Biome biome(String name, Biome biome) {
		// Sets the registry name under MODID and returns the same instance, so it can be used
		// inline inside registerAll.
		biome.setRegistryName(new ResourceLocation(MODID, name));
		return biome;
	}
}
