// Stand-in for Minecraft's ParticleManager: only what the mod calls.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.particles.IParticleData;
import net.minecraft.particles.ParticleType;
import net.minecraft.util.ResourceLocation;

/**
 * Makes particles from the factories bound to their types and keeps them until they expire.
 */
public class ParticleManager {
	private final Map<ResourceLocation, IParticleFactory<?>> factories = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();

	/**
	 * Binds a type to a factory that draws its sprites from the type's own sprite set.
	 */
	public <T extends IParticleData> void func_215234_a(ParticleType<T> type, ParticleManager.IParticleMetaFactory<T> factory) {
		factories.put(type.getRegistryName(), factory.create(new IAnimatedSprite() {
		}));
	}

	/**
	 * Makes a particle in the client's world; none when no factory is bound to its type.
	 */
	@Nullable
	@SuppressWarnings("unchecked")
	public Particle func_199280_a(IParticleData data, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		IParticleFactory<IParticleData> factory = (IParticleFactory<IParticleData>) factories.get(data.func_197554_b().getRegistryName());
		if (factory == null)
			return null;
		Particle particle = factory.func_199234_a(data, Minecraft.func_71410_x().field_71441_e, x, y, z, xSpeed, ySpeed, zSpeed);
		// Listed at once with no cap; Minecraft queues it for the next tick and keeps at most
		// 16384 per sheet.
		if (particle != null)
			particles.add(particle);
		return particle;
	}

	/**
	 * One client tick: every particle moves, and the expired ones are dropped.
	 */
	public void func_78868_a() {
		for (Particle particle : new ArrayList<>(particles))
			particle.func_189213_a();
		particles.removeIf(particle -> !particle.func_187113_k());
	}

	// The living particles, oldest first.
	public List<Particle> getParticles() {
		return particles;
	}

	public interface IParticleMetaFactory<T extends IParticleData> {
		IParticleFactory<T> create(IAnimatedSprite sprites);
	}
}
