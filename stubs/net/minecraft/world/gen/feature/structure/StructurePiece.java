// Stand-in for Minecraft's StructurePiece: only what the mod calls.
package net.minecraft.world.gen.feature.structure;

import java.util.Random;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;

/**
 * One part of a structure start: the box it fills, built a chunk at a time.
 */
public abstract class StructurePiece {
	protected MutableBoundingBox field_74887_e;

	/**
	 * The host keeps the kind and the depth to save the piece; the stand-in keeps its worlds in memory and saves
	 * no pieces, so it keeps neither.
	 */
	protected StructurePiece(IStructurePieceType type, int componentType) {
	}

	/**
	 * A piece read back from its tag; it sets its own box.
	 */
	public StructurePiece(IStructurePieceType type, CompoundNBT nbt) {
	}

	/**
	 * Writes the piece's own fields into its saved tag.
	 */
	protected abstract void func_143011_b(CompoundNBT tag);

	/**
	 * Builds the part of the piece inside chunkBounds; false when the piece could not be built.
	 */
	public abstract boolean func_225577_a_(IWorld world, ChunkGenerator<?> generator, Random random, MutableBoundingBox chunkBounds, ChunkPos chunkPos);

	public MutableBoundingBox func_74874_b() {
		return field_74887_e;
	}
}
