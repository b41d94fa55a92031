// Stand-in for Minecraft's ServerPlayNetHandler: only what the mod calls.
package net.minecraft.network.play;

import net.minecraft.network.IPacket;

// A player's connection. Nothing is sent over a network here.
public class ServerPlayNetHandler {
	public void func_147359_a(IPacket<?> packet) {
	}

	// Tells the client where the server put its player; the server side has already moved it.
	public void func_147364_a(double x, double y, double z, float yaw, float pitch) {
	}
}
