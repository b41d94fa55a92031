// Stand-in for Minecraft's EmptyFluid: only what the mod calls.
package net.minecraft.fluid;

public class EmptyFluid extends Fluid {
}
