// Stand-in for Minecraft's SimpleReloadableResourceManager: only what the mod calls.
package net.minecraft.resources;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's resources: no pack is read, so a reload only tells each listener, in the order they were added.
 */
public class SimpleReloadableResourceManager implements IReloadableResourceManager {
	private final List<IResourceManagerReloadListener> listeners = new ArrayList<>();

	@Override
	public void func_219534_a(IResourceManagerReloadListener listener) {
		listeners.add(listener);
	}

	// A full reload: every kind of resource, so every listener.
	public void reload() {
		for (IResourceManagerReloadListener listener : new ArrayList<>(listeners))
			listener.func_195410_a(this);
	}
}
