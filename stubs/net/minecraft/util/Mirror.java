// Stand-in for Minecraft's Mirror: only what the mod calls.
package net.minecraft.util;

public enum Mirror {
	NONE,
	LEFT_RIGHT,
	FRONT_BACK;

	// LEFT_RIGHT swaps north and south, FRONT_BACK swaps west and east; a facing on the
	// mirrored axis turns round, any other facing stays.
	public Rotation func_185800_a(Direction facing) {
		boolean northSouth = facing == Direction.NORTH || facing == Direction.SOUTH;
		boolean westEast = facing == Direction.WEST || facing == Direction.EAST;
		if (this == LEFT_RIGHT && northSouth || this == FRONT_BACK && westEast)
			return Rotation.CLOCKWISE_180;
		return Rotation.NONE;
	}
}
