// Stand-in for Minecraft's ZombieAttackGoal: only what the mod calls.
package net.minecraft.entity.ai.goal;

import net.minecraft.entity.monster.ZombieEntity;

/**
 * The zombie's melee attack; the host's version differs only in how the zombie holds its arms.
 */
public class ZombieAttackGoal extends MeleeAttackGoal {
	public ZombieAttackGoal(ZombieEntity zombie, double speed, boolean useLongMemory) {
		super(zombie, speed, useLongMemory);
	}
}
