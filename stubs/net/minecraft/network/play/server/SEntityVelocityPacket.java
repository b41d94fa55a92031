// Stand-in for Minecraft's SEntityVelocityPacket: only what the mod calls.
package net.minecraft.network.play.server;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;
import net.minecraft.util.math.Vec3d;

// An entity's motion, for the clients that show it.
public class SEntityVelocityPacket implements IPacket<Object> {
	private final int entityId;
	private final Vec3d motion;

	public SEntityVelocityPacket(Entity entity) {
		this.entityId = entity.func_145782_y();
		this.motion = entity.func_213322_ci();
	}
}
