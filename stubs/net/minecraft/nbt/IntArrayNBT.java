// Stand-in for Minecraft's IntArrayNBT: only what the mod calls.
package net.minecraft.nbt;

public class IntArrayNBT implements INBT {
	private final int[] data;

	IntArrayNBT(int[] data) {
		this.data = data;
	}

	@Override
	public byte func_74732_a() {
		return 11;
	}

	@Override
	public IntArrayNBT func_74737_b() {
		return new IntArrayNBT(data.clone());
	}

	public int[] func_150302_c() {
		return data;
	}
}
