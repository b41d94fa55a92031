// Stand-in for Minecraft's IWorldReader: only what the mod calls.
package net.minecraft.world;

import net.minecraft.block.BlockState;
import net.minecraft.entity.Entity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.Heightmap;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.shapes.VoxelShape;

public interface IWorldReader extends ILightReader {
	boolean func_201670_d();

	Biome func_226691_t_(BlockPos pos);

	default boolean func_175623_d(BlockPos pos) {
		return func_180495_p(pos).isAir(this, pos);
	}

	/**
	 * Whether the entity's box is clear of every block's collision shape (other entities' boxes do not block).
	 */
	default boolean func_226669_j_(Entity entity) {
		AxisAlignedBB box = entity.func_174813_aQ();
		for (int x = MathHelper.func_76128_c(box.field_72340_a); x < Math.ceil(box.field_72336_d); x++)
			for (int y = MathHelper.func_76128_c(box.field_72338_b); y < Math.ceil(box.field_72337_e); y++)
				for (int z = MathHelper.func_76128_c(box.field_72339_c); z < Math.ceil(box.field_72334_f); z++) {
					BlockPos pos = new BlockPos(x, y, z);
					BlockState state = func_180495_p(pos);
					VoxelShape shape = state.func_177230_c().func_220071_b(state, this, pos, null);
					if (!shape.func_197766_b() && shape.func_197752_a().func_72317_d(x, y, z).func_72326_a(box))
						return false;
				}
		return true;
	}

	/**
	 * The light at pos: sky light coming straight down the column (each block above takes away its
	 * opacity), or the light the block itself gives, whichever is brighter. Light does not spread sideways here.
	 */
	default int func_201696_r(BlockPos pos) {
		int sky = 15;
		for (int y = 255; y > pos.func_177956_o() && sky > 0; y--) {
			BlockPos above = new BlockPos(pos.func_177958_n(), y, pos.func_177952_p());
			BlockState state = func_180495_p(above);
			sky -= state.func_177230_c().func_200011_d(state, this, above);
		}
		return Math.max(Math.max(sky, 0), func_180495_p(pos).func_185906_d());
	}

	/**
	 * One above the column's highest block that the type counts, or 0 when there is none.
	 */
	default int func_201676_a(Heightmap.Type type, int x, int z) {
		BlockPos.Mutable pos = new BlockPos.Mutable();
		for (int y = 255; y >= 0; y--)
			if (type.counts(func_180495_p(pos.func_181079_c(x, y, z))))
				return y + 1;
		return 0;
	}
}
