// Stand-in for Minecraft's IntArray: only what the mod calls.
package net.minecraft.util;

public class IntArray implements IIntArray {
	private final int[] values;

	public IntArray(int size) {
		this.values = new int[size];
	}

	@Override
	public int func_221476_a(int index) {
		return values[index];
	}

	@Override
	public void func_221477_a(int index, int value) {
		values[index] = value;
	}

	@Override
	public int func_221478_a() {
		return values.length;
	}
}
