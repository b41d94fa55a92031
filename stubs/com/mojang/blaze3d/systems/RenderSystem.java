// Stand-in for Minecraft's RenderSystem: only what the mod calls.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

// Nothing is drawn: the fog and colour state is kept so that it can be read back.
public class RenderSystem {
	private static float fogStart;
	private static float fogEnd = 1.0F;
	private static GlStateManager.FogMode fogMode = GlStateManager.FogMode.EXP;
	private static final float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

	/**
	 * Both blend calls are empty here; Minecraft's turn GL blending on and off.
	 */
	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void fogStart(float start) {
		fogStart = start;
	}

	public static void fogEnd(float end) {
		fogEnd = end;
	}

	public static void fogMode(GlStateManager.FogMode mode) {
		fogMode = mode;
	}

	public static void color3f(float red, float green, float blue) {
		color[0] = red;
		color[1] = green;
		color[2] = blue;
		color[3] = 1.0F;
	}

	public static void color4f(float red, float green, float blue, float alpha) {
		color[0] = red;
		color[1] = green;
		color[2] = blue;
		color[3] = alpha;
	}

	/**
	 * Read-back: the fog distances, the fog mode and the colour set last.
	 */
	public static float getFogStart() {
		return fogStart;
	}

	public static float getFogEnd() {
		return fogEnd;
	}

	public static GlStateManager.FogMode getFogMode() {
		return fogMode;
	}

	public static float[] getColor() {
		return color.clone();
	}
}
