// Stand-in for Minecraft's Fluids: only what the mod calls.
package net.minecraft.fluid;

public class Fluids {
	public static final Fluid field_204541_a = new EmptyFluid();
}
