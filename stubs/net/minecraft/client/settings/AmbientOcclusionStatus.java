// Stand-in for Minecraft's AmbientOcclusionStatus: only what the mod calls.
package net.minecraft.client.settings;

public enum AmbientOcclusionStatus {
	OFF, MIN, MAX
}
