/*
 * During the mod-bus ParticleFactoryRegisterEvent, registers SkyPortalParticle.Factory for the
 * SKY_PORTAL particle type by calling func_215234_a on field_71452_i.
 */
package elnovik.client;

import elnovik.init.SkyPortalParticleTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.particles.ParticleType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ParticleFactoryRegisterEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "asdf1234", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SkyPortalParticleClient {
    private SkyPortalParticleClient() {
    }

    @SubscribeEvent
    public static void onParticleFactoryRegister(ParticleFactoryRegisterEvent event) {
        // The constructor reference fits a function that maps an IAnimatedSprite to a Factory.
        Minecraft.func_71410_x().field_71452_i.func_215234_a((ParticleType) SkyPortalParticleTypes.SKY_PORTAL,
                SkyPortalParticle.Factory::new);
    }
}
