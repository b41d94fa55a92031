// Stand-in for Minecraft's ActionResultType: only what the mod calls.
package net.minecraft.util;

public enum ActionResultType {
	SUCCESS,
	CONSUME,
	PASS,
	FAIL
}
