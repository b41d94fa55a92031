/*
 * On the mod event bus, during ParticleFactoryRegisterEvent, binds the GREEN_ENDERMAN_PORTAL
 * particle type to the GreenEndermanPortalParticle.Factory constructor on the client.
 */
package elnovik.client;

import elnovik.init.GreenEndermanParticleTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class GreenEndermanParticleClient {
    private GreenEndermanParticleClient() {
    }

    @SubscribeEvent
    public static void onParticleFactoryRegister(ParticleFactoryRegisterEvent event) {
        // The type is cast to the raw ParticleType so it matches the registration call, with the
        // factory built per sprite set through the constructor reference.
        net.minecraft.client.Minecraft.func_71410_x().field_71452_i
                .func_215234_a((ParticleType) GreenEndermanParticleTypes.GREEN_ENDERMAN_PORTAL,
                        GreenEndermanPortalParticle.Factory::new);
    }
}
