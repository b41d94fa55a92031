// Stand-in for Minecraft's NoiseChunkGenerator: only what the mod calls.
package net.minecraft.world.gen;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.provider.BiomeProvider;
import net.minecraft.world.chunk.IChunk;

/**
 * Terrain from density columns: the subclass fills one column of densities every horizontalGranularity blocks
 * (one entry every verticalGranularity blocks), the blocks in between take the trilinear blend of the eight corners
 * around them, and a block is the default block where the density is above 0, the default fluid below sea level,
 * air elsewhere.
 */
public abstract class NoiseChunkGenerator<T extends GenerationSettings> extends ChunkGenerator<T> {
	private final int horizontalGranularity;
	private final int verticalGranularity;
	private final int maxHeight;
	private final BlockState defaultBlock;
	private final BlockState defaultFluid;

	/**
	 * This stub ignores usePerlin and leaves the surface stage to the subclass. Vanilla picks its
	 * surface-depth noise by usePerlin and builds biome surfaces and bedrock itself.
	 */
	public NoiseChunkGenerator(IWorld world, BiomeProvider biomeProvider, int horizontalGranularity, int verticalGranularity, int maxHeight, T settings, boolean usePerlin) {
		super(world, biomeProvider, settings);
		this.horizontalGranularity = horizontalGranularity;
		this.verticalGranularity = verticalGranularity;
		this.maxHeight = maxHeight;
		this.defaultBlock = settings.func_205532_l();
		this.defaultFluid = settings.func_205533_m();
	}

	/**
	 * Fills the densities of the column at noise coordinates noiseX, noiseZ (block = noise * horizontalGranularity).
	 */
	protected abstract void func_222548_a(double[] column, int noiseX, int noiseZ);

	/**
	 * The number of entries in a column: one per verticalGranularity blocks up to maxHeight, both ends included.
	 */
	protected int func_222550_i() {
		return maxHeight / verticalGranularity + 1;
	}

	private double[] column(int noiseX, int noiseZ) {
		double[] column = new double[func_222550_i()];
		func_222548_a(column, noiseX, noiseZ);
		return column;
	}

	// The four columns around the cell holding x, z: {x0z0, x1z0, x0z1, x1z1}.
	private double[][] cellColumns(int x, int z) {
		int noiseX = Math.floorDiv(x, horizontalGranularity);
		int noiseZ = Math.floorDiv(z, horizontalGranularity);
		return new double[][] {column(noiseX, noiseZ), column(noiseX + 1, noiseZ), column(noiseX, noiseZ + 1), column(noiseX + 1, noiseZ + 1)};
	}

	private double density(double[][] corners, int x, int y, int z) {
		double fx = (double) Math.floorMod(x, horizontalGranularity) / horizontalGranularity;
		double fz = (double) Math.floorMod(z, horizontalGranularity) / horizontalGranularity;
		int cellY = y / verticalGranularity;
		double fy = (double) (y % verticalGranularity) / verticalGranularity;
		double[] below = new double[4];
		for (int i = 0; i < 4; i++)
			below[i] = corners[i][cellY] + (corners[i][cellY + 1] - corners[i][cellY]) * fy;
		double north = below[0] + (below[1] - below[0]) * fx;
		double south = below[2] + (below[3] - below[2]) * fx;
		return north + (south - north) * fz;
	}

	private BlockState stateAt(double density, int y) {
		if (density > 0.0D)
			return defaultBlock;
		return y < func_222530_f() ? defaultFluid : Blocks.field_150350_a.func_176223_P();
	}

	/**
	 * The noise stage.
	 */
	@Override
	public void func_222537_b(IWorld world, IChunk chunk) {
		int cells = 16 / horizontalGranularity;
		int startX = chunk.func_76632_l().field_77276_a * cells;
		int startZ = chunk.func_76632_l().field_77275_b * cells;
		double[][][] columns = new double[cells + 1][cells + 1][];
		for (int i = 0; i <= cells; i++)
			for (int k = 0; k <= cells; k++)
				columns[i][k] = column(startX + i, startZ + k);
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int cellX = 0; cellX < cells; cellX++)
			for (int cellZ = 0; cellZ < cells; cellZ++) {
				double[][] corners = {columns[cellX][cellZ], columns[cellX + 1][cellZ], columns[cellX][cellZ + 1], columns[cellX + 1][cellZ + 1]};
				for (int dx = 0; dx < horizontalGranularity; dx++)
					for (int dz = 0; dz < horizontalGranularity; dz++) {
						int x = (startX + cellX) * horizontalGranularity + dx;
						int z = (startZ + cellZ) * horizontalGranularity + dz;
						for (int y = 0; y < maxHeight; y++) {
							BlockState state = stateAt(density(corners, x, y, z), y);
							if (!state.func_196958_f())
								chunk.func_177436_a(pos.func_181079_c(x, y, z), state, false);
						}
					}
			}
	}

	/**
	 * One above the column's highest block that the type counts once the noise stage has run, or 0 for none.
	 */
	@Override
	public int func_222529_a(int x, int z, Heightmap.Type type) {
		double[][] corners = cellColumns(x, z);
		for (int y = maxHeight - 1; y >= 0; y--)
			if (type.counts(stateAt(density(corners, x, y, z), y)))
				return y + 1;
		return 0;
	}
}
