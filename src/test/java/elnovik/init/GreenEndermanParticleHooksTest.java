/*
 * Checks that GreenEndermanParticleHooks.getTeleportParticleType picks its particle type from the
 * kind of entity it is given. It returns the mod's green type for one entity type and the vanilla
 * type for another.
 */
package elnovik.init;

import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

import net.mcreator.asdf1234.TestServer;
import net.minecraft.entity.EntityType;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.world.server.ServerWorld;

class GreenEndermanParticleHooksTest {
	// F9: Endermen teleport with the green portal particle, every other living entity with vanilla's.
	@Test
	void endermenGetTheGreenPortalParticle() {
		ServerWorld world = TestServer.overworld();
		// Both entities are created in the test overworld but never added to it; only their type
		// decides the result.
		assertSame(GreenEndermanParticleTypes.GREEN_ENDERMAN_PORTAL, GreenEndermanParticleHooks.getTeleportParticleType(EntityType.field_200803_q.func_200721_a(world)));
		assertSame(ParticleTypes.field_197599_J, GreenEndermanParticleHooks.getTeleportParticleType(EntityType.field_200725_aD.func_200721_a(world)));
	}
}
