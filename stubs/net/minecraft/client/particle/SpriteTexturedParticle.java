// Stand-in for Minecraft's SpriteTexturedParticle: only what the mod calls.
package net.minecraft.client.particle;

import net.minecraft.world.World;

public abstract class SpriteTexturedParticle extends Particle {
	public float field_70544_f = 0.1F;
	// The sprite set the particle was given; null until then.
	public IAnimatedSprite sprites;

	protected SpriteTexturedParticle(World world, double x, double y, double z) {
		super(world, x, y, z);
	}

	public void func_217568_a(IAnimatedSprite sprites) {
		this.sprites = sprites;
	}
}
