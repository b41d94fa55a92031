// Stand-in for Minecraft's AtlasTexture: only what the mod calls.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;

/**
 * The sheet that block and item textures are stitched onto. No image is read: every texture is taken as 16x16 and
 * gets the next free cell of a 1024x1024 sheet, in the order they are first asked for.
 */
public class AtlasTexture {
	public static final ResourceLocation field_110575_b = new ResourceLocation("textures/atlas/blocks.png");
	private static final int CELLS_PER_ROW = 64;

	private final Map<ResourceLocation, TextureAtlasSprite> sprites = new LinkedHashMap<>();

	public AtlasTexture(ResourceLocation location) {
	}

	public TextureAtlasSprite func_195424_a(ResourceLocation name) {
		// Minecraft gives its missing sprite for unstitched names instead.
		return sprites.computeIfAbsent(name, key -> {
			int cell = sprites.size();
			float size = 1.0F / CELLS_PER_ROW;
			float u = cell % CELLS_PER_ROW * size;
			float v = cell / CELLS_PER_ROW * size;
			return new TextureAtlasSprite(u, u + size, v, v + size);
		});
	}
}
