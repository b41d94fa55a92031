// Stand-in for Minecraft's Rotation: only what the mod calls.
package net.minecraft.util;

public enum Rotation {
	NONE,
	CLOCKWISE_90,
	CLOCKWISE_180,
	COUNTERCLOCKWISE_90;

	// Each step is a quarter turn clockwise seen from above; up and down stay as they are.
	public Direction func_185831_a(Direction facing) {
		if (facing.func_176736_b() < 0)
			return facing;
		return Direction.func_176731_b(facing.func_176736_b() + ordinal());
	}
}
