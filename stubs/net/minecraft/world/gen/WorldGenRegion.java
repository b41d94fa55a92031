// Stand-in for Minecraft's WorldGenRegion: only what the mod calls.
package net.minecraft.world.gen;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.fluid.Fluid;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.ITickList;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.Biomes;
import net.minecraft.world.chunk.Chunk;
import net.minecraft.world.chunk.IChunk;
import net.minecraft.world.server.ServerWorld;

/**
 * The square of chunks that a generation stage may read and write.
 */
public class WorldGenRegion implements IWorld {
	private final ServerWorld world;
	private final List<IChunk> chunks;
	private final int size;
	private final int mainChunkX;
	private final int mainChunkZ;

	/**
	 * The chunks of a square, row by row along x, with the main chunk in the middle.
	 */
	public WorldGenRegion(ServerWorld world, List<IChunk> chunks) {
		this.world = world;
		this.chunks = chunks;
		this.size = (int) Math.sqrt(chunks.size());
		IChunk main = chunks.get(chunks.size() / 2);
		this.mainChunkX = main.func_76632_l().field_77276_a;
		this.mainChunkZ = main.func_76632_l().field_77275_b;
	}

	public int func_201679_a() {
		return mainChunkX;
	}

	public int func_201680_b() {
		return mainChunkZ;
	}

	/**
	 * As in the host, asking for a chunk outside the region is an error of the generator.
	 */
	public IChunk func_212866_a_(int chunkX, int chunkZ) {
		int x = chunkX - mainChunkX + size / 2;
		int z = chunkZ - mainChunkZ + size / 2;
		if (x < 0 || z < 0 || x >= size || z >= size)
			throw new IllegalStateException("Chunk " + chunkX + ", " + chunkZ + " is outside the region around " + mainChunkX + ", " + mainChunkZ);
		return chunks.get(z * size + x);
	}

	@Override
	public boolean func_217354_b(int chunkX, int chunkZ) {
		int x = chunkX - mainChunkX + size / 2;
		int z = chunkZ - mainChunkZ + size / 2;
		return x >= 0 && z >= 0 && x < size && z < size;
	}

	@Override
	public BlockState func_180495_p(BlockPos pos) {
		return func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4).func_180495_p(pos);
	}

	// As the world does: the chunk's biome, or plains where it has none.
	@Override
	public Biome func_226691_t_(BlockPos pos) {
		IChunk chunk = func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
		Biome biome = chunk instanceof Chunk ? ((Chunk) chunk).getBiome(pos) : null;
		return biome != null ? biome : Biomes.field_76772_c;
	}

	@Nullable
	@Override
	public TileEntity func_175625_s(BlockPos pos) {
		IChunk chunk = func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
		return chunk instanceof Chunk ? ((Chunk) chunk).func_177434_r().get(pos) : null;
	}

	/**
	 * Sets the block in its chunk; a block with a tile entity gets a fresh one. Nothing hears of the change.
	 */
	@Override
	public boolean func_180501_a(BlockPos pos, BlockState state, int flags) {
		if (pos.func_177956_o() < 0 || pos.func_177956_o() > 255)
			return false;
		pos = pos.func_185334_h();
		IChunk chunk = func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
		BlockState old = chunk.func_177436_a(pos, state, false);
		if (chunk instanceof Chunk && old.func_177230_c() != state.func_177230_c()) {
			((Chunk) chunk).func_177434_r().remove(pos);
			if (state.hasTileEntity()) {
				TileEntity tileEntity = state.createTileEntity(this);
				if (tileEntity != null) {
					tileEntity.func_226984_a_(world, pos);
					((Chunk) chunk).func_177434_r().put(pos, tileEntity);
				}
			}
		}
		return true;
	}

	/**
	 * Fluids told to flow are noted in their chunk; the stand-in's fluids do not flow.
	 */
	public ITickList<Fluid> func_205219_F_() {
		return (pos, fluid, delay, priority) -> {
			IChunk chunk = func_212866_a_(pos.func_177958_n() >> 4, pos.func_177952_p() >> 4);
			if (chunk instanceof Chunk)
				((Chunk) chunk).getFluidTicks().add(pos.func_185334_h());
		};
	}

	/**
	 * Entities made by generation (a structure's item frames) join the world at once.
	 */
	@Override
	public boolean func_217376_c(Entity entity) {
		// Vanilla adds the entity to its chunk in the region and returns true; this stub passes it
		// to the world.
		return world.func_217376_c(entity);
	}

	@Override
	public ServerWorld func_201672_e() {
		return world;
	}

	@Override
	public long func_72905_C() {
		return world.func_72905_C();
	}

	@Override
	public boolean func_201670_d() {
		return false;
	}
}
