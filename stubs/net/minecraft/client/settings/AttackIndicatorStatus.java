// Stand-in for Minecraft's AttackIndicatorStatus: only what the mod calls.
package net.minecraft.client.settings;

public enum AttackIndicatorStatus {
	/**
	 * Minecraft adds HOTBAR.
	 */
	OFF, CROSSHAIR
}
