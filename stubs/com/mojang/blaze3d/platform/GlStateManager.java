// Stand-in for Minecraft's GlStateManager: only what the mod calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
	public enum FogMode {
		LINEAR, EXP, EXP2
	}
}
