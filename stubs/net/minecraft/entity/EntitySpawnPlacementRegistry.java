// Stand-in for Minecraft's EntitySpawnPlacementRegistry: only what the mod calls.
package net.minecraft.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.Nullable;

import net.minecraft.entity.passive.AnimalEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.Heightmap;

/**
 * Where each type may spawn naturally. A type with no entry may spawn anywhere.
 */
public class EntitySpawnPlacementRegistry {
	private static final Map<EntityType<?>, Entry<?>> REGISTRY = new HashMap<>();

	static {
		// The vanilla animals that the stand-in has; rabbits take the plain animal rule here.
		func_209343_a(EntityType.field_200737_ac, PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
		func_209343_a(EntityType.field_200784_X, PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
		func_209343_a(EntityType.field_200795_i, PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
		func_209343_a(EntityType.field_200796_j, PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
		func_209343_a(EntityType.field_200724_aC, PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
		func_209343_a(EntityType.field_200736_ab, PlacementType.ON_GROUND, Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, AnimalEntity::func_223316_b);
	}

	/**
	 * The heightmap type says where chunk-generation spawns stand; the stand-in makes none, so it is not kept.
	 */
	public static <T extends MobEntity> void func_209343_a(EntityType<T> type, PlacementType placementType, Heightmap.Type heightmapType,
			IPlacementPredicate<T> predicate) {
		if (REGISTRY.putIfAbsent(type, new Entry<>(placementType, predicate)) != null)
			throw new IllegalStateException("Duplicate spawn placement for " + type);
	}

	/**
	 * An unregistered type gives null here, where Minecraft returns NO_RESTRICTIONS; that constant
	 * and IN_WATER are absent from this enum.
	 */
	@Nullable
	public static PlacementType func_209344_a(EntityType<?> type) {
		Entry<?> entry = REGISTRY.get(type);
		return entry == null ? null : entry.placementType;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Entity> boolean func_223515_a(EntityType<T> type, IWorld world, SpawnReason reason, BlockPos pos, Random random) {
		Entry<T> entry = (Entry<T>) REGISTRY.get(type);
		return entry == null || entry.predicate.test(type, world, reason, pos, random);
	}

	public enum PlacementType {
		ON_GROUND
	}

	@FunctionalInterface
	public interface IPlacementPredicate<T extends Entity> {
		boolean test(EntityType<T> type, IWorld world, SpawnReason reason, BlockPos pos, Random random);
	}

	private static class Entry<T extends Entity> {
		private final PlacementType placementType;
		private final IPlacementPredicate<T> predicate;

		private Entry(PlacementType placementType, IPlacementPredicate<T> predicate) {
			this.placementType = placementType;
			this.predicate = predicate;
		}
	}
}
