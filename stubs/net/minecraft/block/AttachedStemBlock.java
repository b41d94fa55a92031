// Stand-in for Minecraft's AttachedStemBlock: only what the mod calls.
package net.minecraft.block;

import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;

/**
 * A grown stem, facing the fruit that it grew.
 */
public class AttachedStemBlock extends BushBlock {
	protected AttachedStemBlock(Block.Properties properties) {
		super(properties);
		func_180632_j(func_176223_P().func_206870_a(HorizontalBlock.field_185512_D, Direction.NORTH));
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(HorizontalBlock.field_185512_D);
	}
}
