// Stand-in for Minecraft's TextureAtlasSprite: only what the mod calls.
package net.minecraft.client.renderer.texture;

// One texture's place on an atlas, in the atlas's 0..1 coordinates.
public class TextureAtlasSprite {
	private final float minU;
	private final float maxU;
	private final float minV;
	private final float maxV;

	TextureAtlasSprite(float minU, float maxU, float minV, float maxV) {
		this.minU = minU;
		this.maxU = maxU;
		this.minV = minV;
		this.maxV = maxV;
	}

	public float func_94209_e() {
		return minU;
	}

	public float func_94212_f() {
		return maxU;
	}

	public float func_94206_g() {
		return minV;
	}

	public float func_94210_h() {
		return maxV;
	}
}
