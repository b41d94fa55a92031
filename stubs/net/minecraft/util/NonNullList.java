// Stand-in for Minecraft's NonNullList: only what the mod calls.
package net.minecraft.util;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

// A growable list that refuses null elements.
public class NonNullList<E> extends AbstractList<E> {
	private final List<E> elements = new ArrayList<>();

	protected NonNullList() {
	}

	public static <E> NonNullList<E> func_191196_a() {
		return new NonNullList<>();
	}

	@Override
	public E get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public E set(int index, E element) {
		return elements.set(index, Objects.requireNonNull(element));
	}

	@Override
	public void add(int index, E element) {
		elements.add(index, Objects.requireNonNull(element));
	}

	@Override
	public E remove(int index) {
		return elements.remove(index);
	}
}
