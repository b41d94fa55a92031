// Stand-in for Minecraft's RenderSystem: only what the mod calls.
package com.mojang.blaze3d.systems;

// Nothing is drawn, so the render state calls do nothing.
public class RenderSystem {
	public static void enableBlend() {
	}

	public static void disableBlend() {
	}
}
