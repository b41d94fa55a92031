// Stand-in for Minecraft's PlayerEntity: only what the mod calls.
package net.minecraft.entity.player;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;

public abstract class PlayerEntity extends LivingEntity {
	// Respawn points per dimension, and whether each holds without a bed.
	private final Map<DimensionType, BlockPos> spawnPoints = new HashMap<>();
	private final Map<DimensionType, Boolean> spawnForced = new HashMap<>();
	protected PlayerEntity(World world) {
		super(EntityType.field_200729_aH, world);
	}

	@Override
	protected float func_213348_b(Pose pose, EntitySize size) {
		return 1.62F;
	}

	@Override
	public abstract boolean func_175149_v();

	public abstract boolean func_184812_l_();

	/**
	 * Sets (or with a null position clears) the respawn point in the dimension; the message flag only
	 * decides whether the player is told, and nothing is shown here.
	 */
	public void setSpawnPoint(@Nullable BlockPos pos, boolean forced, boolean sendMessage, DimensionType dimension) {
		if (pos == null) {
			spawnPoints.remove(dimension);
			spawnForced.remove(dimension);
			return;
		}
		spawnPoints.put(dimension, pos.func_185334_h());
		spawnForced.put(dimension, forced);
	}

	@Nullable
	public BlockPos getBedLocation(DimensionType dimension) {
		return spawnPoints.get(dimension);
	}

	public boolean isSpawnForced(DimensionType dimension) {
		return spawnForced.getOrDefault(dimension, false);
	}
}
