// Stand-in for Forge's InputUpdateEvent: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.event.entity.player.PlayerEvent;

/**
 * Fired each client tick after the local player's movement input has been read.
 */
public class InputUpdateEvent extends PlayerEvent {
	public InputUpdateEvent(PlayerEntity player) {
		super(player);
	}
}
