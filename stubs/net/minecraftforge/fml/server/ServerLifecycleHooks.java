// Stand-in for Forge's ServerLifecycleHooks: only what the mod calls.
package net.minecraftforge.fml.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.ForgeHooks;

public class ServerLifecycleHooks {
	private static MinecraftServer currentServer;

	public static MinecraftServer getCurrentServer() {
		return currentServer;
	}

	/**
	 * Set by the server as it starts; the server's data (the global loot modifiers) is read here.
	 */
	public static void handleServerAboutToStart(MinecraftServer server) {
		currentServer = server;
		ForgeHooks.loadLootModifiers();
	}
}
