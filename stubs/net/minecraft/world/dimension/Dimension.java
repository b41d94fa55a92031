// Stand-in for Minecraft's Dimension: only what the mod calls.
package net.minecraft.world.dimension;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.Vector3f;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraftforge.client.IRenderHandler;

/**
 * The overworld and the nether use this class as it is and differ only in their type; the End is an EndDimension.
 */
public class Dimension {
	// How much of the full moon's light each of the eight moon phases gives.
	public static final float[] field_111203_a = {1.0F, 0.75F, 0.5F, 0.25F, 0.0F, 0.25F, 0.5F, 0.75F};

	protected final World field_76579_a;
	private final DimensionType type;
	// The brightness of each light level 0..15, lifted by the dimension's base light.
	private final float[] lightBrightness = new float[16];
	private IRenderHandler skyRenderer;
	private IRenderHandler cloudRenderer;
	private IRenderHandler weatherRenderer;

	public Dimension(World world, DimensionType type, float baseLight) {
		this.field_76579_a = world;
		this.type = type;
		for (int level = 0; level <= 15; level++) {
			float darkness = 1.0F - level / 15.0F;
			lightBrightness[level] = (1.0F - darkness) / (darkness * 3.0F + 1.0F) * (1.0F - baseLight) + baseLight;
		}
	}

	public DimensionType func_186058_p() {
		return type;
	}

	public World getWorld() {
		return field_76579_a;
	}

	public float func_227174_a_(int lightLevel) {
		return lightBrightness[lightLevel];
	}

	/**
	 * Forge's hook to change the lightmap's colour for one sky and block light pair; the vanilla dimensions keep it.
	 */
	public void getLightmapColors(float partialTicks, float sunBrightness, float skyLight, float blockLight, Vector3f colors) {
	}

	// Day 0 is full moon; the phase turns each day, eight days in a cycle.
	public int func_76559_b(long dayTime) {
		return (int) (dayTime / 24000L % 8L + 8L) % 8;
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

	/**
	 * Called by the server world each tick, before its entities move.
	 */
	public void func_186059_r() {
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

	/**
	 * Minecraft gives 1.0 here for flat worlds; this gives 0.03125 for every world type.
	 */
	public double func_76565_k() {
		return 0.03125D;
	}

	public float func_76571_f() {
		return 128.0F;
	}

	@Nullable
	public IRenderHandler getSkyRenderer() {
		return skyRenderer;
	}

	public void setSkyRenderer(IRenderHandler renderer) {
		skyRenderer = renderer;
	}

	@Nullable
	public IRenderHandler getCloudRenderer() {
		return cloudRenderer;
	}

	public void setCloudRenderer(IRenderHandler renderer) {
		cloudRenderer = renderer;
	}

	@Nullable
	public IRenderHandler getWeatherRenderer() {
		return weatherRenderer;
	}

	public void setWeatherRenderer(IRenderHandler renderer) {
		weatherRenderer = renderer;
	}
}
