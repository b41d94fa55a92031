// Stand-in for Minecraft's IReloadableResourceManager: only what the mod calls.
package net.minecraft.resources;

public interface IReloadableResourceManager extends IResourceManager {
	void func_219534_a(IResourceManagerReloadListener listener);
}
