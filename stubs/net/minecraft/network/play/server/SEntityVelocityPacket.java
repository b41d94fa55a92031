// Stand-in for Minecraft's SEntityVelocityPacket: only what the mod calls.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

// An entity's motion, for the clients that show it; no client reads it here, so the packet keeps nothing.
public class SEntityVelocityPacket implements IPacket<Object> {
	public SEntityVelocityPacket(Entity entity) {
	}
}
