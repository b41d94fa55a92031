// Stand-in for Forge's WorldEvent: only what the mod calls.
package net.minecraftforge.event.world;

import net.minecraft.world.IWorld;
import net.minecraftforge.eventbus.api.Event;

public class WorldEvent extends Event {
	private final IWorld world;

	public WorldEvent(IWorld world) {
		this.world = world;
	}

	public IWorld getWorld() {
		return world;
	}

	/**
	 * Posted on the Forge bus once a world has been made.
	 */
	public static class Load extends WorldEvent {
		public Load(IWorld world) {
			super(world);
		}
	}
}
