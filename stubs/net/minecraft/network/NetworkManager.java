// Stand-in for Minecraft's NetworkManager: only what the mod calls.
package net.minecraft.network;

public class NetworkManager {
}
