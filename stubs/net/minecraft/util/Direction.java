// Stand-in for Minecraft's Direction: only what the mod calls.
package net.minecraft.util;

public enum Direction {
	DOWN(1, -1),
	UP(0, -1),
	NORTH(3, 2),
	SOUTH(2, 0),
	WEST(5, 1),
	EAST(4, 3);

	// Horizontal directions in the host's order: clockwise seen from above, starting at south.
	private static final Direction[] BY_HORIZONTAL_INDEX = {SOUTH, WEST, NORTH, EAST};

	private final int oppositeIndex;
	private final int horizontalIndex;

	Direction(int oppositeIndex, int horizontalIndex) {
		this.oppositeIndex = oppositeIndex;
		this.horizontalIndex = horizontalIndex;
	}

	public Direction func_176734_d() {
		return values()[oppositeIndex];
	}

	// -1 for up and down.
	public int func_176736_b() {
		return horizontalIndex;
	}

	public static Direction func_176731_b(int horizontalIndex) {
		return BY_HORIZONTAL_INDEX[Math.abs(horizontalIndex % 4)];
	}

	// Yaw in degrees that faces this way: south 0, west 90, north 180, east 270.
	public float func_185119_l() {
		return (float) ((horizontalIndex & 3) * 90);
	}
}
