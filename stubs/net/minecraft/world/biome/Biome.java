// Stand-in for Minecraft's Biome: only what the mod calls.
package net.minecraft.world.biome;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.FoliageColors;
import net.minecraft.world.GrassColors;
import net.minecraft.world.gen.GenerationStage;
import net.minecraft.world.gen.feature.ConfiguredFeature;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilder;
import net.minecraft.world.gen.surfacebuilders.SurfaceBuilderConfig;
import net.minecraftforge.registries.ForgeRegistryEntry;

public class Biome extends ForgeRegistryEntry<Biome> {
	public enum RainType {
		NONE, RAIN, SNOW
	}

	public enum Category {
		NONE, TAIGA, EXTREME_HILLS, JUNGLE, MESA, PLAINS, SAVANNA, ICY, THEEND, BEACH, FOREST, OCEAN, DESERT, RIVER, SWAMP, MUSHROOM, NETHER
	}

	protected final float temperature;
	protected final float downfall;
	// The features decorated in each stage, in order; the lists are live, so mods may edit them.
	private final Map<GenerationStage.Decoration, List<ConfiguredFeature<?, ?>>> features = new EnumMap<>(GenerationStage.Decoration.class);
	private final Map<EntityClassification, List<SpawnListEntry>> spawns = new EnumMap<>(EntityClassification.class);

	/**
	 * Any builder is accepted here, and unset values stay 0, where Minecraft throws when a builder
	 * field is missing.
	 */
	protected Biome(Biome.Builder builder) {
		this.temperature = builder.temperature;
		this.downfall = builder.downfall;
		for (GenerationStage.Decoration stage : GenerationStage.Decoration.values())
			features.put(stage, new ArrayList<>());
		for (EntityClassification classification : EntityClassification.values())
			spawns.put(classification, new ArrayList<>());
	}

	public void func_203611_a(GenerationStage.Decoration stage, ConfiguredFeature<?, ?> feature) {
		features.get(stage).add(feature);
	}

	public List<ConfiguredFeature<?, ?>> func_203607_a(GenerationStage.Decoration stage) {
		return features.get(stage);
	}

	/**
	 * A structure that may start in this biome; the stand-in starts no structures.
	 */
	public void func_226711_a_(ConfiguredFeature<?, ?> structure) {
	}

	protected void func_201866_a(EntityClassification classification, SpawnListEntry entry) {
		spawns.get(classification).add(entry);
	}

	public List<SpawnListEntry> func_76747_a(EntityClassification classification) {
		return spawns.get(classification);
	}

	/**
	 * Colder with height above y 64 (the host adds noise to the drop; the stand-in takes it straight).
	 */
	public float func_180626_a(BlockPos pos) {
		if (pos.func_177956_o() > 64)
			return temperature - (pos.func_177956_o() - 64) * 0.05F / 30.0F;
		return temperature;
	}

	/**
	 * The sky is drawn by the client only; every biome shows one plain blue unless it says otherwise.
	 */
	public int func_225529_c_() {
		return 0x78A7FF;
	}

	public int func_225528_a_(double x, double z) {
		return GrassColors.func_77480_a(clamp(temperature), clamp(downfall));
	}

	public int func_225527_a_() {
		return FoliageColors.func_77470_a(clamp(temperature), clamp(downfall));
	}

	private static double clamp(float value) {
		return Math.max(0.0F, Math.min(1.0F, value));
	}

	public static class SpawnListEntry {
		public final int field_76292_a;
		public final EntityType<?> field_200702_b;

		// The stand-in spawns one mob at a time, so the group sizes are not kept.
		public SpawnListEntry(EntityType<?> type, int weight, int minGroupCount, int maxGroupCount) {
			this.field_76292_a = weight;
			this.field_200702_b = type;
		}
	}

	/**
	 * Of what a biome is built from, the stand-in keeps only the climate: the surface, rain, category, depth, scale and
	 * water colours shape what the host generates and draws, and the mod's generators and biomes bring their own.
	 */
	public static class Builder {
		private float temperature;
		private float downfall;

		public <C extends SurfaceBuilderConfig> Builder func_222351_a(SurfaceBuilder<C> builder, C config) {
			return this;
		}

		public Builder func_205415_a(RainType precipitation) {
			return this;
		}

		public Builder func_205419_a(Category category) {
			return this;
		}

		public Builder func_205421_a(float depth) {
			return this;
		}

		public Builder func_205420_b(float scale) {
			return this;
		}

		public Builder func_205414_c(float temperature) {
			this.temperature = temperature;
			return this;
		}

		public Builder func_205417_d(float downfall) {
			this.downfall = downfall;
			return this;
		}

		public Builder func_205412_a(int waterColor) {
			return this;
		}

		public Builder func_205413_b(int waterFogColor) {
			return this;
		}

		public Builder func_205418_a(String parent) {
			return this;
		}
	}
}
