// Stand-in for Minecraft's BakedQuad: only what the mod calls.
package net.minecraft.client.renderer.model;

import net.minecraft.util.Direction;

/**
 * One face of a model: four vertices of 8 ints each (x, y, z and u, v as float bits at 0-2 and 4-5, the colour at 3,
 * light and normal at 6-7), the tint layer (-1 for none) and the side it faces.
 */
public class BakedQuad {
	private final int[] vertexData;
	private final int tintIndex;
	private final Direction face;

	public BakedQuad(int[] vertexData, int tintIndex, Direction face) {
		this.vertexData = vertexData;
		this.tintIndex = tintIndex;
		this.face = face;
	}

	public int[] func_178209_a() {
		return vertexData;
	}

	public boolean func_178212_b() {
		return tintIndex != -1;
	}

	public int func_178211_c() {
		return tintIndex;
	}

	public Direction func_178210_d() {
		return face;
	}
}
