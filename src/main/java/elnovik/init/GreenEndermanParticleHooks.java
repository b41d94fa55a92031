/*
 * Static lookups that pick a particle type: getParticleType always returns the mod's green portal
 * type, while getTeleportParticleType picks one per entity.
 */
package elnovik.init;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.monster.EndermanEntity;
import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleTypes;

public final class GreenEndermanParticleHooks {
	private GreenEndermanParticleHooks() {
	}

	public static BasicParticleType getParticleType() {
		return GreenEndermanParticleTypes.GREEN_ENDERMAN_PORTAL;
	}

	/**
	 * EndermanEntity and its subclasses get the green type; any other entity, and null, gets
	 * ParticleTypes.field_197599_J.
	 */
	public static BasicParticleType getTeleportParticleType(LivingEntity entity) {
		return entity instanceof EndermanEntity ? GreenEndermanParticleTypes.GREEN_ENDERMAN_PORTAL
				: ParticleTypes.field_197599_J;
	}
}
