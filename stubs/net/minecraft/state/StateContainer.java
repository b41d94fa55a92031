// Stand-in for Minecraft's StateContainer: only what the mod calls.
package net.minecraft.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.common.collect.ImmutableMap;

public class StateContainer<O, S> {
	// One state per combination of property values, so states compare by identity.
	private final Map<Map<IProperty<?>, Comparable<?>>, S> states = new LinkedHashMap<>();
	private final List<IProperty<?>> properties;

	private StateContainer(O owner, List<IProperty<?>> properties, IFactory<O, S> factory) {
		this.properties = properties;
		List<ImmutableMap<IProperty<?>, Comparable<?>>> combinations = new ArrayList<>();
		combinations.add(ImmutableMap.of());
		// Properties combine in the order they were added; Minecraft sorts them by name, so the
		// list of states comes out in another order.
		for (IProperty<?> property : properties) {
			List<ImmutableMap<IProperty<?>, Comparable<?>>> extended = new ArrayList<>();
			for (ImmutableMap<IProperty<?>, Comparable<?>> combination : combinations) {
				for (Comparable<?> value : property.func_177700_c()) {
					extended.add(ImmutableMap.<IProperty<?>, Comparable<?>>builder().putAll(combination).put(property, value).build());
				}
			}
			combinations = extended;
		}
		for (ImmutableMap<IProperty<?>, Comparable<?>> combination : combinations)
			states.put(combination, factory.create(owner, combination));
	}

	/**
	 * The state holding each property's first allowed value.
	 */
	public S func_177621_b() {
		return states.values().iterator().next();
	}

	public IProperty<?> func_185920_a(String name) {
		for (IProperty<?> property : properties)
			if (property.func_177701_a().equals(name))
				return property;
		return null;
	}

	public List<S> func_177619_a() {
		return Collections.unmodifiableList(new ArrayList<>(states.values()));
	}

	/**
	 * The state holding exactly these values, or null when the combination does not exist.
	 */
	public S stateWith(Map<IProperty<?>, Comparable<?>> values) {
		return states.get(values);
	}

	public interface IFactory<O, S> {
		S create(O owner, ImmutableMap<IProperty<?>, Comparable<?>> values);
	}

	public static class Builder<O, S> {
		private final O owner;
		private final List<IProperty<?>> properties = new ArrayList<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		/**
		 * Only duplicate names are rejected here; Minecraft also throws on invalid names and on
		 * properties with fewer than two values.
		 */
		public StateContainer.Builder<O, S> func_206894_a(IProperty<?>... added) {
			for (IProperty<?> property : added) {
				for (IProperty<?> present : properties) {
					if (present.func_177701_a().equals(property.func_177701_a()))
						throw new IllegalArgumentException("Duplicate property " + property.func_177701_a() + " in " + owner);
				}
				properties.add(property);
			}
			return this;
		}

		public StateContainer<O, S> func_206893_a(IFactory<O, S> factory) {
			return new StateContainer<>(owner, properties, factory);
		}
	}
}
