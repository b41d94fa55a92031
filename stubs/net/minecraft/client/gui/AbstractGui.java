// Stand-in for Minecraft's AbstractGui: only what the mod calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractGui {
	// Nothing is drawn: each blit is kept as {x, y, u, v, width, height}.
	private final List<int[]> blits = new ArrayList<>();

	public void blit(int x, int y, int u, int v, int width, int height) {
		blits.add(new int[] { x, y, u, v, width, height });
	}

	/**
	 * Read-back: the blits made so far, oldest first.
	 */
	public List<int[]> getBlits() {
		return blits;
	}
}
