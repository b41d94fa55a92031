// Stand-in for Forge's LivingSpawnEvent: only what the mod calls.
package net.minecraftforge.event.entity.living;

import javax.annotation.Nullable;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.world.IWorld;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public class LivingSpawnEvent extends LivingEvent {
	private final IWorld world;
	private final double x;
	private final double y;
	private final double z;
	// Null when the poster gave none.
	@Nullable
	private final SpawnReason spawnReason;

	public LivingSpawnEvent(MobEntity entity, IWorld world, double x, double y, double z, @Nullable SpawnReason spawnReason) {
		super(entity);
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.spawnReason = spawnReason;
	}

	public IWorld getWorld() {
		return world;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	@Nullable
	public SpawnReason getSpawnReason() {
		return spawnReason;
	}

	/**
	 * Asked before a mob spawns: DENY stops it, ALLOW lets it spawn without the usual checks, DEFAULT leaves
	 * them to decide.
	 */
	@Event.HasResult
	public static class CheckSpawn extends LivingSpawnEvent {
		public CheckSpawn(MobEntity entity, IWorld world, double x, double y, double z) {
			this(entity, world, x, y, z, null);
		}

		public CheckSpawn(MobEntity entity, IWorld world, double x, double y, double z, @Nullable SpawnReason spawnReason) {
			super(entity, world, x, y, z, spawnReason);
		}
	}

	/**
	 * Posted before a spawned mob gets its spawn setup; cancelling skips that setup.
	 */
	@Cancelable
	public static class SpecialSpawn extends LivingSpawnEvent {
		public SpecialSpawn(MobEntity entity, IWorld world, double x, double y, double z) {
			this(entity, world, x, y, z, null);
		}

		public SpecialSpawn(MobEntity entity, IWorld world, double x, double y, double z, @Nullable SpawnReason spawnReason) {
			super(entity, world, x, y, z, spawnReason);
		}
	}
}
