// Stand-in for Forge's FMLPlayMessages: only what the mod calls.
package net.minecraftforge.fml.network;

import java.util.UUID;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class FMLPlayMessages {
	/**
	 * What a client needs to build a mod entity. Nothing is sent, so the message is its own packet.
	 */
	public static class SpawnEntity implements IPacket<Object> {
		private final int entityId;
		private final UUID uuid;
		private final double posX;
		private final double posY;
		private final double posZ;

		SpawnEntity(Entity entity) {
			this.entityId = entity.func_145782_y();
			this.uuid = entity.func_110124_au();
			this.posX = entity.func_226277_ct_();
			this.posY = entity.func_226278_cu_();
			this.posZ = entity.func_226281_cx_();
		}
	}
}
