// Stand-in for Minecraft's SnowyDirtBlock: only what the mod calls.
package net.minecraft.block;

import net.minecraft.state.StateContainer;
import net.minecraft.state.properties.BlockStateProperties;

// Grass shows snow lying on it through its snowy property (false by default).
public class SnowyDirtBlock extends Block {
	protected SnowyDirtBlock(Block.Properties properties) {
		super(properties);
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
		builder.func_206894_a(BlockStateProperties.field_208196_w);
	}
}
