// Stand-in for Minecraft's Dimension: only what the mod calls.
package net.minecraft.world.dimension;

import javax.annotation.Nullable;

import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkGenerator;

/**
 * The vanilla dimensions use this class as it is: the overworld, the nether and the end differ only in their type.
 */
public class Dimension {
	protected final World field_76579_a;
	private final DimensionType type;

	public Dimension(World world, DimensionType type, float baseLight) {
		this.field_76579_a = world;
		this.type = type;
	}

	public DimensionType func_186058_p() {
		return type;
	}

	/**
	 * The generator of this dimension's chunks: the world type's for the overworld. Null keeps the stand-in's
	 * flat terrain, as for the nether, the end and the world types that the stand-in does not generate.
	 */
	@Nullable
	public ChunkGenerator<?> func_186060_c() {
		if (type == DimensionType.field_223227_a_)
			return field_76579_a.func_72912_H().func_76067_t().createChunkGenerator(field_76579_a);
		return null;
	}

	/**
	 * A spawn point in the chunk; the vanilla dimensions search for none here.
	 */
	@Nullable
	public BlockPos func_206920_a(ChunkPos chunkPos, boolean checkValid) {
		return null;
	}

	@Nullable
	public BlockPos func_206921_a(int posX, int posZ, boolean checkValid) {
		return null;
	}

	/**
	 * The sun's place in the sky: one turn a day of 24000 ticks, noon at 0.
	 */
	public float func_76563_a(long worldTime, float partialTicks) {
		float angle = ((worldTime % 24000L) + partialTicks) / 24000.0F - 0.25F;
		return angle < 0.0F ? angle + 1.0F : angle;
	}

	/**
	 * Sets the weather strengths as the world starts; the vanilla dimensions start clear.
	 */
	public void calculateInitialWeather() {
	}

	/**
	 * Called by the world each tick with the host's own weather as defaultLogic.
	 */
	public void updateWeather(Runnable defaultLogic) {
		defaultLogic.run();
	}

	public void resetRainAndThunder() {
	}

	public boolean canDoLightning(Chunk chunk) {
		return true;
	}

	public boolean canDoRainSnowIce(Chunk chunk) {
		return true;
	}

	public boolean func_76569_d() {
		return type == DimensionType.field_223227_a_;
	}

	public boolean func_76567_e() {
		return type == DimensionType.field_223227_a_;
	}

	// What follows only shapes the client's picture, which the stand-in does not draw.
	@Nullable
	public float[] func_76560_a(float celestialAngle, float partialTicks) {
		return null;
	}

	public Vec3d func_76562_b(float celestialAngle, float partialTicks) {
		return new Vec3d(0.75D, 0.85D, 1.0D);
	}

	public boolean func_76568_b(int x, int z) {
		return false;
	}

	public double func_76565_k() {
		return 0.03125D;
	}

	public float func_76571_f() {
		return 128.0F;
	}
}
