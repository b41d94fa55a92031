// Stand-in for Forge's FMLPlayMessages: only what the mod calls.
package net.minecraftforge.fml.network;

import net.minecraft.entity.Entity;
import net.minecraft.network.IPacket;

public class FMLPlayMessages {
	/**
	 * What a client needs to build a mod entity. Nothing is sent, so the message is its own packet and keeps nothing.
	 */
	public static class SpawnEntity implements IPacket<Object> {
		SpawnEntity(Entity entity) {
		}
	}
}
