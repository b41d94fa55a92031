// Stand-in for Minecraft's IPacket: only what the mod calls.
package net.minecraft.network;

// Nothing is sent over a network, so a packet is only the data it was made with.
public interface IPacket<T> {
}
