// Stand-in for Minecraft's Fluid: only what the mod calls.
package net.minecraft.fluid;

public abstract class Fluid {
	// Each of the stand-in's fluids has a single state.
	private final IFluidState defaultState = () -> this;

	public final IFluidState func_207188_f() {
		return defaultState;
	}
}
