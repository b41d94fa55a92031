// Stand-in for Minecraft's ListNBT: only what the mod calls.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

// Every element has the same tag type; adding a tag of another type fails.
public class ListNBT extends AbstractList<INBT> implements INBT {
	private final List<INBT> elements = new ArrayList<>();
	// 0 while the list is empty.
	byte elementType;

	@Override
	public byte func_74732_a() {
		return 9;
	}

	@Override
	public ListNBT func_74737_b() {
		ListNBT copy = new ListNBT();
		for (INBT element : elements)
			copy.add(element.func_74737_b());
		return copy;
	}

	public CompoundNBT func_150305_b(int index) {
		if (index >= 0 && index < elements.size() && elements.get(index) instanceof CompoundNBT)
			return (CompoundNBT) elements.get(index);
		return new CompoundNBT();
	}

	public int func_186858_c(int index) {
		if (index >= 0 && index < elements.size() && elements.get(index) instanceof IntNBT)
			return ((IntNBT) elements.get(index)).func_150287_d();
		return 0;
	}

	@Override
	public INBT get(int index) {
		return elements.get(index);
	}

	@Override
	public int size() {
		return elements.size();
	}

	@Override
	public INBT set(int index, INBT element) {
		// Here the list's only element may be replaced by a tag of another type, which vanilla
		// rejects with an exception.
		checkType(element, elements.size() == 1);
		INBT previous = elements.set(index, element);
		elementType = element.func_74732_a();
		return previous;
	}

	@Override
	public void add(int index, INBT element) {
		checkType(element, elements.isEmpty());
		elements.add(index, element);
		elementType = element.func_74732_a();
	}

	@Override
	public INBT remove(int index) {
		INBT removed = elements.remove(index);
		if (elements.isEmpty())
			elementType = 0;
		return removed;
	}

	private void checkType(INBT element, boolean onlyElement) {
		if (!onlyElement && elementType != 0 && element.func_74732_a() != elementType)
			throw new UnsupportedOperationException("Tag type " + element.func_74732_a() + " does not match the list's type " + elementType);
	}
}
