// Stand-in for Minecraft's OverlayTexture: only what the mod calls.
package net.minecraft.client.renderer.texture;

// The damage flash and white-out overlay; its coordinates are packed u | v << 16.
public class OverlayTexture {
	// No overlay: u 0, v 10.
	public static final int field_229196_a_ = 10 << 16;
}
