// Stand-in for Minecraft's IFluidState: only what the mod calls.
package net.minecraft.fluid;

public interface IFluidState {
	Fluid func_206886_c();

	default boolean func_206888_e() {
		return func_206886_c() instanceof EmptyFluid;
	}
}
