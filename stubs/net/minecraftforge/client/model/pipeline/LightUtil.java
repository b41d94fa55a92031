// Stand-in for Forge's LightUtil: only what the mod calls.
package net.minecraftforge.client.model.pipeline;

import net.minecraft.util.Direction;

public class LightUtil {
	/**
	 * The fixed shade of a face by the way it faces: tops full, bottoms half, north and south faces brighter than
	 * east and west.
	 */
	public static float diffuseLight(Direction side) {
		switch (side) {
		case DOWN:
			return 0.5F;
		case UP:
			return 1.0F;
		case NORTH:
		case SOUTH:
			return 0.8F;
		default:
			return 0.6F;
		}
	}
}
