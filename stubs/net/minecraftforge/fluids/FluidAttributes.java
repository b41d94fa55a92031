// Stand-in for Forge's FluidAttributes: only what the mod calls.
package net.minecraftforge.fluids;

import net.minecraft.fluid.Fluid;
import net.minecraft.util.ResourceLocation;

/**
 * How a fluid is shown: its still and flowing textures, its tint (ARGB) and its name.
 */
public class FluidAttributes {
	private final ResourceLocation stillTexture;
	private final ResourceLocation flowingTexture;
	private final int color;
	private final String translationKey;

	protected FluidAttributes(FluidAttributes.Builder builder, Fluid fluid) {
		this.stillTexture = builder.stillTexture;
		this.flowingTexture = builder.flowingTexture;
		this.color = builder.color;
		// The fluid is ignored here; Forge's FluidAttributes derives a translation key from the
		// fluid's registry name when none is given, while this stub keeps null.
		this.translationKey = builder.translationKey;
	}

	public static FluidAttributes.Builder builder(ResourceLocation stillTexture, ResourceLocation flowingTexture) {
		return new FluidAttributes.Builder(stillTexture, flowingTexture);
	}

	public ResourceLocation getStillTexture() {
		return stillTexture;
	}

	public ResourceLocation getFlowingTexture() {
		return flowingTexture;
	}

	public int getColor() {
		return color;
	}

	public static class Builder {
		private final ResourceLocation stillTexture;
		private final ResourceLocation flowingTexture;
		// Untinted white unless told.
		private int color = 0xFFFFFFFF;
		private String translationKey;

		protected Builder(ResourceLocation stillTexture, ResourceLocation flowingTexture) {
			this.stillTexture = stillTexture;
			this.flowingTexture = flowingTexture;
		}

		public FluidAttributes.Builder translationKey(String translationKey) {
			this.translationKey = translationKey;
			return this;
		}

		public FluidAttributes.Builder color(int color) {
			this.color = color;
			return this;
		}

		public FluidAttributes build(Fluid fluid) {
			return new FluidAttributes(this, fluid);
		}
	}
}
