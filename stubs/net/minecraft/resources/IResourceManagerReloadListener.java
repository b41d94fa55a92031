// Stand-in for Minecraft's IResourceManagerReloadListener: only what the mod calls.
package net.minecraft.resources;

import net.minecraftforge.resource.IResourceType;

public interface IResourceManagerReloadListener {
	void func_195410_a(IResourceManager resourceManager);

	// Forge's addition: the kind of resource the listener reloads; null for every kind.
	default IResourceType getResourceType() {
		return null;
	}
}
