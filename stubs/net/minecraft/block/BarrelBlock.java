// Stand-in for Minecraft's BarrelBlock: only what the mod calls.
package net.minecraft.block;

import net.minecraft.state.DirectionProperty;
import net.minecraft.state.StateContainer;
import net.minecraft.util.Direction;

public class BarrelBlock extends Block {
	public static final DirectionProperty field_220092_a = DirectionProperty.func_196962_a("facing", Direction.values());

	public BarrelBlock(Block.Properties properties) {
		super(properties);
		func_180632_j(func_176223_P().func_206870_a(field_220092_a, Direction.NORTH));
	}

	@Override
	protected void func_206840_a(StateContainer.Builder<Block, BlockState> builder) {
		// Unlike Minecraft's barrel, this stub has no open property.
		builder.func_206894_a(field_220092_a);
	}
}
