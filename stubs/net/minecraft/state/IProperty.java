// Stand-in for Minecraft's IProperty: only what the mod calls.
package net.minecraft.state;

import java.util.Collection;
import java.util.Optional;

public interface IProperty<T extends Comparable<T>> {
	String func_177701_a();

	Collection<T> func_177700_c();

	Class<T> func_177699_b();

	// The allowed value with that name, as saved states write it.
	Optional<T> func_185929_b(String value);
}
