// Stand-in for Forge's ServerLifecycleHooks: only what the mod calls.
package net.minecraftforge.fml.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	/**
	 * Set by the server as it starts.
	 */
	public static void handleServerAboutToStart(MinecraftServer server) {
		currentServer = server;
	}
}
