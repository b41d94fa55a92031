// Stand-in for Minecraft's Direction: only what the mod calls.
package net.minecraft.util;

import java.util.Locale;

public enum Direction {
	DOWN(1, -1, 0, -1, 0),
	UP(0, -1, 0, 1, 0),
	NORTH(3, 2, 0, 0, -1),
	SOUTH(2, 0, 0, 0, 1),
	WEST(5, 1, -1, 0, 0),
	EAST(4, 3, 1, 0, 0);

	// Horizontal directions in the host's order: clockwise seen from above, starting at south.
	private static final Direction[] BY_HORIZONTAL_INDEX = {SOUTH, WEST, NORTH, EAST};

	private final int oppositeIndex;
	private final int horizontalIndex;
	private final int xOffset;
	private final int yOffset;
	private final int zOffset;

	Direction(int oppositeIndex, int horizontalIndex, int xOffset, int yOffset, int zOffset) {
		this.oppositeIndex = oppositeIndex;
		this.horizontalIndex = horizontalIndex;
		this.xOffset = xOffset;
		this.yOffset = yOffset;
		this.zOffset = zOffset;
	}

	// The index in the order down, up, north, south, west, east.
	public int func_176745_a() {
		return ordinal();
	}

	public int func_82601_c() {
		return xOffset;
	}

	public int func_96559_d() {
		return yOffset;
	}

	public int func_82599_e() {
		return zOffset;
	}

	public Direction func_176734_d() {
		return values()[oppositeIndex];
	}

	// -1 for up and down.
	public int func_176736_b() {
		return horizontalIndex;
	}

	// By func_176745_a's index, wrapping round.
	public static Direction func_82600_a(int index) {
		return values()[Math.abs(index % 6)];
	}

	public static Direction func_176731_b(int horizontalIndex) {
		return BY_HORIZONTAL_INDEX[Math.abs(horizontalIndex % 4)];
	}

	// Yaw in degrees that faces this way: south 0, west 90, north 180, east 270.
	public float func_185119_l() {
		return (float) ((horizontalIndex & 3) * 90);
	}

	public Direction.Axis func_176740_k() {
		return xOffset != 0 ? Direction.Axis.X : yOffset != 0 ? Direction.Axis.Y : Direction.Axis.Z;
	}

	public enum Axis {
		X, Y, Z;

		public boolean func_176722_c() {
			return this != Y;
		}

		// The saved name: "x", "y" or "z".
		public String func_176610_l() {
			return name().toLowerCase(Locale.ROOT);
		}
	}
}
