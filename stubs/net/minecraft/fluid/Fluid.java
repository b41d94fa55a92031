// Stand-in for Minecraft's Fluid: only what the mod calls.
package net.minecraft.fluid;

import net.minecraftforge.common.ForgeHooks;
import net.minecraftforge.fluids.FluidAttributes;

public abstract class Fluid {
	// Each of the stand-in's fluids has a single state.
	private final IFluidState defaultState = () -> this;
	// Forge's attributes (textures, colour, name), made when first asked for.
	private FluidAttributes forgeFluidAttributes;

	public final IFluidState func_207188_f() {
		return defaultState;
	}

	public final FluidAttributes getAttributes() {
		if (forgeFluidAttributes == null)
			forgeFluidAttributes = ForgeHooks.createVanillaFluidAttributes(this);
		return forgeFluidAttributes;
	}
}
