// Stand-in for Minecraft's FogRenderer: only what the mod calls.
package net.minecraft.client.renderer;

public class FogRenderer {
	public enum FogType {
		FOG_SKY, FOG_TERRAIN
	}
}
