/*
 * Builds the sky portal particle type once, when the class loads. The same instance is given to
 * the particle type registry when the mod bus fires its registration event. Other code reads it
 * through SKY_PORTAL.
 */
package elnovik.init;

import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SkyPortalParticleTypes {
	public static final BasicParticleType SKY_PORTAL = register("sky_portal_particle");

	private SkyPortalParticleTypes() {
	}

	@SubscribeEvent
	public static void onRegisterParticleTypes(RegistryEvent.Register<ParticleType<?>> event) {
		event.getRegistry().register(SKY_PORTAL);
	}

	/**
	 * Creates the type and names it under the asdf1234 namespace without registering it;
	 * onRegisterParticleTypes does that.
	 */
	private static BasicParticleType register(String name) {
		BasicParticleType particleType = new BasicParticleType(false);
		particleType.setRegistryName(new ResourceLocation("asdf1234", name));
		return particleType;
	}
}
