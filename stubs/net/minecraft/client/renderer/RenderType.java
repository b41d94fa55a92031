// Stand-in for Minecraft's RenderType: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.util.ResourceLocation;

// A layer blocks are drawn in; nothing is drawn here.
public class RenderType {
	private static final RenderType SOLID = new RenderType();
	private static final RenderType CUTOUT = new RenderType();
	private static final RenderType TRANSLUCENT = new RenderType();

	private RenderType() {
	}

	public static RenderType func_228639_c_() {
		return SOLID;
	}

	public static RenderType func_228643_e_() {
		return CUTOUT;
	}

	public static RenderType func_228645_f_() {
		return TRANSLUCENT;
	}

	// An entity layer that draws the texture, cut out where it is clear.
	public static RenderType func_228640_c_(ResourceLocation texture) {
		return new RenderType();
	}
}
