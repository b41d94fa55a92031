// Stand-in for Minecraft's CarvedPumpkinBlock: only what the mod calls.
package net.minecraft.block;

import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;

/**
 * Unlike Minecraft's, placing this pumpkin never builds a snow or iron golem.
 */
public class CarvedPumpkinBlock extends HorizontalBlock {
	protected CarvedPumpkinBlock(Block.Properties properties) {
		super(properties);
		func_180632_j(func_176223_P().func_206870_a(field_185512_D, Direction.NORTH));
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(field_185512_D);
	}
}
