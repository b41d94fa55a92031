// Stand-in for Minecraft's RenderType: only what the mod calls.
package net.minecraft.client.renderer;

// A layer blocks are drawn in; nothing is drawn here.
public class RenderType {
	private static final RenderType TRANSLUCENT = new RenderType();

	private RenderType() {
	}

	public static RenderType func_228645_f_() {
		return TRANSLUCENT;
	}
}
