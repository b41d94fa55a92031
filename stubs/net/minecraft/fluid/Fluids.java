// Stand-in for Minecraft's Fluids: only what the mod calls.
package net.minecraft.fluid;

public class Fluids {
	public static final Fluid field_204541_a = new EmptyFluid();
	// The still fluids that the water and lava blocks hold; nothing flows in the stand-in, but flowing water exists.
	public static final Fluid field_204546_a = new Fluid() {
	};
	public static final Fluid field_207212_b = new Fluid() {
	};
	public static final Fluid field_204547_b = new Fluid() {
	};
}
