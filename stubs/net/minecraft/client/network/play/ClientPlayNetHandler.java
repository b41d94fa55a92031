// Stand-in for Minecraft's ClientPlayNetHandler: only what the mod calls.
package net.minecraft.client.network.play;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.IPacket;

/**
 * The client's connection to its server. Nothing goes over a network: sent packets are kept so that they can be
 * read back.
 */
public class ClientPlayNetHandler {
	private final List<IPacket<?>> sentPackets = new ArrayList<>();

	public void func_147297_a(IPacket<?> packet) {
		sentPackets.add(packet);
	}

	/**
	 * Read-back: the packets sent so far, oldest first.
	 */
	public List<IPacket<?>> getSentPackets() {
		return sentPackets;
	}
}
