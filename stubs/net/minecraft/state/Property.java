// Stand-in for Minecraft's Property: only what the mod calls.
package net.minecraft.state;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

public abstract class Property<T extends Comparable<T>> implements IProperty<T> {
	private final String name;
	private final Class<T> valueClass;
	private final List<T> allowedValues;

	protected Property(String name, Class<T> valueClass, List<T> allowedValues) {
		this.name = name;
		this.valueClass = valueClass;
		this.allowedValues = allowedValues;
	}

	@Override
	public String func_177701_a() {
		return name;
	}

	@Override
	public Collection<T> func_177700_c() {
		return allowedValues;
	}

	@Override
	public Class<T> func_177699_b() {
		return valueClass;
	}

	// Booleans are named "true"/"false", enum constants by their lower-case name.
	@Override
	public Optional<T> func_185929_b(String value) {
		for (T allowed : allowedValues) {
			// Minecraft's EnumProperty uses each value's serialized name instead, which can differ
			// from the constant's name.
			String allowedName = allowed instanceof Enum ? ((Enum<?>) allowed).name().toLowerCase(Locale.ROOT) : allowed.toString();
			if (allowedName.equals(value))
				return Optional.of(allowed);
		}
		return Optional.empty();
	}

	@Override
	public String toString() {
		return name;
	}
}
