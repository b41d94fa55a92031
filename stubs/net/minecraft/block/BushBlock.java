// Stand-in for Minecraft's BushBlock: only what the mod calls.
package net.minecraft.block;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.IWorldReader;

public class BushBlock extends Block {
	protected BushBlock(Block.Properties properties) {
		super(properties);
	}

	/**
	 * A bush stands on grass or dirt.
	 */
	@Override
	public boolean func_196260_a(BlockState state, IWorldReader world, BlockPos pos) {
		Block ground = world.func_180495_p(pos.func_177977_b()).func_177230_c();
		// Only grass and dirt here; Minecraft also accepts coarse dirt, podzol and farmland.
		return ground == Blocks.field_196658_i || ground == Blocks.field_150346_d;
	}
}
