// Stand-in for Minecraft's IResourceManager: only what the mod calls.
package net.minecraft.resources;

// The game's resources; the stand-in reads none through it.
public interface IResourceManager {
}
