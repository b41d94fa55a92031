// Stand-in for Minecraft's ParticleTypes: only the vanilla particles that the mod reads.
package net.minecraft.particles;

import net.minecraft.util.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleTypes {
	public static final BasicParticleType field_197599_J = register("portal", new BasicParticleType(false));
	public static final BasicParticleType field_197615_h = register("damage_indicator", new BasicParticleType(true));

	private static BasicParticleType register(String name, BasicParticleType type) {
		type.setRegistryName(new ResourceLocation("minecraft", name));
		ForgeRegistries.PARTICLE_TYPES.register(type);
		return type;
	}
}
