// Stand-in for Minecraft's AbstractGui: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.ResourceLocation;

public abstract class AbstractGui {
	public static final ResourceLocation GUI_ICONS_LOCATION = new ResourceLocation("textures/gui/icons.png");

	// Nothing is drawn: each blit is kept as {x, y, u, v, width, height}.
	private final List<int[]> blits = new ArrayList<>();

	public void blit(int x, int y, int u, int v, int width, int height) {
		blits.add(new int[] { x, y, u, v, width, height });
	}

	// A part of the bound texture at a depth; with no GUI to keep it, nothing is drawn.
	public static void blit(int x, int y, int blitOffset, float u, float v, int width, int height, int textureHeight,
			int textureWidth) {
	}

	// A filled rectangle; nothing is drawn.
	public static void fill(int x1, int y1, int x2, int y2, int color) {
	}

	/**
	 * Read-back: the blits made so far, oldest first.
	 */
	public List<int[]> getBlits() {
		return blits;
	}
}
