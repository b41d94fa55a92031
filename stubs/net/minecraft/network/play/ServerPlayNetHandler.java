// Stand-in for Minecraft's ServerPlayNetHandler: only what the mod calls.
package net.minecraft.network.play;

import net.minecraft.network.IPacket;

// A player's connection. Nothing is sent over a network here.
public class ServerPlayNetHandler {
	public void func_147359_a(IPacket<?> packet) {
	}
}
