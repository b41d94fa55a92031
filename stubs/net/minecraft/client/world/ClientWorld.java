// Stand-in for Minecraft's ClientWorld: only what the mod calls.
package net.minecraft.client.world;

import net.minecraft.world.World;
import net.minecraft.world.dimension.DimensionType;

/**
 * The client's copy of one dimension. It needs no server: its info (rules, difficulty) is its own, and its chunks
 * start empty.
 */
public class ClientWorld extends World {
	public ClientWorld(DimensionType type) {
		super(type, true);
	}
}
