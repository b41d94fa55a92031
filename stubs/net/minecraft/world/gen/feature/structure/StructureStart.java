// Stand-in for Minecraft's StructureStart: only what the mod calls.
package net.minecraft.world.gen.feature.structure;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.minecraft.util.SharedSeedRandom;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.template.TemplateManager;

/**
 * One structure laid out from the chunk where it starts: its pieces and the box around them.
 */
public abstract class StructureStart {
	// Stored in a chunk where nothing starts.
	public static final StructureStart field_214630_a = new StructureStart(null, 0, 0, MutableBoundingBox.func_78887_a(), 0, 0L) {
		@Override
		public void func_214625_a(ChunkGenerator<?> generator, TemplateManager templateManager, int chunkX, int chunkZ, Biome biome) {
		}
	};

	protected final List<StructurePiece> field_75075_a = new ArrayList<>();
	protected MutableBoundingBox field_75074_b;
	// Seeded from the world seed and the start chunk, so a start lays out the same way every time.
	protected final SharedSeedRandom field_214631_d = new SharedSeedRandom();
	private final int chunkX;
	private final int chunkZ;
	private int references;

	public StructureStart(Structure<?> structure, int chunkX, int chunkZ, MutableBoundingBox bounds, int references, long seed) {
		this.chunkX = chunkX;
		this.chunkZ = chunkZ;
		this.field_75074_b = bounds;
		this.references = references;
		field_214631_d.func_202427_a(seed, chunkX, chunkZ, 0);
	}

	/**
	 * Lays the pieces out.
	 */
	public abstract void func_214625_a(ChunkGenerator<?> generator, TemplateManager templateManager, int chunkX, int chunkZ, Biome biome);

	public List<StructurePiece> func_186161_c() {
		return field_75075_a;
	}

	public MutableBoundingBox func_75071_a() {
		return field_75074_b;
	}

	/**
	 * The box around all the pieces.
	 */
	protected void func_202500_a() {
		field_75074_b = MutableBoundingBox.func_78887_a();
		for (StructurePiece piece : field_75075_a)
			field_75074_b.func_78888_b(piece.func_74874_b());
	}

	/**
	 * Builds the pieces that reach into the chunk, inside it; a piece that cannot be built is dropped.
	 */
	public void func_225565_a_(IWorld world, ChunkGenerator<?> generator, Random random, MutableBoundingBox chunkBounds, ChunkPos chunkPos) {
		for (Iterator<StructurePiece> pieces = field_75075_a.iterator(); pieces.hasNext();) {
			StructurePiece piece = pieces.next();
			if (intersects(piece.func_74874_b(), chunkBounds) && !piece.func_225577_a_(world, generator, random, chunkBounds, chunkPos))
				pieces.remove();
		}
		func_202500_a();
	}

	private static boolean intersects(MutableBoundingBox a, MutableBoundingBox b) {
		return a.func_78885_a(b.field_78897_a, b.field_78896_c, b.field_78893_d, b.field_78892_f)
				&& a.field_78894_e >= b.field_78895_b && a.field_78895_b <= b.field_78894_e;
	}

	/**
	 * A start with pieces; the empty start and a start that laid out nothing are not.
	 */
	public boolean func_75069_d() {
		return !field_75075_a.isEmpty();
	}

	/**
	 * How many times a structure search has handed this start out.
	 */
	public int func_227457_j_() {
		return references;
	}

	void addReference() {
		references++;
	}

	/**
	 * The middle of the start chunk, at y 0.
	 */
	public BlockPos func_204294_a() {
		return new BlockPos(chunkX * 16 + 8, 0, chunkZ * 16 + 8);
	}
}
