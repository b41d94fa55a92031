// Stand-in for Forge's ClientPlayerNetworkEvent: only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
	/**
	 * Fired when the client leaves its world.
	 */
	public static class LoggedOutEvent extends ClientPlayerNetworkEvent {
	}
}
