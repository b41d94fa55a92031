// Stand-in for Minecraft's AbstractAttributeMap: only what the mod calls.
package net.minecraft.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import com.google.common.collect.Multimap;

/**
 * This map is concrete and always builds a ModifiableAttributeInstance itself, while the game's
 * AbstractAttributeMap is abstract and leaves the kind of instance to its subclasses.
 */
public class AbstractAttributeMap {
	private final Map<String, IAttributeInstance> instancesByName = new HashMap<>();

	public IAttributeInstance func_111150_b(IAttribute attribute) {
		if (instancesByName.containsKey(attribute.func_111108_a()))
			throw new IllegalArgumentException("Attribute is already registered!");
		IAttributeInstance instance = new ModifiableAttributeInstance(attribute);
		instancesByName.put(attribute.func_111108_a(), instance);
		return instance;
	}

	@Nullable
	public IAttributeInstance func_111151_a(IAttribute attribute) {
		return instancesByName.get(attribute.func_111108_a());
	}

	// Modifiers keyed by attribute name; names this map does not hold are skipped.
	public void func_111147_b(Multimap<String, AttributeModifier> modifiers) {
		for (Map.Entry<String, AttributeModifier> entry : modifiers.entries()) {
			IAttributeInstance instance = instancesByName.get(entry.getKey());
			if (instance != null) {
				instance.func_111124_b(entry.getValue());
				instance.func_111121_a(entry.getValue());
			}
		}
	}

	public void func_111148_a(Multimap<String, AttributeModifier> modifiers) {
		for (Map.Entry<String, AttributeModifier> entry : modifiers.entries()) {
			IAttributeInstance instance = instancesByName.get(entry.getKey());
			if (instance != null)
				instance.func_111124_b(entry.getValue());
		}
	}
}
