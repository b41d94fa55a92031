// Stand-in for Minecraft's BasicParticleType: only what the mod calls.
package net.minecraft.particles;

// A particle with no options: the type is its own data.
public class BasicParticleType extends ParticleType<BasicParticleType> implements IParticleData {
	public BasicParticleType(boolean alwaysShow) {
		super(alwaysShow);
	}

	@Override
	public BasicParticleType func_197554_b() {
		return this;
	}
}
