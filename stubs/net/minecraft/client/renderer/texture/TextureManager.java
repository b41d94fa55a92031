// Stand-in for Minecraft's TextureManager: only what the mod calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

// Nothing is drawn: the texture bound last is kept.
public class TextureManager {
	private ResourceLocation boundTexture;

	public void func_110577_a(ResourceLocation texture) {
		boundTexture = texture;
	}

	/**
	 * Read-back: the texture bound last.
	 */
	public ResourceLocation getBoundTexture() {
		return boundTexture;
	}
}
