// Stand-in for Forge's IResourceType: only what the mod calls.
package net.minecraftforge.resource;

public interface IResourceType {
}
