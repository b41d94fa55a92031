// Stand-in for Minecraft's FlowingFluidBlock: only what the mod calls.
package net.minecraft.block;

import net.minecraft.fluid.Fluid;
import net.minecraft.fluid.IFluidState;

public class FlowingFluidBlock extends Block {
	private final Fluid fluid;

	protected FlowingFluidBlock(Fluid fluid, Block.Properties properties) {
		super(properties);
		// Always the fluid's default state, unlike Minecraft, which picks the state by the block's
		// level.
		this.fluid = fluid;
	}

	@Override
	public IFluidState func_204507_t(BlockState state) {
		return fluid.func_207188_f();
	}
}
