// Stand-in for Forge's BabyEntitySpawnEvent: only what the mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.entity.MobEntity;
import net.minecraft.entity.passive.AgeableEntity;
import net.minecraftforge.eventbus.api.Event;

// Two parents bred a child, which is about to join the world.
public class BabyEntitySpawnEvent extends Event {
	private final MobEntity parentA;
	private final MobEntity parentB;
	private final AgeableEntity child;

	public BabyEntitySpawnEvent(MobEntity parentA, MobEntity parentB, AgeableEntity child) {
		this.parentA = parentA;
		this.parentB = parentB;
		this.child = child;
	}

	public MobEntity getParentA() {
		return parentA;
	}

	public MobEntity getParentB() {
		return parentB;
	}

	public AgeableEntity getChild() {
		return child;
	}
}
