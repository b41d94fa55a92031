// Stand-in for Minecraft's GameRenderer: only what the mod calls.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;

public class GameRenderer {
	private final Minecraft minecraft;
	private final ActiveRenderInfo activeRenderInfo = new ActiveRenderInfo();

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public ActiveRenderInfo func_215316_n() {
		return activeRenderInfo;
	}

	// The far plane is the render distance in blocks.
	public float func_205001_m() {
		return minecraft.field_71474_y.field_151451_c * 16;
	}
}
