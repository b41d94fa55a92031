// Stand-in for Minecraft's ChunkGenerator: only what the mod calls.
package net.minecraft.world.gen;

import net.minecraft.world.IWorld;
import net.minecraft.world.biome.BiomeManager;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.gen.feature.template.TemplateManager;

/**
 * The server's chunk provider runs the stages in order: structure starts, structure references, biomes, noise,
 * surface, carvers (air, then liquid), and decoration once the chunks around have gone through the others.
 */
public abstract class ChunkGenerator<C extends GenerationSettings> {
	protected final long field_222541_b;
	protected final BiomeProvider field_222542_c;

	public ChunkGenerator(IWorld world, BiomeProvider biomeProvider, C settings) {
		this.field_222541_b = world.func_72905_C();
		this.field_222542_c = biomeProvider;
	}

	public long func_202089_c() {
		return field_222541_b;
	}

	public BiomeProvider func_202090_b() {
		return field_222542_c;
	}

	/**
	 * The structure-start stage: stores in the chunk the structures that start there. The stand-in's vanilla
	 * structures start nowhere, so only a generator with structures of its own does anything here.
	 */
	public void func_227058_a_(BiomeManager biomeManager, IChunk chunk, ChunkGenerator<?> generator, TemplateManager templateManager) {
	}

	/**
	 * The structure-reference stage: the world holds the chunks within 8 around, through their structure starts.
	 */
	public void func_222528_a(IWorld world, IChunk chunk) {
	}

	/**
	 * The biome stage.
	 */
	public void func_222539_c(IChunk chunk) {
		((Chunk) chunk).fillBiomes(field_222542_c);
	}

	/**
	 * The noise stage: the chunk's stone, water and air.
	 */
	public abstract void func_222537_b(IWorld world, IChunk chunk);

	/**
	 * The surface stage, over the chunk alone.
	 */
	public abstract void func_225551_a_(WorldGenRegion region, IChunk chunk);

	public abstract void func_225550_a_(BiomeManager biomeManager, IChunk chunk, GenerationStage.Carving stage);

	/**
	 * The decoration stage, over the chunk and the eight around it.
	 */
	public abstract void func_202092_b(WorldGenRegion region);

	public abstract int func_205470_d();

	public abstract int func_222530_f();

	/**
	 * The height the column at x, z will have once generated, from the generator's own numbers.
	 */
	public abstract int func_222529_a(int x, int z, Heightmap.Type type);
}
