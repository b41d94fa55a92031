// Stand-in for Minecraft's TemplateStructurePiece: only what the mod calls.
package net.minecraft.world.gen.feature.structure;

import java.util.Random;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.ChunkPos;
import net.minecraft.util.math.MutableBoundingBox;
import net.minecraft.world.IWorld;
import net.minecraft.world.gen.ChunkGenerator;
import net.minecraft.world.gen.feature.template.PlacementSettings;
import net.minecraft.world.gen.feature.template.Template;

/**
 * A piece that is one structure template placed at a position.
 */
public abstract class TemplateStructurePiece extends StructurePiece {
	private Template template;
	private PlacementSettings settings;
	protected BlockPos field_186178_c;

	public TemplateStructurePiece(IStructurePieceType type, int componentType) {
		super(type, componentType);
	}

	public TemplateStructurePiece(IStructurePieceType type, CompoundNBT nbt) {
		super(type, nbt);
		this.field_186178_c = new BlockPos(nbt.func_74762_e("TPX"), nbt.func_74762_e("TPY"), nbt.func_74762_e("TPZ"));
	}

	/**
	 * Sets the template, where it goes and how; the piece's box is the template's box there.
	 */
	protected void func_186173_a(Template template, BlockPos pos, PlacementSettings settings) {
		this.template = template;
		this.field_186178_c = pos;
		this.settings = settings;
		this.field_74887_e = template.func_215388_b(settings, pos);
	}

	@Override
	protected void func_143011_b(CompoundNBT tag) {
		tag.func_74768_a("TPX", field_186178_c.func_177958_n());
		tag.func_74768_a("TPY", field_186178_c.func_177956_o());
		tag.func_74768_a("TPZ", field_186178_c.func_177952_p());
	}

	/**
	 * Places the template's blocks that fall inside the chunk. The host then hands the piece the data markers
	 * (structure blocks in data mode) it placed; the stand-in's templates hold none.
	 */
	@Override
	public boolean func_225577_a_(IWorld world, ChunkGenerator<?> generator, Random random, MutableBoundingBox chunkBounds, ChunkPos chunkPos) {
		settings.func_186223_a(chunkBounds);
		field_74887_e = template.func_215388_b(settings, field_186178_c);
		template.func_189962_a(world, field_186178_c, settings, 2);
		return true;
	}

	protected abstract void func_186175_a(String function, BlockPos pos, IWorld world, Random random, MutableBoundingBox bounds);
}
