// Stand-in for Minecraft's Pose: only what the mod calls.
package net.minecraft.entity;

public enum Pose {
	STANDING
}
