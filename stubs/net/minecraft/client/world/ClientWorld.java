// Stand-in for Minecraft's ClientWorld: only what the mod calls.
package net.minecraft.client.world;

import net.minecraft.client.Minecraft;
import net.minecraft.particles.IParticleData;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;
import net.minecraft.world.storage.WorldInfo;

/**
 * The client's copy of one dimension. It needs no server: its info (rules, difficulty) is its own, and its chunks
 * start empty.
 */
public class ClientWorld extends World {
	// Ticks left of a lightning flash on the sky; no lightning strikes in the stand-in.
	private int lightningFlash;

	public ClientWorld(DimensionType type) {
		super(type, true);
	}

	/**
	 * A world that the server described: its seed and world type come with the join message.
	 */
	public ClientWorld(WorldInfo info, DimensionType type) {
		super(info, type, true);
	}

	// The client's particle manager makes and keeps the particle.
	@Override
	public void func_195594_a(IParticleData particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed) {
		// Minecraft's renderer may skip distant particles.
		Minecraft.func_71410_x().field_71452_i.func_199280_a(particle, x, y, z, xSpeed, ySpeed, zSpeed);
	}

	/**
	 * The biome's sky colour, dimmed by night and greyed by rain.
	 */
	public Vec3d func_228318_a_(BlockPos pos, float partialTicks) {
		float brightness = MathHelper.func_76131_a(MathHelper.func_76134_b(func_72826_c(partialTicks) * ((float) Math.PI * 2.0F)) * 2.0F + 0.5F, 0.0F, 1.0F);
		int color = func_226691_t_(pos).func_225529_c_();
		// Minecraft blends toward grey, and dims for thunder and flashes.
		float rain = 1.0F - func_72867_j(partialTicks) * 0.75F;
		return new Vec3d((color >> 16 & 255) / 255.0F * brightness * rain, (color >> 8 & 255) / 255.0F * brightness * rain,
				(color & 255) / 255.0F * brightness * rain);
	}

	public Vec3d func_228329_i_(float partialTicks) {
		return field_73011_w.func_76562_b(func_72826_c(partialTicks), partialTicks);
	}

	public int func_228332_n_() {
		return lightningFlash;
	}
}
