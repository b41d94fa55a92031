/*
 * Builds the green enderman portal particle type once, when the class loads. The same instance is
 * handed to the particle type registry when the mod bus fires its registration event. Other code
 * reads that instance through GREEN_ENDERMAN_PORTAL.
 */
package elnovik.init;

import net.minecraft.particles.BasicParticleType;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.RegistryEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GreenEndermanParticleTypes {
	public static final BasicParticleType GREEN_ENDERMAN_PORTAL = register("green_enderman_portal");

	private GreenEndermanParticleTypes() {
	}

	@SubscribeEvent
	public static void onRegisterParticleTypes(RegistryEvent.Register<ParticleType<?>> event) {
		event.getRegistry().register(GREEN_ENDERMAN_PORTAL);
	}

	/**
	 * Only builds the type and names it under the asdf1234 namespace; registering it is left to
	 * onRegisterParticleTypes.
	 */
	private static BasicParticleType register(String name) {
		BasicParticleType particleType = new BasicParticleType(false);
		particleType.setRegistryName(new ResourceLocation("asdf1234", name));
		return particleType;
	}
}
