// Stand-in for Minecraft's Registry: only what the mod calls.
package net.minecraft.util.registry;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.ResourceLocation;
import net.minecraft.world.gen.feature.structure.IStructurePieceType;

/**
 * A vanilla registry: values by name, in registration order.
 */
public class Registry<T> {
	// The piece types, by which the host reads saved structure pieces back.
	public static final Registry<IStructurePieceType> field_218362_C = new Registry<>();

	private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

	public static <T> T func_218322_a(Registry<? super T> registry, ResourceLocation key, T value) {
		registry.put(key, value);
		return value;
	}

	private void put(ResourceLocation key, T value) {
		if (entries.putIfAbsent(key, value) != null)
			throw new IllegalArgumentException("The name " + key + " has been registered twice");
	}
}
